/*
 * Shows a read-only summary of a pending signing and, on commit, fetches the signing contract from
 * the server. The caller passes a ConfirmSignParam for display, plus a personal or a family params
 * object that decides which contract request is sent. A successful response that has HTML content
 * opens SignContractActivity with the returned bean and the same params. The public static
 * instance points at the live screen from onCreate until onDestroy.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ApplySignForFamilyParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ApplySignForPersonParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ConfirmSignParam;
import com.ralbedor.healthservicedoctor.vo.doctorsign.HtmlAndXybhBean;

import okhttp3.Call;

/**
 * 确认签约信息；
 */
public class ConfirmSignInfoActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.doctor_group_layout)
    View viewDoctorGroupLayout;
    @BindView(R.id.sign_date_layout)
    View viewSignDateLayout;
    @BindView(R.id.service_bag_layout)
    View viewServiceBagLayout;
    @BindView(R.id.service_item_layout)
    View viewServiceItemLayout;
    @BindView(R.id.discountamount_layout)
    View viewDiscountamountLayout;
    @BindView(R.id.actual_paymount_layout)
    View viewActualPaymountLayout;

    private TextView tvDoctorGroupName;
    private TextView tvSignDate;
    private TextView tvServiceBag;
    private TextView tvServiceItem;
    private TextView tvDiscountamount;
    private TextView tvActualPaymount;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
     * is alive. The shown code only writes it.
     */
    public static ConfirmSignInfoActivity instance;
    private ConfirmSignParam confirmSignParam;
    private ApplySignForPersonParams personParams;
    private ApplySignForFamilyParams familyParams;
    /**
     * Copied from confirmSignParam.isFamilySign() in parseIntent. initView reads it to choose the
     * label of the member row.
     */
    private boolean isFromServiceBagMode = false;


    /**
     * Extras go under "data" to "data4". Either params object may be null, and onClick sends a
     * request only for each one that is non-null. isfromReportForm only changes the toolbar title.
     */
    public static void startActivity(Context context, ConfirmSignParam confirmSignParam, ApplySignForPersonParams personParams, ApplySignForFamilyParams familyParams, boolean isfromReportForm) {
        Intent intent = new Intent(context, ConfirmSignInfoActivity.class);
        intent.putExtra("data", confirmSignParam);
        intent.putExtra("data2", personParams);
        intent.putExtra("data3", familyParams);
        intent.putExtra("data4", isfromReportForm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_sign_info);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Assigned after binding, so any code that reaches this screen through instance finds its
        // views already bound.
        instance = this;

        // parseIntent must run first, because initView reads confirmSignParam and
        // isFromServiceBagMode. Both run after ButterKnife.bind, because they write to bound
        // views.
        parseIntent();
        initView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            confirmSignParam = (ConfirmSignParam) intent.getSerializableExtra("data");
            // Called right after the extra is read, so a "data" extra is required here.
            isFromServiceBagMode = confirmSignParam.isFamilySign();
            personParams = (ApplySignForPersonParams) intent.getSerializableExtra("data2");
            familyParams = (ApplySignForFamilyParams) intent.getSerializableExtra("data3");
            boolean isfromReportForm = intent.getBooleanExtra("data4", false);
            if (isfromReportForm) {
                toolbarTitle.setText("签约价格信息");
            } else {
                toolbarTitle.setText(R.string.sign_info_confirm);
            }
        }
    }

    /**
     * Each row layout reuses the item_title and item_detail ids. Every row is filled by finding
     * those two children inside its own container and setting the title and the value from
     * confirmSignParam.
     */
    private void initView() {
        ((TextView) viewDoctorGroupLayout.findViewById(R.id.item_title)).setText("医生团队");
        tvDoctorGroupName = ((TextView) viewDoctorGroupLayout.findViewById(R.id.item_detail));
        tvDoctorGroupName.setText(confirmSignParam.getGroupName());

        ((TextView) viewSignDateLayout.findViewById(R.id.item_title)).setText("签约日期");
        tvSignDate = ((TextView) viewSignDateLayout.findViewById(R.id.item_detail));
        tvSignDate.setText(confirmSignParam.getSignDate());

        // Chooses the label for the member row: "签约家庭户主" for a family signing, "签约居民" otherwise.
        if (isFromServiceBagMode) {
            ((TextView) viewServiceBagLayout.findViewById(R.id.item_title)).setText("签约家庭户主");
        } else {
            ((TextView) viewServiceBagLayout.findViewById(R.id.item_title)).setText("签约居民");
        }
        tvServiceBag = ((TextView) viewServiceBagLayout.findViewById(R.id.item_detail));
        tvServiceBag.setText(confirmSignParam.getMemberName());

        ((TextView) viewServiceItemLayout.findViewById(R.id.item_title)).setText("签约服务项");
        tvServiceItem = ((TextView) viewServiceItemLayout.findViewById(R.id.item_detail));
        tvServiceItem.setText(confirmSignParam.getSignItemCount());
        // The service-item value is still set, but the row is hidden, so it is not displayed.
        viewServiceItemLayout.setVisibility(View.GONE);

        ((TextView) viewDiscountamountLayout.findViewById(R.id.item_title)).setText("现价");
        tvDiscountamount = ((TextView) viewDiscountamountLayout.findViewById(R.id.item_detail));
        tvDiscountamount.setText(confirmSignParam.getCurrentPrice());

        ((TextView) viewActualPaymountLayout.findViewById(R.id.item_title)).setText("原价");
        tvActualPaymount = ((TextView) viewActualPaymountLayout.findViewById(R.id.item_detail));
        tvActualPaymount.setText(confirmSignParam.getOriginalPrice());
    }

    @OnClick(R.id.btn_commit)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            // The two checks are independent, so if both params objects were passed, both requests
            // start, each with its own progress dialog.
            if (personParams != null)
                getSignContractForPerson();
            if (familyParams != null)
                getSignContractForFamily();
        }
    }

    //获取签约协议信息
    private void getSignContractForPerson() {
        // Both callbacks below dismiss this dialog before anything else, so it closes on success
        // and on failure alike.
        showProgressDialog("处理中", null, null);
        RequestEntity<ApplySignForPersonParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(personParams);
        // POSTs the personal params as reqData. The header and body come from RequestEntity.
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_SIGNED_GETSIGNCONTRACT.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<HtmlAndXybhBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<HtmlAndXybhBean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Three outcomes: an error from the server shows its message, an OK
                        // response with empty HTML shows "签约协议不存在" and stays here, and any other
                        // OK response moves on.
                        if (response.isOK()) {
                            if (TextUtils.isEmpty(response.getRstData().getHtmlContent())) {
                                ToastUtil.showShortToast("签约协议不存在");
                                return;
                            }
                            //这个是个人的签约跳转
                            SignContractActivity.start(ConfirmSignInfoActivity.this, response.getRstData(), personParams, null);
                        } else {
                            ToastUtil.showToast(response.getErrorMsg(), 0);
                        }
                    }
                });
    }

    //获取签约协议信息
    private void getSignContractForFamily() {
        // Same flow as the personal request, but it uses the family contract URL and passes
        // familyParams in the fourth slot of SignContractActivity.start.
        showProgressDialog("处理中", null, null);
        RequestEntity<ApplySignForFamilyParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(familyParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_GETSIGNFAMILYCONTRACT.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<HtmlAndXybhBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(final ResponseEntity<HtmlAndXybhBean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (TextUtils.isEmpty(response.getRstData().getHtmlContent())) {
                                ToastUtil.showShortToast("签约协议不存在");
                                return;
                            }
                            //这个是家庭的签约跳转
                            SignContractActivity.start(ConfirmSignInfoActivity.this, response.getRstData(), null, familyParams);
                        } else {
                            ToastUtil.showToast(response.getErrorMsg(), 0);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from pointing at a destroyed activity.
        instance = null;
    }
}
