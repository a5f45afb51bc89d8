/*
 * Shows one family-doctor signing record, looked up by its serial number, and lets the doctor
 * approve it. start puts that number and an optional notification id into the intent. onCreate
 * reads them through parseIntent and at once calls getSignHistoryInfo, which fetches the record
 * into signHistoryInfo and calls updateView to build a header of labelled rows above a list of
 * service bags. Submitting copies record fields into signForPersonBean and posts them through
 * submitSign. On success it clears the linked notification and closes the screen. The click
 * handler and submitSign both read signHistoryInfo, so they depend on a record having loaded
 * first.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.SignInfoAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ApprovelSignForPersonBean;
import com.ralbedor.healthservicedoctor.vo.SignHistoryInfo;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import okhttp3.Call;

public class FamilyDoctorSigningActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    private LinearLayout head_addView;
    private View viewSignGroupLayout;
    private View viewSignDocLayout;
    private View viewSignCardLayout;
    private View viewSignStateLayout;
    private View viewSignPeriodLayout;
    private View viewSignDateLayout;
    private TextView tvGroupName;
    private TextView tvDoctorName;
    private TextView tvSignCardType;
    private TextView tvSignState;
    private TextView tvSignPeriod;
    private TextView tvSignDate;

    private SignInfoAdapter signInfoAdapter = null;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Serial number taken from the "data" extra; getSignHistoryInfo substitutes it for the {lsh}
     * placeholder of the lookup URL.
     */
    private String sid;
    /**
     * Stays -1 when the activity is started without a notification; submitSign touches
     * notifications only when this is zero or more.
     */
    private long notificationId = -1;
    /**
     * One request object reused for every submit press; onClick and submitSign overwrite its
     * fields each time before it is posted.
     */
    private ApprovelSignForPersonBean signForPersonBean = new ApprovelSignForPersonBean();


    public static void start(Activity activity, String sid, long notificationId) {
        Intent intent = new Intent(activity, FamilyDoctorSigningActivity.class);
        intent.putExtra("data", sid);
        intent.putExtra("extra_key_my_notification_id", notificationId);
        // SINGLE_TOP stops a second copy of this screen being stacked when it is already the top
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_family_doctor_signing);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("签约详情");
        // Hidden until a record arrives; INVISIBLE keeps its layout space, unlike the GONE that
        // updateView may set later.
        btnSubmit.setVisibility(View.INVISIBLE);
        parseIntent();
        getSignHistoryInfo();
    }

    /**
     * Without an intent, sid stays null and notificationId keeps its -1 default.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            sid = intent.getStringExtra("data");
            notificationId = intent.getLongExtra("extra_key_my_notification_id", -1);
        }
    }

    /**
     * Null until the lookup succeeds with data; updateView and onClick read it without a null
     * check.
     */
    private SignHistoryInfo signHistoryInfo;

    private void updateView() {
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("查看协议");
        // The button is shown only when the status text equals "申请" exactly; any other status
        // hides it with GONE, overriding the VISIBLE set in the response callback just before this
        // call.
        if (signHistoryInfo.getQyzt().equals("申请")) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 6), getResources().getColor(R.color.color_gray_eeeeee)));

        signInfoAdapter = new SignInfoAdapter(FamilyDoctorSigningActivity.this, signHistoryInfo.getServiceBags(), false);
        // The wrapper places the inflated header before the adapter's rows; the header is added
        // before setAdapter is called at the end.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(signInfoAdapter);
        // Inflated against the RecyclerView for layout params but not attached, because the
        // wrapper attaches it as a header item.
        head_addView = (LinearLayout) LayoutInflater.from(FamilyDoctorSigningActivity.this).inflate(R.layout.family_doctor_signing_head, mRecyclerView, false);
        viewSignGroupLayout = head_addView.findViewById(R.id.sign_group_layout);
        viewSignDocLayout = head_addView.findViewById(R.id.sign_doctor_layout);
        viewSignCardLayout = head_addView.findViewById(R.id.sign_card_type);
        viewSignStateLayout = head_addView.findViewById(R.id.sign_state_layout);
        viewSignPeriodLayout = head_addView.findViewById(R.id.sign_period_layout);
        viewSignDateLayout = head_addView.findViewById(R.id.sign_date_layout);

        // Every row shares the item_title and item_detail ids, so each lookup is scoped to its own
        // row view; textView is reused for each title.
        TextView textView = (TextView) viewSignGroupLayout.findViewById(R.id.item_title);
        textView.setText("签约人姓名");
        tvGroupName = (TextView) viewSignGroupLayout.findViewById(R.id.item_detail);
        tvGroupName.setText(signHistoryInfo.getXm());

        textView = (TextView) viewSignDocLayout.findViewById(R.id.item_title);
        textView.setText("签约人证件类型");
        tvDoctorName = (TextView) viewSignDocLayout.findViewById(R.id.item_detail);
        // The stored certificate-type code is turned into a display name through the
        // ITEM_IDCARD_TYPE list of ItemChooseUtil.
        tvDoctorName.setText(ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, signHistoryInfo.getZjlx()));

        textView = (TextView) viewSignCardLayout.findViewById(R.id.item_title);
        textView.setText("签约人证件号码");
        tvSignCardType = (TextView) viewSignCardLayout.findViewById(R.id.item_detail);

        tvSignCardType.setText(IdcardUtils.checkTemporaryIDCard(signHistoryInfo.getZjhm()));

        textView = (TextView) viewSignStateLayout.findViewById(R.id.item_title);
        textView.setText("签约状态");
        tvSignState = (TextView) viewSignStateLayout.findViewById(R.id.item_detail);
        tvSignState.setText(signHistoryInfo.getQyzt());

        textView = (TextView) viewSignPeriodLayout.findViewById(R.id.item_title);
        textView.setText("签约日期");
        tvSignPeriod = (TextView) viewSignPeriodLayout.findViewById(R.id.item_detail);
        // Two date fields joined by "--": a start A and end B display as "A--B".
        tvSignPeriod.setText(signHistoryInfo.getXyksrq() + "--" + signHistoryInfo.getXyjsrq());

        textView = (TextView) viewSignDateLayout.findViewById(R.id.item_title);
        textView.setText("申请日期");
        tvSignDate = (TextView) viewSignDateLayout.findViewById(R.id.item_detail);
        tvSignDate.setText(signHistoryInfo.getQysj());
        mHeaderAndFooterWrapper.addHeaderView(head_addView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }


    /**
     * Both ids route here: tv_save opens the agreement page for the record's lsh, and btn_submit
     * sends the approval.
     */
    @OnClick({R.id.btn_submit, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                WebViewLoadHtmlStringActivity.start(FamilyDoctorSigningActivity.this, signHistoryInfo.getLsh());
                break;
            case R.id.btn_submit:
                // Copies the identifying fields from the loaded record; the certificate type is
                // added later, inside submitSign.
                signForPersonBean.setLSH(signHistoryInfo.getLsh());
                signForPersonBean.setQYYSBM(signHistoryInfo.getQyysbm());
                signForPersonBean.setQYYSXM(signHistoryInfo.getQyysxm());
                signForPersonBean.setXM(signHistoryInfo.getXm());
                signForPersonBean.setZJHM(signHistoryInfo.getZjhm());
                submitSign(signForPersonBean);
                break;
        }
    }


    //通过历史流水号查询签约申请记录
    private void getSignHistoryInfo() {
        // The dialog is dismissed in both the error and the response callback.
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String sign_summery_api = Contants.APIURL.GET_SIGNINFOBYLSH.getUrl();
        // String.replace throws a NullPointerException if sid is null, which is the case when the
        // intent had no "data" extra.
        sign_summery_api = sign_summery_api.replace("{lsh}", sid);

        // For this GET only the headers of requestEntity are used; it carries no request data.
        OkHttpUtils.get().url(sign_summery_api)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SignHistoryInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<SignHistoryInfo> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // An OK response with null data changes nothing: the dialog closes and the
                        // button stays invisible.
                        if (response.isOK()) {
                            if ((response.getRstData() != null)) {
                                signHistoryInfo = response.getRstData();
                                // Made visible here, then updateView decides from the status
                                // whether it stays shown.
                                btnSubmit.setVisibility(View.VISIBLE);
                                updateView();
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            btnSubmit.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void submitSign(ApprovelSignForPersonBean signForPersonBean) {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // The certificate type is set here, so every submit path includes it.
        signForPersonBean.setZjlx(signHistoryInfo.getZjlx());
        requestEntity.setReqData(signForPersonBean);
        final String api_url = Contants.APIURL.POST_APPROVEL_SIGNFORPERSON.getUrl();

        OkHttpUtils.postString()
                .url(api_url)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");

                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Success needs both isOK and an error code of 0; otherwise the error
                        // message is toasted and the screen stays open.
                        if (response.isOK() && response.getErrorCode() == 0) {
                            ToastUtil.showLongToast(response.getRstMsg());
                            // Only for screens opened from a notification: that entry is removed
                            // and the last-signature event is published with null.
                            if (notificationId >= 0) {
                                MyNotificationManager.getInstance().deleteByKey(notificationId);
                                MyNotificationManager.getInstance().publishLastSignatrueNotificationEvent(null);
                            }
                            // Closing the screen follows the success toast, so the user returns to
                            // the previous screen.
                            finish();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

}
