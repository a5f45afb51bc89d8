/*
 * Base class for screens with a custom toolbar and one tracked progress dialog. Subclasses call
 * setToolBar after setContentView, then bracket each network request with showProgressDialog and
 * dismissProgressDialog. At most one dialog is referenced at any time.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.netease.nim.uikit.common.activity.UI;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.DialogUtil;

/**
 * 公共的 Activity 基类: 带返回键的 Toolbar 与阻塞式进度框
 */
public abstract class BaseCompatActivity extends UI {
    private ProgressDialog progressDialog;

    protected void setToolBar(int toolbarViewId, boolean showBack) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarViewId);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title; the subclasses fill a toolbar_title text view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (showBack) {
            toolbar.setNavigationIcon(R.mipmap.ic_navigation);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigateUpClicked();
                }
            });
        }
    }

    /**
     * By default the toolbar back arrow acts like the back key; subclasses can override this
     * method to change it.
     */
    public void onNavigateUpClicked() {
        onBackPressed();
    }

    protected void showProgressDialog(String message, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        // Dismissing first matters: without it, an earlier dialog would stay on screen with no
        // reference left to close it.
        dismissProgressDialog();
        progressDialog = DialogUtil.showProgressDialog(this, message, cancelBtnStr, cancelBtnListener);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared so that a repeated dismiss does nothing.
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction stops the dialog's window from leaking when the screen
        // closes during a pending request.
        dismissProgressDialog();
        super.onDestroy();
    }
}
