/*
 * Submits free-text feedback. Blank input after trimming is rejected with a toast before any
 * request. Otherwise the text is URL-encoded into the feedback API path and posted with an empty
 * body behind a progress dialog. On success it shows a thank-you toast and closes. On failure it
 * stays open so the user can try again.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class SuggestActivity extends BaseCompatActivity {
    private EditText et_suggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.me_help);
        et_suggest = (EditText) findViewById(R.id.et_suggest);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first means input of only spaces counts as empty and is rejected below.
        String content = et_suggest.getText().toString().trim();
        if (content.equals("")) {
            ToastUtil.showLongToast("请输入您的意见或建议");
            return;
        }
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // 内容在地址里, 需编码
        String url = Contants.APIURL.CreateFeedback.getUrl().replace("{content}", Uri.encode(content));
        // The body is empty because the feedback text travels in the URL.
        OkHttpUtils.postString().url(url).headers(requestEntity.getHeader()).content("").build()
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
                            ToastUtil.showLongToast("提交成功，感谢您的反馈");
                            // The screen closes only on success; errors keep the typed text so it
                            // can be sent again.
                            finish();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
