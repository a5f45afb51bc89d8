/*
 * Builds two kinds of dialog. One is an alert builder that the caller finishes and shows itself.
 * The other is a spinner progress dialog that is shown at once and returned, so the caller can
 * dismiss it later.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 简单提示对话框
 */
public class DialogUtil {

    /**
     * title 为 null 时不显示标题; 调用方自行添加按钮并 show()
     */
    public static AlertDialog.Builder dialogBuilder(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // setMessage returns the same builder, so callers can keep chaining buttons onto the
        // result.
        return builder.setMessage(msg);
    }

    /**
     * 显示不可取消的进度框 (BaseCompatActivity 与 BaseFragment 共用)
     */
    public static ProgressDialog showProgressDialog(Context context, String message, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        // With cancelling turned off, the back key and taps outside the dialog do nothing, so the
        // cancel button and its listener are the user's way to stop it.
        progressDialog.setCancelable(false);
        progressDialog.setButton(cancelBtnStr, cancelBtnListener);
        progressDialog.show();
        return progressDialog;
    }
}
