/*
 * Holds one completed service as Gson reads it from capitalised keys. Each getter hands back its
 * field unchanged, so a missing key gives null. Besides the display strings for the item, the date
 * and the people involved, it carries four ID strings (docId, serviceItemId, userId, planId) that
 * callers can pass on unchanged.
 */
package com.ralbedor.healthservicedoctor.vo.followup;

import com.google.gson.annotations.SerializedName;

/**
 * 已完成的服务 (随访表单)
 */
public class ServiceDoneItem {
    @SerializedName("ServiceItemName")
    private String serviceItemName;
    @SerializedName("ServiceDate")
    private String serviceDate;
    @SerializedName("ServiceUserName")
    private String serviceUserName;
    @SerializedName("UserName")
    private String userName;
    /**
     * registerTime and serviceDate are both unparsed strings, and nothing here relates or orders
     * them.
     */
    @SerializedName("RegisterTime")
    private String registerTime;
    @SerializedName("DocId")
    private String docId;
    @SerializedName("ServiceItemId")
    private String serviceItemId;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("PlanId")
    private String planId;

    public String getServiceItemName() {
        return serviceItemName;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getDocId() {
        return docId;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlanId() {
        return planId;
    }
}
