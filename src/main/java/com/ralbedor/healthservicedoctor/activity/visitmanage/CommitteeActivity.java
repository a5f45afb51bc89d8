/*
 * Lists the committees the server returns for an organization id and hands the one the user taps
 * back to the calling screen. A caller starts it with startForResult. onCreate binds the views,
 * builds the adapter over the shared committeeBeans list, then sends the GET request whose
 * callback fills that list. When data arrives, an extra "所有居委会" entry with code "-1" goes first. A
 * tap puts the bean at that position into the result under "committee" and finishes. An empty or
 * failed response hides the list and shows the empty-state message instead.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.CommitteeBean;

import java.util.ArrayList;

import okhttp3.Call;

public class CommitteeActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private CommonAdapter adapter;
    /**
     * Backing list shared by the adapter, the click listener and the response callback; the
     * position passed to the click listener indexes straight into it.
     */
    private ArrayList<CommitteeBean> committeeBeans = new ArrayList<>();

    /**
     * The organization id travels under the "data" extra, which onCreate reads back; the chosen
     * committee reaches the caller's onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, String orgId, int requestCode) {
        Intent intent = new Intent(activity, CommitteeActivity.class);
        intent.putExtra("data", orgId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("居委会选择");
        String orgId = getIntent().getStringExtra("data");
        // The adapter has to exist before the request goes out, because the response callback
        // calls adapter.notifyDataSetChanged.
        initAdapter();
        GET_COMMITTEES_BY_HOSPITALID(orgId);
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<CommitteeBean>(this, R.layout.listitem_single_textview, committeeBeans) {
            @Override
            protected void convert(ViewHolder holder, CommitteeBean bean, int position) {
                // Hides the divider only on the last row; with 4 entries, positions 0 to 2 show it
                // and position 3 does not.
                if (position == committeeBeans.size() - 1)
                    holder.setVisible(R.id.ll_div, false);
                else
                    holder.setVisible(R.id.ll_div, true);
                holder.setText(R.id.tv_single, bean.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //回调
                Intent intent = new Intent();
                // Position 0 is the added "-1" entry whenever data has loaded, so the caller can
                // receive that entry as well as a real committee.
                intent.putExtra("committee", committeeBeans.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerview.setAdapter(adapter);
    }

    private void GET_COMMITTEES_BY_HOSPITALID(String orgId) {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // The {orgId} placeholder in the endpoint template is replaced with the id text.
        String url = Contants.APIURL.GET_COMMITTEES_BY_HOSPITALID.getUrl()
                .replace("{orgId}", orgId);
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<CommitteeBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<CommitteeBean>> response, RequestCall requestCall) {
                        // Dismissed before any branch so the dialog closes on every response path.
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Only a non-empty list gets the extra entry, so the screen never
                            // shows a lone "all" row with nothing behind it.
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                CommitteeBean committeeBean = new CommitteeBean();
                                committeeBean.setName("所有居委会");
                                committeeBean.setCode("-1");
                                committeeBeans.add(committeeBean);
                                committeeBeans.addAll(response.getRstData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // Empty-state path: the list is hidden but keeps its space, and
                                // the message views are shown in its place.
                                recyclerview.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("未查询到居委会信息");
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerview.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText("未查询到居委会信息");
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            // Same empty state as an empty result, plus the server's error text as
                            // a toast.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }
}
