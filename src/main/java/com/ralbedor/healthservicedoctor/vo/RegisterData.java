/*
 * Write-only request body whose setters store values unchanged. Callers must pass the mobile with
 * its 86 prefix and the password already hashed, as the field comments require.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 账号资料请求体 (修改密码、修改姓名与身份证号)
 */
public class RegisterData {
    @SerializedName("Name")
    private String name;

    // 手机号, 带 86
    @SerializedName("Mobile")
    private String mobile;

    // 身份证号
    @SerializedName("Pin")
    private String pin;

    /**
     * Region is not converted either; under Gson's default settings, any field left unset stays
     * null and is omitted from the JSON.
     */
    @SerializedName("Region")
    private String region;

    // SHA1 后的密码
    @SerializedName("Password")
    private String password;

    // 短信验证码
    @SerializedName("Captcha")
    private String captcha;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
