/*
 * Wraps SharedPreferences. The login account lives in the shared file "Demo", while per-account
 * values go to a file named after the uid. Writes use apply, so they return before the disk write
 * finishes, and reads return null when a key is absent.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbedor.healthservicedoctor.activity.MyApplication;

/**
 * 本地保存的登录账号, 以及按账号区分的键值
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";

    public static void saveUserAccount(String account) {
        getSharedPreferences(null).edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        // Null until saveUserAccount has run at least once.
        return getSharedPreferences(null).getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveString(String uid, String key, String value) {
        getSharedPreferences(uid).edit().putString(key, value).apply();
    }

    public static String getString(String uid, String key) {
        return getSharedPreferences(uid).getString(key, null);
    }

    public static void clearString(String uid, String key) {
        getSharedPreferences(uid).edit().remove(key).apply();
    }

    // 每个账号一个文件
    private static SharedPreferences getSharedPreferences(String uid) {
        // A null uid selects the shared file. Otherwise uid "abc" maps to the file "Demo.abc", so
        // one account's keys never collide with another's.
        String name = uid == null ? "Demo" : "Demo." + uid;
        return MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
