/*
 * Request body for creating or updating a management plan, filled only through setters and turned
 * into JSON by Gson under the SerializedName keys, so manageName is sent as "ManageName". Fields
 * left unset stay null, and Gson leaves null fields out of the JSON under its default settings.
 */
package com.ralbedor.healthservicedoctor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 创建/更新管理计划的参数 (更新时带上 ManagePlanId, CreateTime, DoctorId, State)
 */
public class CreateManagePlanParam {
    /**
     * Each key below must match the server's field name exactly; a Java field can be renamed
     * freely, but a SerializedName value cannot.
     */
    @SerializedName("ManageType")
    private String manageType;
    @SerializedName("ManageName")
    private String manageName;
    @SerializedName("PlanDate")
    private String planDate;
    @SerializedName("TargetType")
    private String targetType;
    @SerializedName("PushContent")
    private String pushContent;
    @SerializedName("Tag")
    private String tag;
    @SerializedName("UserID")
    private String userID;
    /**
     * A primitive, so it is always sent and stays false unless setIsGroupPlan(true) was called.
     */
    @SerializedName("IsGroupPlan")
    private boolean isGroupPlan;
    @SerializedName("ManagePlanId")
    private String managePlanId;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("DoctorId")
    private String doctorId;
    @SerializedName("State")
    private String state;

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public void setManageName(String manageName) {
        this.manageName = manageName;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setIsGroupPlan(boolean isGroupPlan) {
        this.isGroupPlan = isGroupPlan;
    }

    public void setManagePlanId(String managePlanId) {
        this.managePlanId = managePlanId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
