/*
 * Shows the details of one signing record whose identifier arrives as the "data" intent extra.
 * onCreate binds views, reads the extra into sid, and starts a GET request whose URL has {lsh}
 * replaced by sid. On a successful response with data, the result is stored in signHistoryInfo,
 * and updateView builds a header of labelled rows above a RecyclerView of the record's service
 * packages. The header also offers a photo entry, shown only for the "签约" status, that opens
 * FamilyFollowUpPhotoActivity for this record, while tv_save opens the agreement page. Every
 * method that reads signHistoryInfo depends on that response having arrived first.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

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
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewLoadHtmlStringActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FamilyFollowUpPhotoActivity;
import com.ralbedor.healthservicedoctor.adapter.SignInfoAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.PicUploadModelBean;
import com.ralbedor.healthservicedoctor.vo.SignHistoryInfo;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import okhttp3.Call;

public class DoctorSignInfomationActivity extends BaseCompatActivity {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Wraps signInfoAdapter so the inflated header can sit above the package items; created in
     * updateView.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Null until a successful response; set in onResponse and read by updateView, the photo click
     * and onClick.
     */
    private SignHistoryInfo signHistoryInfo;
    private String sid;//数据       id
    private LinearLayout head_addView;
    // 签约人，签约人证件类型，签约人证件号码，签约状态，签约期限，申请日期
    private View viewSignGroupLayout, viewSignDocLayout, viewSignCardLayout, viewSignStateLayout, viewSignPeriodLayout, viewSignDateLayout;
    private TextView tvGroupName, tvDoctorName, tvSignCardType, tvSignState, tvSignPeriod, tvSignDate;
    private LinearLayout linearLayoutSignPhoto;
    private SignInfoAdapter signInfoAdapter = null;

    /**
     * Passes the record identifier under the "data" key, which parseIntent reads back.
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
     * creating a new one, so onCreate and the request do not run again in that case.
     */
    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, DoctorSignInfomationActivity.class);
        intent.putExtra("data", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_doctor_signing);
        // Binding must come before setToolBar and the toolbarTitle and btnSubmit calls, which use
        // the bound fields.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("签约详情");
        // Submit stays hidden while loading; the response handler changes it.
        btnSubmit.setVisibility(View.INVISIBLE);
        // parseIntent must run first because getSignHistoryInfo builds its URL from sid.
        parseIntent();
        getSignHistoryInfo();
    }

    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // sid stays null when the extra is absent.
            sid = intent.getStringExtra("data");
        }

    }

    /**
     * Runs only after signHistoryInfo is set. It sets btnSubmit to GONE right after onResponse
     * made it visible, and it adds a fresh divider decoration on every call; here it runs once,
     * after the single request.
     */
    private void updateView() {
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("查看协议");
        btnSubmit.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider thickness is 6dp converted to pixels for this screen's density, drawn in the
        // eeeeee gray.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(1, DensityUtil.dip2px(this, 6.0F), getResources().getColor(R.color.color_gray_eeeeee)));
        signInfoAdapter = new SignInfoAdapter(this, signHistoryInfo.getServiceBags(), false);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(signInfoAdapter);
        // Inflated with the RecyclerView as parent but not attached, so the layout params fit the
        // list while the wrapper adds the header itself.
        head_addView = (LinearLayout) LayoutInflater.from(DoctorSignInfomationActivity.this).inflate(R.layout.family_doctor_signing_head, mRecyclerView, false);

        // Each of the six rows reuses the same item_title and item_detail pair, so each row's
        // title is set in code and its detail holds the value.
        viewSignGroupLayout = head_addView.findViewById(R.id.sign_group_layout);
        viewSignDocLayout = head_addView.findViewById(R.id.sign_doctor_layout);
        viewSignCardLayout = head_addView.findViewById(R.id.sign_card_type);
        viewSignStateLayout = head_addView.findViewById(R.id.sign_state_layout);
        viewSignPeriodLayout = head_addView.findViewById(R.id.sign_period_layout);
        viewSignDateLayout = head_addView.findViewById(R.id.sign_date_layout);
        linearLayoutSignPhoto = (LinearLayout) head_addView.findViewById(R.id.ll_sign_photo);

        ((TextView) viewSignGroupLayout.findViewById(R.id.item_title)).setText("签约人姓名");
        tvGroupName = (TextView) viewSignGroupLayout.findViewById(R.id.item_detail);
        tvGroupName.setText(signHistoryInfo.getXm());
        ((TextView) viewSignDocLayout.findViewById(R.id.item_title)).setText("签约人证件类型");
        tvDoctorName = (TextView) viewSignDocLayout.findViewById(R.id.item_detail);
        // tvDoctorName holds the signer's certificate type: the name ItemChooseUtil maps the
        // getZjlx code to.
        tvDoctorName.setText(ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, signHistoryInfo.getZjlx()));
        ((TextView) viewSignCardLayout.findViewById(R.id.item_title)).setText("签约人证件号码");
        tvSignCardType = (TextView) viewSignCardLayout.findViewById(R.id.item_detail);
        // The certificate number goes through IdcardUtils.checkTemporaryIDCard before display, so
        // the shown text is that method's result rather than the raw value.
        tvSignCardType.setText(IdcardUtils.checkTemporaryIDCard(signHistoryInfo.getZjhm()));
        ((TextView) viewSignStateLayout.findViewById(R.id.item_title)).setText("签约状态");
        tvSignState = (TextView) viewSignStateLayout.findViewById(R.id.item_detail);
        tvSignState.setText(signHistoryInfo.getQyzt());
        ((TextView) viewSignPeriodLayout.findViewById(R.id.item_title)).setText("签约日期");
        tvSignPeriod = (TextView) viewSignPeriodLayout.findViewById(R.id.item_detail);
        // Joins start and end with "--"; for example, values S and E display as "S--E".
        tvSignPeriod.setText(signHistoryInfo.getXyksrq() + "--" + signHistoryInfo.getXyjsrq());
        ((TextView) viewSignDateLayout.findViewById(R.id.item_title)).setText("申请日期");
        tvSignDate = (TextView) viewSignDateLayout.findViewById(R.id.item_detail);
        tvSignDate.setText(signHistoryInfo.getQysj());

        linearLayoutSignPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload entry needs the logged-in doctor; without a cached UserInfo the click
                // only shows a wait toast.
                UserInfo user = UserSession.getInstance().getUserInfo();
                if (user == null) {
                    ToastUtil.showShortToast("正在获取个人信息，请稍后");
                    return;
                }
                // Builds the upload description. The business serial is this record's getLsh, ID
                // and YWCODE are empty, YWLX is 2, and the uploader's id, name, org id and org
                // name come from the session user.
                PicUploadModelBean entity = new PicUploadModelBean();
                entity.setID("");
                entity.setYWLX(2);
                entity.setYWLSH(signHistoryInfo.getLsh());// 业务流水号
                entity.setYWCODE("");
                entity.setSCYSBM(user.getId());
                entity.setSCYSXM(user.getName());
                entity.setSCJGDM(user.getOrgId());
                entity.setSCJGMC(user.getOrgName());
                FamilyFollowUpPhotoActivity.start(DoctorSignInfomationActivity.this, entity);
            }
        });

        // Exact string match: only the status "签约" shows the photo entry, any other value hides
        // it, and a null status would throw NullPointerException.
        if (signHistoryInfo.getQyzt().equals("签约")) {
            linearLayoutSignPhoto.setVisibility(View.VISIBLE);
        } else {
            linearLayoutSignPhoto.setVisibility(View.GONE);
        }

        // The header is added before setAdapter so it is in place when the list first lays out.
        mHeaderAndFooterWrapper.addHeaderView(head_addView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Handles only tv_save, which updateView relabels to view the agreement; it passes the
     * record's getLsh to the web page screen.
     */
    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                WebViewLoadHtmlStringActivity.start(DoctorSignInfomationActivity.this, signHistoryInfo.getLsh());
                break;
            default:
                break;
        }
    }

    /**
     * 获取签约信息
     */
    private void getSignHistoryInfo() {
        // The dialog is dismissed in both callbacks, so every outcome of the request clears it.
        showProgressDialog("处理中", null, null);
        // Used only for its request headers; this GET sends no body.
        RequestEntity<SignHistoryInfo> call = new RequestEntity<SignHistoryInfo>();
        // sid must be non-null, because String.replace throws NullPointerException for a null
        // replacement.
        String url = Contants.APIURL.GET_SIGNINFOBYLSH.getUrl().replace("{lsh}",sid);
        OkHttpUtils
                .get()
                .url(url)
                .headers(call.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SignHistoryInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network or parse failure the screen stays empty and submit stays
                        // invisible.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<SignHistoryInfo> response, RequestCall call) {
                        dismissProgressDialog();
                        // There are three outcomes. OK with data renders the screen; OK with null
                        // data leaves it empty and silent; not OK shows the server's message and
                        // keeps submit hidden.
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                signHistoryInfo = response.getRstData();
                                // Made visible here, then set to GONE by updateView on the next
                                // line.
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
}
