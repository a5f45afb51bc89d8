/*
 * Read-only latest-version data filled by Gson. getVersionName and getDescription return ""
 * instead of null so they can be shown directly, while getUrl and getShare can still return null.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端最新版本信息
 */
public class VersionInfo {
    /**
     * This is a primitive, so it is 0 when the response has no "VersionCode".
     */
    @SerializedName("VersionCode")
    private int versionCode;

    @SerializedName("VersionName")
    private String versionName;

    // 安装包下载地址
    @SerializedName("Url")
    private String url;

    // 分享 (下载页) 地址
    @SerializedName("Share")
    private String share;

    // 更新说明
    @SerializedName("Description")
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getShare() {
        return share;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }
}
