/*
 * Carries one label change for a signed member as three strings, each with a plain getter and
 * setter. It does no validation, and unset fields read as null.
 */
package com.ralbedor.healthservicedoctor.vo;

public class UpdateSignedUserLable {

    private String SignMemberId; //ID
    private String LabelName; //标签名
    private String LableCode; //标签代码

    public String getSignMemberId() {
        return SignMemberId;
    }

    public void setSignMemberId(String signMemberId) {
        SignMemberId = signMemberId;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }

    public String getLableCode() {
        return LableCode;
    }

    public void setLableCode(String lableCode) {
        LableCode = lableCode;
    }
}
