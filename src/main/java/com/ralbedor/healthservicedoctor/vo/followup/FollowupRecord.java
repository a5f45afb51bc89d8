/*
 * Holds one follow-up entry as Gson reads it from keys such as "CitizenName". There are no
 * setters, so the getters return exactly what was parsed, and a key missing from the response
 * yields null rather than an empty string.
 */
package com.ralbedor.healthservicedoctor.vo.followup;

import com.google.gson.annotations.SerializedName;

/**
 * 一条随访记录 (随访历史, 未提交随访, 专项档案)
 */
public class FollowupRecord {
    @SerializedName("CitizenName")
    private String citizenName;
    @SerializedName("ServiceItemName")
    private String serviceItemName;
    /**
     * Kept as the raw response string; this class does no date parsing or format check.
     */
    @SerializedName("ServiceDate")
    private String serviceDate;
    @SerializedName("FollowType")
    private String followType;
    @SerializedName("ServiceUserName")
    private String serviceUserName;
    @SerializedName("HospitalName")
    private String hospitalName;

    public String getCitizenName() {
        return citizenName;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getFollowType() {
        return followType;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}
