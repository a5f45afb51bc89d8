/*
 * Reads the reply to a send-code request; its "AuthSN" value uses the same JSON key that
 * VerifySMSCodeParams writes when the code is checked.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 短信验证码已发送: 授权流水号与接收的手机号
 */
public class SendUHIDSMSCodeBean implements Serializable {
    @SerializedName("AuthSN")
    private String authSN;
    @SerializedName("Mobile")
    private String mobile;

    public String getAuthSN() {
        return authSN;
    }

    public String getMobile() {
        return mobile;
    }
}
