/*
 * Read-only Gson model of a consultation form template's id and name, Serializable so it can be
 * passed between components.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 问诊单模板
 */
public class MedicalFormData implements Serializable {
    @SerializedName("Id")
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
