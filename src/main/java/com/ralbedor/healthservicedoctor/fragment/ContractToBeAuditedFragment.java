/*
 * Lists pending sign-up applications for the doctor id that newInstance stores in the arguments.
 * onResume calls getApplicants, whose callback refills the datasList field that the adapter built
 * in onCreateView renders, so the view must exist before the first response arrives. Tapping a row
 * opens FamilyDoctorSigningActivity with that application's Lsh value.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.FamilyDoctorSigningActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.SignHistoryInfo;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 待审核签约: 列出医生所在团队中等待审核的签约申请, 点一行打开签约详情进行审核; 每次回到此页重新加载.
 */
public class ContractToBeAuditedFragment extends BaseFragment {
    /**
     * Shared by the adapter and the request callback; the adapter is built on this same list, so a
     * click position is also an index into it.
     */
    private final ArrayList<SignHistoryInfo> datasList = new ArrayList<>();
    private CommonAdapter adapter;

    /**
     * Callers must create the fragment through this factory: getApplicants reads the id back from
     * the "data" argument, and a missing value makes the URL replace call throw.
     */
    public static Fragment newInstance(String doctorId) {
        ContractToBeAuditedFragment fragment = new ContractToBeAuditedFragment();
        Bundle args = new Bundle();
        args.putString("data", doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_pending_residents, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<SignHistoryInfo>(getActivity(), R.layout.listitem_contract_to_be_audited, datasList) {
            @Override
            protected void convert(ViewHolder holder, SignHistoryInfo info, int position) {
                holder.setText(R.id.tv_name, info.getXm());
                holder.setText(R.id.tv_idcard, IdcardUtils.checkTemporaryIDCard(info.getZjhm()));
                holder.setText(R.id.tv_date, "申请日期：" + info.getQysj());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                FamilyDoctorSigningActivity.start(getActivity(), datasList.get(position).getLsh(), -1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched on every resume rather than once, so it loads again after returning
        // from the signing screen.
        getApplicants();
    }

    /**
     * 获取待审核的签约申请
     */
    private void getApplicants() {
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_GETAPPLICANT.getUrl().replace("{docUserId}", getArguments().getString("data")))
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<SignHistoryInfo>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network error the previous list stays on screen unchanged.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<SignHistoryInfo>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // The list is cleared only after a successful response, so the new
                            // result replaces the old one instead of being appended to it; a null
                            // payload leaves an empty list.
                            datasList.clear();
                            if (response.getRstData() != null)
                                datasList.addAll(response.getRstData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // A server-side error shows its message and also keeps the old list.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
