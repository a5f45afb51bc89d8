/*
 * Shows one tab of a patient record as a vertical list of name/value rows, or a "没有…信息"
 * placeholder when the tab has no rows. newInstance puts the tab title and the row list into the
 * arguments Bundle, and onCreate copies them into tabName and childItems. onCreateView then binds
 * the views, attaches an adapter that reads childItems by reference, and picks which of the list
 * and the placeholder is visible.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.BaseDocumentData;

import java.util.ArrayList;

/**
 * 档案简介(基本信息、血压血糖)Fragment
 */
public class BaseDocumentFragment extends BaseFragment {

    // 传过来的当前显示内容的标题
    private static final String ARG_PARAM1 = "param1";
    // 传过来需要显示的内容
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tab title read from the arguments; its only use is to build the empty-state text in
     * initView.
     */
    private String tabName;
    /**
     * Backing list handed to the adapter by reference in initAdapter, so its contents are what the
     * rows show; it stays empty when the argument list is null or empty.
     */
    private ArrayList<BaseDocumentData.ChildItem> childItems = new ArrayList<>();

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    private CommonAdapter adapter;

    /**
     * The list goes into the Bundle as a Serializable, which ArrayList is, so the system can
     * rebuild the fragment with the same title and rows.
     */
    public static BaseDocumentFragment newInstance(String param1,ArrayList<BaseDocumentData.ChildItem> param2) {
        BaseDocumentFragment fragment = new BaseDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BaseDocumentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabName = getArguments().getString(ARG_PARAM1);
            // Unchecked cast from Serializable; a null or empty list leaves childItems untouched,
            // which later makes initView show the placeholder.
            ArrayList<BaseDocumentData.ChildItem> data = (ArrayList<BaseDocumentData.ChildItem>) getArguments().getSerializable(ARG_PARAM2);
            if(data != null && data.size() > 0){
                childItems.clear();
                childItems.addAll(data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_base_document, container, false);
        // Binding has to happen first, because initAdapter and initView both use the bound views.
        ButterKnife.bind(this,view);
        initAdapter();
        // initView calls adapter.notifyDataSetChanged, so it has to run after initAdapter has
        // created the adapter.
        initView();
        return view;
    }

    private void initView() {
        emptyView.setText("没有"+tabName+"信息");

        // Exactly one of the list and the placeholder is visible: with zero items the list is
        // hidden and the placeholder shown.
        if(childItems.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row uses basic_info_divider_item and shows the item's name as its title and its
        // value as its detail.
        adapter = new CommonAdapter<BaseDocumentData.ChildItem>(getActivity(), R.layout.basic_info_divider_item, childItems) {
            @Override
            protected void convert(ViewHolder holder, BaseDocumentData.ChildItem item, int position) {
                holder.setText(R.id.item_title,item.getName());
                holder.setText(R.id.item_detail,item.getValue());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

}
