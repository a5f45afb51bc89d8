/*
 * Lets the user pick a doctor team for a given doctor id and returns it to the caller. onCreate
 * reads the id, sets up an adapter over the shared userGroupInfos list, and then fetches the teams
 * with a GET. The response callback appends into that same list and refreshes the adapter. Tapping
 * a row puts the chosen UserGroupInfo under "doctorgroup" as the RESULT_OK result and finishes.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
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
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.UserGroupInfo;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 医生团队
 */
public class DoctorGroupActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Replaced by the "data" extra in onCreate and substituted into the request URL.
     */
    private String doctorId = "";
    private CommonAdapter adapter;
    /**
     * The adapter holds this same list instance, so the addAll in the response callback plus
     * notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<UserGroupInfo> userGroupInfos = new ArrayList<>();

    public static void startForResult(Activity activity, String doctorId, int requestCode) {
        Intent intent = new Intent(activity, DoctorGroupActivity.class);
        intent.putExtra("data", doctorId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_group);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("选择医生团队");
        Intent intent = getIntent();
        if (intent != null) {
            doctorId = intent.getStringExtra("data");
        }
        initAdapter();
        // Runs after initAdapter, so adapter is non-null by the time the callback calls
        // notifyDataSetChanged.
        GET_GROUPLISTMEMBER_BY_DOCTORID(doctorId);
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 6),
                this.getResources().getColor(R.color.color_gray_e5e5e5)));
        adapter = new CommonAdapter<UserGroupInfo>(DoctorGroupActivity.this, R.layout.listitem_doctor_group, userGroupInfos) {
            @Override
            protected void convert(ViewHolder holder, UserGroupInfo userGroupInfo, int position) {
                holder.setText(R.id.tv_doctor_group, userGroupInfo.getName());
                holder.setText(R.id.tv_leader_name, "责任人：" + userGroupInfo.getLeaderName());
                // For example, signedCount 12 and familySignCount 3 give "已签约：个人12人，家庭3户".
                holder.setText(R.id.tv_signedCount, "已签约：个人" + userGroupInfo.getSignedCount() + "人，家庭"+userGroupInfo.getFamilySignCount()+"户");
                holder.setText(R.id.tv_hospital, userGroupInfo.getHospitalName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // There is no header here, so position indexes userGroupInfos directly.
                intent.putExtra("doctorgroup", userGroupInfos.get(position));
                // The caller gets the team in onActivityResult under the requestCode given to
                // startForResult.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerview.setAdapter(adapter);
    }

    /**
     * Shows a progress dialog, GETs the team list for doctorId, and merges a successful result
     * into userGroupInfos. Both callbacks close the dialog first.
     */
    private void GET_GROUPLISTMEMBER_BY_DOCTORID(String doctorId) {
        showProgressDialog("处理中", null, null);
        // Used only for its headers, since a GET here sends no body.
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        // Every "{doctorId}" in the URL template is replaced with the id. For example, id "D01"
        // turns ".../{doctorId}/..." into ".../D01/...".
        String url = Contants.APIURL.GET_GROUPLISTMEMBER_BY_DOCTORID.getUrl().replace("{doctorId}", doctorId);
        OkHttpUtils.get()
                .url(url).headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<UserGroupInfo>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<UserGroupInfo>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                // Appends without clearing. An empty list refreshes to no rows and
                                // shows no toast.
                                userGroupInfos.addAll(response.getRstData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // Only a null rstData shows this message. An empty list does not.
                                ToastUtil.showLongToast("没有获取到医生团队");
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }


}
