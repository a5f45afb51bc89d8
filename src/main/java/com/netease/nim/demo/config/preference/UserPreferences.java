/*
 * Keeps notification settings in one SharedPreferences file named "UserPreferences", which is not
 * split per account. The status bar config is stored as a Gson JSON string, while the toggle and
 * the ring URI are plain entries. Every write uses apply and returns before the data reaches disk.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ralbedor.healthservicedoctor.activity.MyApplication;

/**
 * 消息提醒设置: 新消息提醒开关、状态栏提醒配置、提示音
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";
    private static final String KEY_RING_VOICE_URI = "ring_voice_uri";

    // 未保存过时返回默认配置, 不会返回 null
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        // Each call parses the JSON again and returns a new object, so changing it has no effect
        // until it is passed back to setStatusConfig.
        return json == null ? new StatusBarNotificationConfig() : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, new Gson().toJson(config)).apply();
    }

    public static boolean getNotificationToggle() {
        // Defaults to true, so notifications stay on until switched off.
        return getPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        getPreferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    // 未选择过提示音时为 null (跟随系统)
    public static String getRingVoiceUri() {
        return getPreferences().getString(KEY_RING_VOICE_URI, null);
    }

    public static void setRingVoiceUri(String uri) {
        // Passing null to putString removes the entry, so getRingVoiceUri goes back to returning
        // null.
        getPreferences().edit().putString(KEY_RING_VOICE_URI, uri).apply();
    }

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }
}
