/*
 * Shows one category of a resident's records. newInstance stores the ID number, the category and
 * the name as arguments. onCreateView builds the list on the records field, makes the empty
 * message name the category, and sends the request at once, with the three URL placeholders filled
 * from those arguments. The callback refills records, sets whether the empty view shows, and
 * refreshes the adapter.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.FollowupRecordAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.followup.FollowupRecord;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 专项档案的一个分类: 该居民此分类下的记录
 */
public class SpecialArchivesFragment extends BaseFragment {
    private static final String ARG_IDENTITY_NO = "identity_no";
    private static final String ARG_CLASSIF = "classif";
    private static final String ARG_CITIZEN_NAME = "citizen_name";

    /**
     * Held by the fragment and given to the adapter by reference, so clearing and refilling it
     * here changes what the adapter shows.
     */
    private final ArrayList<FollowupRecord> records = new ArrayList<>();

    /**
     * All three values are required: each one is used in a String.replace, which throws on a null
     * replacement.
     */
    public static SpecialArchivesFragment newInstance(String identityNo, String classif, String citizenName) {
        SpecialArchivesFragment fragment = new SpecialArchivesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IDENTITY_NO, identityNo);
        args.putString(ARG_CLASSIF, classif);
        args.putString(ARG_CITIZEN_NAME, citizenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_recycler_empty, container, false);
        final View emptyViewLinear = view.findViewById(R.id.empty_view_linear);
        ((TextView) view.findViewById(R.id.empty_view)).setText("没有" + getArguments().getString(ARG_CLASSIF) + "记录");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final FollowupRecordAdapter adapter = new FollowupRecordAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);

        // The request is sent from onCreateView, so the data is fetched again each time the view
        // is rebuilt.
        String url = Contants.APIURL.GET_ARCHIVESLISTBYCLASSIF.getUrl().replace("{IdentityNo}", getArguments().getString(ARG_IDENTITY_NO))
                .replace("{Classif}", getArguments().getString(ARG_CLASSIF)).replace("{citizenName}", getArguments().getString(ARG_CITIZEN_NAME));
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<FollowupRecord>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On failure, the list and the empty view are left as they were.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<FollowupRecord>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    records.clear();
                    if (response.getRstData() != null) {
                        records.addAll(response.getRstData());
                    }
                    // The empty view's visibility is set only here, after a successful reply;
                    // until then it is whatever the layout sets.
                    emptyViewLinear.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
        return view;
    }
}
