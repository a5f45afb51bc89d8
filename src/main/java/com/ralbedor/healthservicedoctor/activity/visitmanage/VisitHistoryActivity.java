/*
 * Fetches a list of follow-up records with one GET request and shows them in a RecyclerView, with
 * an empty-state panel when the list is empty. getTitleText and getUrl are overridable hooks, so a
 * subclass can reuse the screen with another title and endpoint. onCreate wires the views and the
 * adapter and then calls loadRecords, whose callback refills the shared records list and refreshes
 * the adapter.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.FollowupRecordAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.followup.FollowupRecord;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 随访历史: 一个居民 (extra "contactData") 已提交的随访记录, 新的在前
 */
public class VisitHistoryActivity extends BaseCompatActivity {
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final ArrayList<FollowupRecord> records = new ArrayList<>();
    private FollowupRecordAdapter adapter;
    private View emptyViewLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_history);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getTitleText());
        ((TextView) findViewById(R.id.empty_view)).setText(R.string.empty_follow_up_record);
        emptyViewLinear = findViewById(R.id.empty_view_linear);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowupRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
        // Must run last: the callback uses emptyViewLinear and adapter, which are assigned above.
        loadRecords();
    }

    protected String getTitleText() {
        return "随访历史";
    }

    /**
     * 按证件号查询; 没有证件号时按姓名
     */
    protected String getUrl() {
        ContactData contactData = (ContactData) getIntent().getSerializableExtra("contactData");
        // A null id card becomes an empty string, because String.replace throws on a null
        // replacement; the URL then has nothing where {citizenIdentity} was.
        String idCard = contactData.getIdCard() == null ? "" : contactData.getIdCard();
        return Contants.APIURL.GET_FOLLOWUP_GETFOLLOWUPSBYUID.getUrl().replace("{citizenIdentity}", idCard)
                .replace("{citizenName}", contactData.getName());
    }

    private void loadRecords() {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(getUrl()).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<FollowupRecord>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // The dialog shown by loadRecords is closed on both the error path and the
                // response path.
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<FollowupRecord>> response, RequestCall requestCall) {
                dismissProgressDialog();
                // On a failed response the list and the empty panel keep their previous state, and
                // only the error message is shown.
                if (response.isOK()) {
                    records.clear();
                    // A null payload counts as no records, so the empty panel appears.
                    if (response.getRstData() != null) {
                        records.addAll(response.getRstData());
                    }
                    emptyViewLinear.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
}
