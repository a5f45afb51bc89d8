package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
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
        return builder.setMessage(msg);
    }
}
