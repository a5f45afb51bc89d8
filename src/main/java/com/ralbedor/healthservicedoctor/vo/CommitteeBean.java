/*
 * Gson model of a committee's code and name, Serializable for Intents and Bundles; its setters
 * also let the client build entries instead of only reading them from JSON.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 居委会 (行政村); 编码含 "-1" 表示所有居委会
 */
public class CommitteeBean implements Serializable {
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
