/*
 * Pairs a Gson-mapped code and name with two unannotated booleans, check and enable, which Gson
 * reads and writes under their own field names. The code and name can be set only through the
 * two-argument constructor or deserialization, while the flags have setters. It is Serializable,
 * so label lists can go through Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 居民标签 (人群分类), 也用作可多选的字典项 (暴露史, 燃料类型)
 */
public class CrowdCategory implements Serializable {
    @SerializedName("LabelCode")
    private String labelCode;
    @SerializedName("Name")
    private String name;
    /**
     * Defaults to false, so a new label starts unchecked.
     */
    private boolean check;
    // 默认可选
    private boolean enable = true;

    /**
     * Gson can create instances through this no-arg constructor, so enable's true initializer
     * still applies when "enable" is missing from the JSON.
     */
    public CrowdCategory() {
    }

    public CrowdCategory(String labelCode, String name) {
        this.labelCode = labelCode;
        this.name = name;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
