/*
 * Shows one signed agreement. start() passes the signing serial number (lsh). onCreate puts it
 * into the contract API path and sends a GET behind a progress dialog. On success the returned
 * HTML string is rendered straight into the WebView. On failure the server's error message is
 * shown as a toast and the WebView stays empty.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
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
 * 查看签约协议: 按签约流水号取回签约时的协议 html, 在 WebView 中显示.
 */
public class WebViewLoadHtmlStringActivity extends BaseCompatActivity {
    /**
     * Kept as a field so the response callback can load the HTML into it.
     */
    private WebView webView;

    public static void start(Activity activity, String lsh) {
        Intent intent = new Intent(activity, WebViewLoadHtmlStringActivity.class);
        intent.putExtra("data", lsh);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_load_html_string);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("签约协议");
        webView = (WebView) findViewById(R.id.webView);
        // The serial number from start() is the only input; the request is sent once, when the
        // screen is created.
        getSignContract(getIntent().getStringExtra("data"));
    }

    /**
     * 获取签约协议
     */
    private void getSignContract(String lsh) {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_Signed_GetSignContractByLsh.getUrl().replace("{lsh}", lsh))
                .headers(requestEntity.getHeader())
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
                        if (response.isOK()) {
                            // The HTML is loaded from the response string rather than fetched from
                            // a URL, and is read as UTF-8 text/html.
                            webView.loadDataWithBaseURL("", response.getRstData(), "text/html", "utf-8", "");
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
