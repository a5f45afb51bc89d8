/*
 * Shows a URL in an in-app WebView with JavaScript and DOM storage turned on, titled by the
 * caller. setUpWebView is a hook that runs after the settings are applied and before the URL
 * loads, so subclasses can add their own client or JavaScript bridge. Back steps through the page
 * history before it leaves the screen. The contact passed to start() is kept and returned to the
 * base class through getCurrContactData().
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.ContactData;

/**
 * 网页: 在本页内打开传入的地址, 标题为传入的标题
 */
public class WebViewActivity extends BaseNeedContactActivity {
    /**
     * Protected, so subclasses can reach the same view that onCreate loads.
     */
    protected WebView webView;
    private ContactData contactData = null;

    /**
     * Extra keys "title", "url" and "extra_contactdata" must match what onCreate reads; subclasses
     * that build their own intent use the same keys.
     */
    public static void start(Context context, String title, String url, ContactData contactData) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("extra_contactdata", contactData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        contactData = (ContactData) getIntent().getSerializableExtra("extra_contactdata");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Must run before loadUrl so that a subclass's client or JavaScript interface is already
        // in place for the first page.
        setUpWebView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 加载地址之前调用; 默认在本页内打开链接
     */
    protected void setUpWebView(WebView webView) {
        // Setting any WebViewClient makes links open inside this WebView instead of an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first; only when there is none does the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected ContactData getCurrContactData() {
        // May be null when the caller passed no contact.
        return contactData;
    }
}
