/*
 * Holds the single "UID" value read from a record-lookup response and exposes it through getUID.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 查到的健康档案唯一编码
 */
public class SearchUHIDBeans {
    @SerializedName("UID")
    private String uid;

    public String getUID() {
        return uid;
    }
}
