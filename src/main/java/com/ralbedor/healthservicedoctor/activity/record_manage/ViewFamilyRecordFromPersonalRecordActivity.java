/*
 * Shows the family record for one resident, looked up by grdaid. startActivity puts the grdaid in
 * the "data" extra, parseIntent reads it back, and onCreate then fetches the family record over
 * HTTP. On success the response replaces familyRecord and the contents of familyMemberList, and
 * the display is refreshed. On failure a toast is shown instead. A progress dialog covers the
 * request and is dismissed on both the error path and the response path.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;

import okhttp3.Call;

/**
 * 名称：ViewFamilyRecordFromPersonalRecordActivity<br>
 * 描述：家庭档案
 * <p>
 */
public class ViewFamilyRecordFromPersonalRecordActivity extends BaseFamilyRecordActivity {
    private String grdaid;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of stacking a
     * second copy of this screen.
     */
    public static void startActivity(Context context, String grdaid) {
        Intent intent = new Intent(context, ViewFamilyRecordFromPersonalRecordActivity.class);
        intent.putExtra("data", grdaid);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取家庭档案信息
        getFamilyInfoByGrdaid();
    }

    @Override
    protected void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            grdaid = intent.getStringExtra("data");
        }
    }

    /**
     * 通过个人健康档案号成员列表
     */
    protected void getFamilyInfoByGrdaid() {
        showProgressDialog("处理中", null, null);
        RequestEntity<FamilyRecord> requestEntity = new RequestEntity<FamilyRecord>();

        String url = Contants.APIURL.GET_GETFAMILYINFO_BY_GRDAID.getUrl();
        // String.replace substitutes every "{grdaid}" placeholder in the template, e.g. a template
        // ending in "/{grdaid}" with grdaid "A1" ends in "/A1".
        url = url.replace("{grdaid}", grdaid);

        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<FamilyRecord>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<FamilyRecord> response, RequestCall requestCall) {
                dismissProgressDialog();

                // The response needs both an OK status and non-null data; an OK response without
                // data falls to the else branch and shows getErrorMsg().
                if (response.isOK() && response.getRstData() != null) {
                    familyRecord = response.getRstData();
                    // The member list is cleared and refilled in place. initFamilyData then runs
                    // and both the adapter and mHeaderAndFooterWrapper are notified, so each
                    // redraws from the new members.
                    familyMemberList.clear();
                    familyMemberList.addAll(familyRecord.getFamilyMemberList());
                    initFamilyData();
                    adapter.notifyDataSetChanged();
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
}
