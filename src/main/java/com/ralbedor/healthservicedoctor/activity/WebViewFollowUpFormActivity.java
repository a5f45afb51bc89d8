/*
 * Opens a follow-up form page in the WebView and returns results to an Activity or a Fragment.
 * Both startForResult forms build the same intent, adding the form JSON, a go-back URL suffix, an
 * action to run and optional photo-upload parameters to the base extras. Its override of
 * setUpWebView runs inside the base onCreate before the page loads. It exposes the form JSON to
 * the page, catches navigation to URLs ending in the suffix to run the action, and shows a "照片"
 * button when photo parameters are present.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.PicUploadModelBean;
import com.ralbedor.healthservicedoctor.webaction.GotoFollowUpInfoAction;

/**
 * 随访表单网页: 表单参数 (JSON) 由 window.android.getFormParam() 交给页面; 页面转到 "地址+返回后缀" 时
 * 执行返回动作. 带有图片上传参数时, 右上角 "照片" 打开随访照片页
 */
public class WebViewFollowUpFormActivity extends WebViewActivity {

    public static void startForResult(Activity activity, String title, String url, String gobackSuffix, GotoFollowUpInfoAction action,
                                      ContactData contactData, String formParam, PicUploadModelBean picUploadModelBean, int requestCode) {
        // The result comes back to the calling activity's onActivityResult under the given request
        // code.
        activity.startActivityForResult(intent(activity, title, url, gobackSuffix, action, contactData, formParam, picUploadModelBean), requestCode);
    }

    /**
     * 由 Fragment 打开, 结果回到该 Fragment 的 onActivityResult
     */
    public static void startForResult(Fragment fragment, String title, String url, String gobackSuffix, GotoFollowUpInfoAction action,
                                      ContactData contactData, String formParam, PicUploadModelBean picUploadModelBean, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getActivity(), title, url, gobackSuffix, action, contactData, formParam, picUploadModelBean), requestCode);
    }

    /**
     * Reuses the base keys for title, url and contact, so the inherited onCreate shows and loads
     * them unchanged.
     */
    private static Intent intent(Context context, String title, String url, String gobackSuffix, GotoFollowUpInfoAction action,
                                 ContactData contactData, String formParam, PicUploadModelBean picUploadModelBean) {
        Intent intent = new Intent(context, WebViewFollowUpFormActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("extra_contactdata", contactData);
        intent.putExtra("goback", gobackSuffix);
        intent.putExtra("action", action);
        intent.putExtra("data", formParam);
        intent.putExtra("pic", picUploadModelBean);
        return intent;
    }

    @Override
    protected void setUpWebView(WebView webView) {
        // Read into finals so the JavaScript bridge and the WebViewClient below can capture them.
        final String formParam = getIntent().getStringExtra("data");
        final String gobackSuffix = getIntent().getStringExtra("goback");
        final GotoFollowUpInfoAction action = (GotoFollowUpInfoAction) getIntent().getSerializableExtra("action");
        // The page reaches this object as window.android; getFormParam returns the JSON string
        // passed in by the caller.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getFormParam() {
                return formParam;
            }
        }, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A match runs the action and returns true, so the WebView does not load that URL.
                // For example, with suffix "/back", a link ending in "/back" triggers the action.
                // Every other URL returns false and loads inside the WebView.
                if (url.endsWith(gobackSuffix)) {
                    action.execute(WebViewFollowUpFormActivity.this);
                    return true;
                }
                return false;
            }
        });

        // The photo button is added only when upload parameters were passed; otherwise tv_save
        // keeps the layout's own state.
        final PicUploadModelBean picUploadModelBean = (PicUploadModelBean) getIntent().getSerializableExtra("pic");
        if (picUploadModelBean != null) {
            TextView tvSave = (TextView) findViewById(R.id.tv_save);
            tvSave.setText("照片");
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 同 FamilyFollowUpPhotoActivity.start(Context, PicUploadModelBean)
                    Intent intent = new Intent();
                    // The target is named by a string, so the compiler will not flag it if that
                    // class is renamed or moved.
                    intent.setClassName(WebViewFollowUpFormActivity.this, "com.ralbedor.healthservicedoctor.activity.visitmanage.FamilyFollowUpPhotoActivity");
                    // This key carries the PicUploadModelBean, not a ContactData, for the photo
                    // screen to read.
                    intent.putExtra("extra_contactdata", picUploadModelBean);
                    startActivity(intent);
                }
            });
        }
    }
}
