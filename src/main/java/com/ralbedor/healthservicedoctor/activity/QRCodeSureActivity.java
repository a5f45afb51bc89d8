/*
 * Runs a three-step authorization for one resident, each step as a server call behind a progress
 * dialog. On open it requests an authorization URL for the resident's uhid and draws it as a 200
 * dp QR code. The confirm button asks the server whether the resident has authorized yet. When the
 * answer is "true", it requests the medical-service page and opens it in WebViewActivity, then
 * closes itself. Both the URL request and the status check send the same parameters, built by
 * uhidRequest().
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.qrcode.QRCodeEncoder;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.BGAQRCodeUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.MedicalServiceParam;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 二维码授权: 居民用手机扫码授权查看健康档案, 授权后打开医疗服务
 */
public class QRCodeSureActivity extends BaseCompatActivity {
    /**
     * The resident id from the "data" extra; it is sent as UID in both authorization requests.
     */
    private String uhid;
    /**
     * Needed by onCreate for the prompt text and by openMedicalService for the request and page
     * title; start() always puts it in.
     */
    private ContactData contactData;

    public static void start(Context context, String uhid, ContactData contactData) {
        Intent intent = new Intent(context, QRCodeSureActivity.class);
        intent.putExtra("data", uhid);
        intent.putExtra("extra_contactdata", contactData);
        // SINGLE_TOP reuses this screen when it is already on top instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_sure);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("二维码授权");
        uhid = getIntent().getStringExtra("data");
        contactData = (ContactData) getIntent().getSerializableExtra("extra_contactdata");
        ((TextView) findViewById(R.id.tv_info)).setText("请用户 " + contactData.getName() + " 扫描二维码授权查看健康档案");
        findViewById(R.id.btn_qrcode_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAuthStatus();
            }
        });
        loadAuthUrl();
    }

    /**
     * A new request entity is built on each call. It always carries the uhid, the fixed AuthSecond
     * value and the signed-in doctor's name as OperatorName.
     */
    private RequestEntity<Map<String, Object>> uhidRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("UID", uhid);
        params.put("AuthSecond", 30);
        params.put("OperatorName", UserSession.getInstance().getUserInfo().getName());
        RequestEntity<Map<String, Object>> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        return requestEntity;
    }

    private void loadAuthUrl() {
        // Called once from onCreate; the QR image stays empty until the response arrives.
        showProgressDialog("加载中", null, null);
        RequestEntity<Map<String, Object>> requestEntity = uhidRequest();
        OkHttpUtils.postString().url(Contants.APIURL.POST_GETUHIDAUTHURL.getUrl())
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
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        // The response text is encoded as-is; a failure in encoding shows a toast
                        // and leaves the image unchanged.
                        try {
                            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(
                                    QRCodeEncoder.syncEncodeQRCode(response.getRstData(), BGAQRCodeUtil.dp2px(QRCodeSureActivity.this, 200)));
                        } catch (Exception e) {
                            ToastUtil.showLongToast("生成二维码失败");
                        }
                    }
                });
    }

    /**
     * Only the confirm button calls this, so the server is asked for the status only when the
     * doctor taps it.
     */
    private void checkAuthStatus() {
        showProgressDialog("处理中", null, null);
        RequestEntity<Map<String, Object>> requestEntity = uhidRequest();
        OkHttpUtils.postString().url(Contants.APIURL.POST_GETUHIDAUTHSTATUS.getUrl())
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
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        } else if ("true".equals(response.getRstData())) {
                            openMedicalService();
                        } else {
                            ToastUtil.showLongToast("用户尚未授权，请扫码授权");
                        }
                    }
                });
    }

    /**
     * The request is filled from the resident's contact data: uid, ID card, name and grdaid.
     */
    private void openMedicalService() {
        showProgressDialog("处理中", null, null);
        MedicalServiceParam params = new MedicalServiceParam();
        params.setCitizenID(contactData.getUid());
        params.setCitizenIdentity(contactData.getIdCard());
        params.setCitizenName(contactData.getName());
        params.setGrdaid(contactData.getGrdaid());
        RequestEntity<MedicalServiceParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_DATAS_MEDICALSERVICE.getUrl())
                .headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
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
                            // The response text is used as the page URL, and the contact goes
                            // along so the web screen can use it.
                            WebViewActivity.start(QRCodeSureActivity.this, "医疗服务(" + contactData.getName() + ")", response.getRstData(), contactData);
                            // This screen is closed after the web page opens, so Back leads past
                            // it.
                            finish();
                        } else {
                            ToastUtil.showLongToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }
}
