/*
 * Collects the inputs of a follow-up form through setters, and Gson writes each one under its
 * @SerializedName key, for instance documentId as "DocumentId". Only tags can be read back in
 * code; the object exists to be turned into JSON. With Gson's default settings, String fields that
 * were never set stay null and are left out, while the primitive coordinates are always written.
 * It is also Serializable, so it can go through Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo.followup;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 随访表单参数: 以 JSON 交给随访表单页面 (Action "1" 新建, "2" 编辑)
 */
public class FollowUpFormParam implements Serializable {
    @SerializedName("DocumentId")
    private String documentId;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("UserSex")
    private String userSex;
    @SerializedName("CredentialsType")
    private String credentialsType;
    @SerializedName("CredentialsNo")
    private String credentialsNo;
    @SerializedName("DoctorId")
    private String doctorId;
    @SerializedName("DoctorName")
    private String doctorName;
    @SerializedName("DocOrgId")
    private String docOrgId;
    @SerializedName("DocOrgName")
    private String docOrgName;
    /**
     * The key and the field both use the spelling DocorLoginName; changing either one changes the
     * JSON key that is written.
     */
    @SerializedName("DocorLoginName")
    private String docorLoginName;
    @SerializedName("DoctorToken")
    private String doctorToken;
    @SerializedName("FollowType")
    private String followType;
    @SerializedName("Action")
    private String action;
    @SerializedName("ServiceId")
    private String serviceId;
    @SerializedName("ServiceItemId")
    private String serviceItemId;
    @SerializedName("PrototypeId")
    private String prototypeId;
    @SerializedName("ServicePersonId")
    private String servicePersonId;
    @SerializedName("RegisteredPersonId")
    private String registeredPersonId;
    @SerializedName("PlanId")
    private String planId;
    /**
     * Primitive doubles start at 0.0, so a form built without setLatitude or setLongitude still
     * serializes 0.0 for both coordinates rather than omitting them.
     */
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    /**
     * Starts as an empty ArrayList and has no setter, so labels are added by mutating the list
     * that getTags() returns.
     */
    @SerializedName("Tags")
    private List<CrowdCategory> tags = new ArrayList<>();

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setCredentialsType(String credentialsType) {
        this.credentialsType = credentialsType;
    }

    public void setCredentialsNo(String credentialsNo) {
        this.credentialsNo = credentialsNo;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDocOrgId(String docOrgId) {
        this.docOrgId = docOrgId;
    }

    public void setDocOrgName(String docOrgName) {
        this.docOrgName = docOrgName;
    }

    public void setDocorLoginName(String docorLoginName) {
        this.docorLoginName = docorLoginName;
    }

    public void setDoctorToken(String doctorToken) {
        this.doctorToken = doctorToken;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    /**
     * Accepts any string; nothing here limits the value to the codes listed in the class comment.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceItemId(String serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    public void setPrototypeId(String prototypeId) {
        this.prototypeId = prototypeId;
    }

    public void setServicePersonId(String servicePersonId) {
        this.servicePersonId = servicePersonId;
    }

    public void setRegisteredPersonId(String registeredPersonId) {
        this.registeredPersonId = registeredPersonId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    /**
     * There is no range check, so values outside -90..90 (or -180..180 for longitude) are stored
     * as given.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the internal list itself, not a copy, so anything the caller adds is what Gson later
     * writes under "Tags".
     */
    public List<CrowdCategory> getTags() {
        return tags;
    }
}
