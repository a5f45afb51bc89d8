/*
 * Shows the doctor's registration records one page at a time, ROW records per page, and appends
 * each loaded page to the single list that backs the RecyclerView adapter. onCreate builds the
 * views and asks for page 1. The "load more" label asks for page + 1, and page only moves forward
 * when a response succeeds, so a failed load can be retried with the same number. Cancelling a
 * record goes through a confirmation dialog and then a POST of the whole record. On success the
 * record's state is changed in place to 已取消, which hides its cancel button the next time the row
 * is bound.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.RegisterRecord;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 挂号记录: 分页列出本医生提交的预约 (最新的在前), "加载更多"取下一页; 已预约的记录可以取消
 */
public class AppointmentHistoryListActivity extends BaseCompatActivity {
    /**
     * Page size. It fills the {row} placeholder and is also the test for whether another page may
     * exist.
     */
    private static final int ROW = 10;

    private TextView tvLoadMore;
    private View emptyViewLinear;
    private CommonAdapter<RegisterRecord> adapter;
    /**
     * The adapter holds this same list. Pages are appended and never cleared, so every successful
     * load adds to what is already shown.
     */
    private List<RegisterRecord> records = new ArrayList<>();
    // 已加载的页数
    private int page = 0;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AppointmentHistoryListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.appointment_history);
        ((TextView) findViewById(R.id.empty_view)).setText(R.string.empty_appointment_history);
        emptyViewLinear = findViewById(R.id.empty_view_linear);
        tvLoadMore = (TextView) findViewById(R.id.tv_loadMore);
        // Asks for the page after the last one that loaded. For example, after pages 1 and 2 have
        // loaded, page is 2 and a click requests page 3.
        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords(page + 1);
            }
        });

        // Binds one record per row: hospital, department and doctor in the title, then state, time
        // slot, patient and fee.
        adapter = new CommonAdapter<RegisterRecord>(this, R.layout.listitem_register_record, records) {
            @Override
            protected void convert(ViewHolder holder, final RegisterRecord record, int position) {
                holder.setText(R.id.tv_title, record.getHospitalCode() + "  " + record.getDepartName() + "  " + record.getDoctorName());
                holder.setText(R.id.tv_state, record.getState());
                holder.setText(R.id.tv_time, record.getDate_Week_Noon() + "  " + record.getSubPeriod());
                holder.setText(R.id.tv_person, "就诊人：" + record.getName() + "    挂号费：" + record.getGHF());
                // The cancel button shows only when the state is exactly "已预约". Any other state,
                // including 已取消 set after a successful cancel, hides it.
                holder.setVisibleOrGone(R.id.tv_cancel, "已预约".equals(record.getState()));
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmCancel(record);
                    }
                });
            }
        };
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The first load. page is still 0 here and becomes 1 only if this request succeeds.
        loadRecords(1);
    }

    /**
     * Fills the {page} and {row} placeholders of the URL template. For example, nextPage 3 with
     * ROW 10 produces page=3 and row=10. nextPage is final so the callback can store it once the
     * response is OK.
     */
    private void loadRecords(final int nextPage) {
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_HOSPITALREGISTERV1_2_GETREGISTERRECORD.getUrl()
                .replace("{page}", nextPage + "").replace("{row}", ROW + "");
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // A GET that carries only the headers built by RequestEntity. No request body is sent.
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<RegisterRecord>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<RegisterRecord>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On a failed response only a toast is shown. page, records and the
                        // load-more state stay as they were.
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        // A null result counts as an empty page. Its size of 0 then hides the
                        // load-more label below.
                        List<RegisterRecord> pageRecords = response.getRstData() == null ? new ArrayList<RegisterRecord>() : response.getRstData();
                        // page is advanced only after success, so the next "load more" continues
                        // from the last page that actually arrived.
                        page = nextPage;
                        records.addAll(pageRecords);
                        // 满页时可能还有下一页
                        tvLoadMore.setVisibility(pageRecords.size() == ROW ? View.VISIBLE : View.GONE);
                        // The empty view depends on all loaded records, not on this page. An empty
                        // later page therefore leaves the earlier rows in view.
                        emptyViewLinear.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Asks before cancelling. The negative button has no listener, so it only closes the dialog.
     */
    private void confirmCancel(final RegisterRecord record) {
        new AlertDialog.Builder(this)
                .setMessage("确定取消此预约吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelAppointment(record);
                    }
                })
                .show();
    }

    /**
     * Sends the whole record as the request data. The callback changes this same object, so the
     * row in the list updates without a reload.
     */
    private void cancelAppointment(final RegisterRecord record) {
        showProgressDialog("处理中", null, null);
        RequestEntity<RegisterRecord> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(record);
        OkHttpUtils.postString().url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT.getUrl())
                .headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Changing the state in place and notifying the adapter rebinds the
                            // row. Because the state no longer equals "已预约", the cancel button is
                            // hidden.
                            record.setState("已取消");
                            adapter.notifyDataSetChanged();
                            ToastUtil.showLongToast("取消预约成功");
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
