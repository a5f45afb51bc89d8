/*
 * Stores and reads strings in the app's default SharedPreferences, returning "" for keys never
 * written.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 的简单封装 (记住上次登录的账号、机构)
 */
public class TinyDB {
    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * 不存在时返回 ""
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getString right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
