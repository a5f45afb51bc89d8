/*
 * Pairs a DAType string with a PersonalRecord and a FamilyRecord, which Gson reads from the
 * mixed-case keys given.
 */
package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;

public class RecordSearchInfo {

    @SerializedName("DAType")
    private String daType;                  // 档案类型
    @SerializedName("hPrInfoEntity")
    private PersonalRecord personalRecord;  // 个人档案信息
    @SerializedName("jTDAQueryOutModel")
    private FamilyRecord familyRecord;      // 家庭档案信息

    public String getDaType() {
        return daType == null ? "" : daType;
    }

    public void setDaType(String daType) {
        this.daType = daType;
    }

    /**
     * Both record getters return the field unchanged, so either can be null when its key is
     * missing; only getDaType falls back to "".
     */
    public PersonalRecord getPersonalRecord() {
        return personalRecord;
    }

    public void setPersonalRecord(PersonalRecord personalRecord) {
        this.personalRecord = personalRecord;
    }

    public FamilyRecord getFamilyRecord() {
        return familyRecord;
    }

    public void setFamilyRecord(FamilyRecord familyRecord) {
        this.familyRecord = familyRecord;
    }

}
