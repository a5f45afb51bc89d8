/*
 * Write-only request body that identifies a resident by ID, identity number, name and Grdaid.
 * @SerializedName fixes the keys, so the fields can be renamed without changing the JSON.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 医疗服务请求参数 (居民)
 */
public class MedicalServiceParam {
    @SerializedName("CitizenID")
    private String citizenID;
    @SerializedName("CitizenIdentity")
    private String citizenIdentity;
    @SerializedName("CitizenName")
    private String citizenName;
    @SerializedName("Grdaid")
    private String grdaid;

    public void setCitizenID(String citizenID) {
        this.citizenID = citizenID;
    }

    public void setCitizenIdentity(String citizenIdentity) {
        this.citizenIdentity = citizenIdentity;
    }

    public void setCitizenName(String citizenName) {
        this.citizenName = citizenName;
    }

    public void setGrdaid(String grdaid) {
        this.grdaid = grdaid;
    }
}
