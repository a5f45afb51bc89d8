/*
 * Read-only Gson model of one management plan as the server returns it; apart from setState, it
 * changes only through parsing. Implementing Serializable lets a whole plan be put into an Intent
 * extra or a Bundle and passed to another screen.
 */
package com.ralbedor.healthservicedoctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 管理计划: PlanDate 为 "yyyy-MM-dd HH:mm", TargetType 为空格分隔的通知目标
 */
public class ManagePlanListBean implements Serializable {
    @SerializedName("ManagePlanId")
    private String managePlanId;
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
    @SerializedName("State")
    private String state;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("DoctorId")
    private String doctorId;
    @SerializedName("IsGroupPlan")
    private boolean isGroupPlan;

    public String getManagePlanId() {
        return managePlanId;
    }

    public String getManageType() {
        return manageType;
    }

    public String getManageName() {
        return manageName;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getState() {
        return state;
    }

    /**
     * This is the only setter, so a screen can change a plan's state locally without fetching the
     * plan again.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * The getter keeps the isIs prefix built on the field name; a missing key reads as false.
     */
    public boolean isIsGroupPlan() {
        return isGroupPlan;
    }
}
