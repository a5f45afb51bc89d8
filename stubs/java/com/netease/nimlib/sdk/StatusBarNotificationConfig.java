/*
 * Stand-in for the NetEase IM SDK status-bar notification settings: a plain value object (the
 * app stores it in its preferences).
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean hideContent = false;
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean downTimeToggle = false;
    public String downTimeBegin;
    public String downTimeEnd;
    // 提示音的 uri, null 为系统默认
    public String notificationSound;
}
