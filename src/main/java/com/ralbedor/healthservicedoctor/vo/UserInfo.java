/*
 * Holds a user's profile as read from JSON through Gson: organisation, messaging ID and token,
 * permission codes and group list. Annotated fields take the key in @SerializedName, and the FD_
 * fields are matched by their own names. Every String getter maps null to "", while getWorkID,
 * getPermissions and getGroups return the stored value, which may be null. Unlike the other beans
 * here, it does not implement Serializable.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo {
    @SerializedName( "ID" )
    private String id;

    @SerializedName( "OrgId" )
    private String orgId;

    @SerializedName( "OrgName" )
    private String orgName;

    @SerializedName( "Name" )
    private String name;

    @SerializedName( "Avatar" )
    private String avatar;

    @SerializedName( "IM_ID" )
    private String iM_ID;

    @SerializedName( "IM_Token" )
    private String iM_Token;

    @SerializedName("DoctorId")
    private String doctorId;



    /**
     * Typed as Object, workID takes whatever JSON form arrives. Gson then gives a String, a Double
     * for any number, a List or a map, so callers must check the type before using it.
     */
    @SerializedName( "WorkID" )
    private Object workID;

    @SerializedName( "LoginName" )
    private String loginName;

    /**
     * The list is stored and returned as given, so an absent key leaves it null and callers must
     * check before iterating over the codes.
     */
    @SerializedName( "Permissions" )
    private List<Integer> permissions;

    /**
     * The FD_ fields carry no annotation, so Gson maps each one to a JSON key spelled exactly as
     * the field name, such as FD_IdNum.
     */
    private String FD_IdNum;//Id Number
private String FD_Community;//Community Code
    private String FD_Area;//Area Code
    private String FD_CertifiedNo;
    private String FD_PhoneNo;//mobile phone
    private String FD_PracticeId;//serve special

/*
Permissions:
0 出诊
1 上下班
2 群管理员
3 管理

*/

    @SerializedName( "Groups" )
    private List<UserGroupInfo> groups;

    /**
     * Replaces null with "" only in the returned value and leaves the field null, unlike
     * SignServiceGroup.getId, which writes the "" back.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId == null ? "" : orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName==null?"":orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getName() {
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar==null?"":avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIM_ID() {
        return iM_ID==null?"":iM_ID;
    }

    public void setIM_ID(String iM_ID) {
        this.iM_ID = iM_ID;
    }

    public String getIM_Token() {
        return iM_Token==null?"":iM_Token;
    }

    public void setIM_Token(String iM_Token) {
        this.iM_Token = iM_Token;
    }

    public List<Integer> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Integer> permissions) {
        this.permissions = permissions;
    }

    public List<UserGroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<UserGroupInfo> groups) {
        this.groups = groups;
    }

    public String getLoginName() {
        return loginName==null?"":loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getFD_IdNum() {
        return FD_IdNum==null?"":FD_IdNum;
    }

    public void setFD_IdNum(String FD_IdNum) {
        this.FD_IdNum = FD_IdNum;
    }


    public String getFD_Community() {
        return FD_Community==null?"":FD_Community;
    }

    public void setFD_Community(String FD_Community) {
        this.FD_Community = FD_Community;
    }

    public String getFD_Area() {
        return FD_Area==null?"":FD_Area;
    }

    public void setFD_Area(String FD_Area) {
        this.FD_Area = FD_Area;
    }

    public String getFD_CertifiedNo() {
        return FD_CertifiedNo==null?"":FD_CertifiedNo;
    }

    public void setFD_CertifiedNo(String FD_CertifiedNo) {
        this.FD_CertifiedNo = FD_CertifiedNo;
    }

    public String getFD_PhoneNo() {
        return FD_PhoneNo==null?"":FD_PhoneNo;
    }

    public void setFD_PhoneNo(String FD_PhoneNo) {
        this.FD_PhoneNo = FD_PhoneNo;
    }

    public String getFD_PracticeId() {
        return FD_PracticeId==null?"":FD_PracticeId;
    }

    public void setFD_PracticeId(String FD_PracticeId) {
        this.FD_PracticeId = FD_PracticeId;
    }

    public Object getWorkID() {
        return workID;
    }

    public void setWorkID(Object workID) {
        this.workID = workID;
    }

    //Doctor ID
    public String getDoctorId() {
        return doctorId==null?"":doctorId;
    }
//Doctor ID
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
