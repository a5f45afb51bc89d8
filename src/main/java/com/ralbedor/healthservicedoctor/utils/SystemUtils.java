/*
 * Wraps three Android system calls in static methods: starting the dialer with a tel: URI without
 * placing the call, reading this package's version name, and hiding the soft keyboard.
 * hideKeyboard picks a view, and hideSoftInputFromWindow hands that view's window token to
 * InputMethodManager.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关: 拨号, 版本名, 隐藏软键盘
 */
public class SystemUtils {

    /**
     * 打开拨号界面 (不直接呼出, 无需 CALL_PHONE 权限)
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the context may not be an Activity, for example the application context,
        // and startActivity from such a context without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, so this fallback yields an empty name
            // instead of an exception.
            return "";
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window's token, so the
            // keyboard can be hidden either way.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInputFromWindow(view, activity);
    }

    public static void hideSoftInputFromWindow(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
