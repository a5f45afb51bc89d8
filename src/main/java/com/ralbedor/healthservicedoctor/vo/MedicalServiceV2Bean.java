package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 医疗服务: 是否需要健康档案授权 (OpenRoot), 不需要时的地址, 可用的授权方式 ("1" 可用)
 */
public class MedicalServiceV2Bean {
    /**
     * Defaults to false when OpenRoot is absent, so a missing key reads as no authorization
     * needed.
     */
    @SerializedName("OpenRoot")
    private boolean openRoot;
    @SerializedName("Url")
    private String url;
    /**
     * These are strings rather than booleans, so availability is tested by comparing with "1"
     * using equals.
     */
    @SerializedName("BarCodeRoot")
    private String barCodeRoot;
    @SerializedName("MsgCodeRoot")
    private String msgCodeRoot;

    public boolean isOpenRoot() {
        return openRoot;
    }

    public String getUrl() {
        return url;
    }

    public String getBarCodeRoot() {
        return barCodeRoot;
    }

    public String getMsgCodeRoot() {
        return msgCodeRoot;
    }
}
