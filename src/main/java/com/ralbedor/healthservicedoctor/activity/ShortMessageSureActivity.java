/*
 * Confirms an SMS code for a contact and then opens that contact's medical service page. start
 * passes the contact and the result of the earlier code-sending step. parseIntent stores both in
 * fields and shows who receives the code and at which number. The button checks the input and
 * posts the code with the AuthSN to the verify endpoint. Only after a successful verify does
 * makeHealthDocmentRquest post the contact's identity data, open the returned URL in
 * WebViewActivity and finish this screen. A progress dialog is shown around each of the two
 * requests.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.MedicalServiceParam;
import com.ralbedor.healthservicedoctor.vo.SendUHIDSMSCodeBean;
import com.ralbedor.healthservicedoctor.vo.VerifySMSCodeParams;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import okhttp3.Call;

public class ShortMessageSureActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_shortmessage)
    ClearEditText etShortmessage;
    @BindView(R.id.btn_shortmessage_sure)
    Button btnShortmessageSure;
    /**
     * Read from the "data2" extra; it supplies the AuthSN used for verification and the mobile
     * number shown to the user.
     */
    SendUHIDSMSCodeBean sendUHIDSMSCodeBean;

    public static void start(Context context, ContactData contactData,SendUHIDSMSCodeBean sendUHIDSMSCodeBean) {
        Intent intent = new Intent();
        intent.setClass(context, ShortMessageSureActivity.class);
        intent.putExtra("data", contactData);
        intent.putExtra("data2", sendUHIDSMSCodeBean);
        // With SINGLE_TOP, if this activity is already at the top of the task, Android reuses that
        // instance instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    /**
     * Read from the "data" extra and used by the second request once the code has been verified.
     */
    ContactData contactData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_message_sure);
        ButterKnife.bind(this);
        this.setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("短信验证码");
        // Runs before the listener is set, so both fields are filled before any tap can use them.
        parseIntent();
        btnShortmessageSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made of spaces passes through to
                // the server.
                if (etShortmessage.getText().toString().equals("")) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                // The AuthSN from the sending step ties this code to that send; an empty one stops
                // the request before it is made.
                if (sendUHIDSMSCodeBean.getAuthSN().equals("")) {
                    ToastUtil.showShortToast("获取授权流水号失败");
                    return;
                }
                verifySMSCode(sendUHIDSMSCodeBean.getAuthSN(),etShortmessage.getText().toString());
            }
        });
    }

    /**
     * The explanatory text and phone number are filled only when a contact is present; otherwise
     * those views keep their layout defaults.
     */
    private void parseIntent(){
        Intent intent=getIntent();
        if(intent!=null){
            contactData= (ContactData) intent.getSerializableExtra("data");
            sendUHIDSMSCodeBean= (SendUHIDSMSCodeBean) intent.getSerializableExtra("data2");
            if(contactData!=null){
                String message = "短信验证码会发送到用户 "+ contactData.getName() +" 在健康档案预留的手机号中";
                tvInfo.setText(message);
                // Shows the mobile from the sending step after passing it through
                // IdcardUtils.makeMobilePasswordFor4.
                String phone = IdcardUtils.makeMobilePasswordFor4(sendUHIDSMSCodeBean.getMobile());
                tvPhone.setText(phone);
            }
        }
    }
    /**
     * Sends the AuthSN and the typed code. Unlike the later medical-service request, this one is
     * marked with setAuthen(true).
     */
    private void verifySMSCode(String AuthSN, String SMSCode) {
        showProgressDialog("处理中", null, null);
        VerifySMSCodeParams verifySMSCodeParams = new VerifySMSCodeParams();
        verifySMSCodeParams.setAuthSN(AuthSN);
        verifySMSCodeParams.setSMSCode(SMSCode);
        RequestEntity<VerifySMSCodeParams> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(verifySMSCodeParams);
        // The headers and body both come from the RequestEntity, which wraps the parameters set
        // above.
        OkHttpUtils.postString().url(Contants.APIURL.POST_VERIFYSMSCODE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Network or parse failures only dismiss the dialog and show a generic
                        // busy message; the user can tap again.
                        dismissProgressDialog();
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On success the dialog is closed here and opened again by
                        // makeHealthDocmentRquest, so the two requests run strictly one after the
                        // other.
                        if (response.isOK()) {
                            makeHealthDocmentRquest(contactData);
                        } else {
                            dismissProgressDialog();
                            // Shows the server's own error text, for example when the code is
                            // wrong.
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });
    }
    /**
     * Three guards (login, contact present, network) each show a long toast and return before any
     * dialog or request starts.
     */
    private void makeHealthDocmentRquest(final ContactData contact) {
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }
        if (contact == null) {
            ToastUtil.showLongToast("联系人信息不可用");
            return;
        }
        // Uses the application context, so the check does not depend on this activity.
        if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }
        showProgressDialog("处理中", null, null);

        // Maps the contact fields onto the request: uid becomes CitizenID, idCard becomes
        // CitizenIdentity, name becomes CitizenName, and grdaid is copied to Grdaid.
        MedicalServiceParam params = new MedicalServiceParam();
        params.setCitizenID(contact.getUid());
        params.setCitizenIdentity(contact.getIdCard());
        params.setCitizenName(contact.getName());
        params.setGrdaid(contact.getGrdaid());

        RequestEntity<MedicalServiceParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);

        OkHttpUtils.postString().url(Contants.APIURL.POST_DATAS_MEDICALSERVICE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // The result data of a successful response is taken as the page URL.
                            String url = response.getRstData();
                            // For a contact named "A", the page title is "医疗服务(A)".
                            final String name = "医疗服务(" + contact.getName() + ")";
                            WebViewActivity.start(ShortMessageSureActivity.this, name, url, contact);
                            // Finishing removes this screen, so going back from the web page does
                            // not return to the code entry.
                            finish();
                        } else {
                            // Any non-OK response gives the same fixed message; the server's error
                            // text is not shown here.
                            ToastUtil.showShortToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }
}
