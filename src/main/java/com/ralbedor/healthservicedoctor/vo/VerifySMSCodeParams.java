/*
 * Request body for checking a code: an "AuthSN" under the same key SendUHIDSMSCodeBean reads, plus
 * the SMS code. Both fields are set before sending.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 校验健康档案授权短信验证码的参数
 */
public class VerifySMSCodeParams {
    @SerializedName("AuthSN")
    private String authSN;
    @SerializedName("SMSCode")
    private String smsCode;

    public void setAuthSN(String authSN) {
        this.authSN = authSN;
    }

    public void setSMSCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
