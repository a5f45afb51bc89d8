/*
 * Read-only Gson model filled from the "IM" and "Submitted" keys; with no setters its values come
 * only from parsing, and a missing "Submitted" reads as false.
 */
package com.ralbedor.healthservicedoctor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 随访计划中的一名居民 (IM 帐号) 及其随访表单是否已提交
 */
public class ListFollowFormByManageId {
    @SerializedName("IM")
    private String IM;
    @SerializedName("Submitted")
    private boolean submitted;

    public String getIM() {
        return IM;
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
