/*
 * Shows toasts using the context from MyApplication.getInstance(), so callers need no Context; the
 * long and short variants only choose the duration.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.widget.Toast;

import com.ralbedor.healthservicedoctor.activity.MyApplication;

/**
 * 全局 Toast, 使用 MyApplication 作为 Context
 */
public class ToastUtil {

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        // A null message shows nothing.
        if (msg == null) {
            return;
        }
        Toast.makeText(MyApplication.getInstance(), msg, duration).show();
    }
}
