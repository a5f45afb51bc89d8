/*
 * Connects the four view fields of SignContractActivity to their views by id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view; the other searches any
 * root passed in.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class SignContractActivity_ViewBinding implements Unbinder {
    private SignContractActivity target;

    @UiThread
    public SignContractActivity_ViewBinding(SignContractActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignContractActivity_ViewBinding(SignContractActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type; the description
        // string names the field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignContractActivity target = this.target;
        // A second unbind() throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.webView = null;
        target.btn_submit = null;
    }
}
