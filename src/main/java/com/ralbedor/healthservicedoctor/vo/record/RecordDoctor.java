/*
 * Holds one doctor record that Gson fills from the keys UserId, Name, Sex and DepartmentName. Each
 * getter turns a missing value into an empty string, so callers need no null check.
 */
package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 本机构医生（责任医生、建档医生的候选）。pinyin、allAlpha 由客户端计算，用于搜索
 */
public class RecordDoctor implements Serializable {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Sex")
    private String sex;
    @SerializedName("DepartmentName")
    private String departmentName;
    /**
     * transient keeps these two fields out of Java serialization, and Gson skips transient fields
     * by default. They stay null until they are set.
     */
    private transient String pinyin;
    private transient String allAlpha;

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public String getDepartmentName() {
        return departmentName == null ? "" : departmentName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAllAlpha() {
        return allAlpha;
    }

    public void setAllAlpha(String allAlpha) {
        this.allAlpha = allAlpha;
    }
}
