/*
 * Read-only Gson model of a guiding hospital's ID and name, Serializable so it can be passed
 * between screens.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 指导医院 (上级机构)
 */
public class GuidHospitalBean implements Serializable {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
