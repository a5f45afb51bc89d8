/*
 * Write-only request body for sending an authorisation code; each setter fills one JSON key, and
 * nothing is read back.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 发送健康档案授权短信验证码的参数
 */
public class SendUHIDSMSCodeParams {
    @SerializedName("AuthAppName")
    private String authAppName;
    /**
     * This is a primitive int, so it is sent as 0 when setAuthSecond is never called, whereas
     * unset String fields stay null and Gson's default settings leave them out.
     */
    @SerializedName("AuthSecond")
    private int authSecond;
    @SerializedName("AuthTreatment")
    private String authTreatment;
    /**
     * Uses the same "UID" key that SearchUHIDBeans reads.
     */
    @SerializedName("UID")
    private String uid;
    @SerializedName("Name")
    private String name;
    @SerializedName("OperatorName")
    private String operatorName;

    public void setAuthAppName(String authAppName) {
        this.authAppName = authAppName;
    }

    public void setAuthSecond(int authSecond) {
        this.authSecond = authSecond;
    }

    public void setAuthTreatment(String authTreatment) {
        this.authTreatment = authTreatment;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
