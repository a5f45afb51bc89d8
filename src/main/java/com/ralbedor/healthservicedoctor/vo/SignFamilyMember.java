/*
 * Holds one signed family member's profile as a Serializable bean, mostly plain getter and setter
 * pairs plus a few derived readers for display. getAllAddress, getMainAddress and getSubAddress
 * build address text from RegionName, ServiceAreaName and Address on every call without caching,
 * so they reflect the latest setter calls. getNoPrefixPhone likewise derives a number from Mobile.
 * Some accessors do not follow their field names: getIdCard reads IdentityId, getIm_guid reads
 * IM_ID, and isCreatedUHID and setCreatedUHID use IsCreatedUHID.
 */
package com.ralbedor.healthservicedoctor.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SignFamilyMember implements Serializable {

    // 家庭成员ID
    private long Id;

    // 是否已确认
    private boolean Confirmed;

    private String Snick;
    // 是否已创建UHID
    private boolean IsCreatedUHID;

    // 姓名
    private String Name;

    // 证件号码
    private String IdentityId;

    // 手机号 电话号码
    private String Mobile;

    // 出生日期
    private String Birthday;

    // 性别
    private String Gender;

    // 省份行政区划地址
    private String Region;

    // 详细地址
    private String Address;

    // 签约任务
    private boolean Signing;
    private String UserSysId;
    /**
     * ImId is a separate field from IM_ID further down. ImId is read through getImId and IM_ID
     * through getIm_guid, so setting one leaves the other unchanged.
     */
    private String ImId;
    private String ImToken;
    private String JobId;
    private String EducationId;
    private String RegionName;
    private String ServiceAreaName;

    // 服务区域Id
    private String ServiceAreaId;
    private String JobName;
    private String EducationName;
    private String IM_ID;
    private String NickName;

    // 标签信息描述
    private String TagsString;
    /**
     * TaskCount is a plain int, so it reads 0 when never set, just as Id reads 0 and every boolean
     * flag reads false.
     */
    private int TaskCount;
    private String ServiceGroupId;
    /**
     * SignMemberId is a String kept apart from the long Id field; setting one does not touch the
     * other.
     */
    private String SignMemberId; //ID
    private String Relationship;
    private String PayState;//付款状态
    private String StreetId;
    private String StreetName;
    private String SignChannal;//签约类型
    private boolean NewSign;


    public String getSnick() {
        return Snick;
    }

    public void setSnick(String snick) {
        this.Snick = snick;
    }


    public boolean isCreatedUHID() {
        return IsCreatedUHID;
    }

    public void setCreatedUHID(boolean createdUHID) {
        this.IsCreatedUHID = createdUHID;
    }

    public String getUserSysId() {
        return UserSysId;
    }

    public void setUserSysId(String userSysId) {
        UserSysId = userSysId;
    }


    public String getImId() {
        return ImId;
    }

    public void setImId(String imId) {
        ImId = imId;
    }

    public String getImToken() {
        return ImToken;
    }

    public void setImToken(String imToken) {
        ImToken = imToken;
    }

    public String getRelationship() {
        return Relationship;
    }

    public void setRelationship(String relationship) {

        Relationship = relationship;
    }

    public String getSignMemberId() {
        return SignMemberId;
    }

    public void setSignMemberId(String signMemberId) {
        SignMemberId = signMemberId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdCard() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        this.IdentityId = identityId;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }


    public String getServiceGroupId() {
        return ServiceGroupId;
    }

    public void setServiceGroupId(String serviceGroupId) {
        ServiceGroupId = serviceGroupId;
    }

    public String getIm_guid() {
        return IM_ID;
    }

    public void setIm_guid(String im_guid) {
        IM_ID = im_guid;
    }


    public String getTagsString() {
        return TagsString;
    }

    public void setTagsString(String tagsString) {
        TagsString = tagsString;
    }


    public int getTaskCount() {
        return TaskCount;
    }

    public void setTaskCount(int taskCount) {
        TaskCount = taskCount;
    }


    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }

    public boolean isSigning() {
        return Signing;
    }

    public void setSigning(boolean signing) {
        Signing = signing;
    }

    public String getServiceAreaId() {
        return ServiceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        ServiceAreaId = serviceAreaId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getEducationId() {
        return EducationId;
    }

    public void setEducationId(String educationId) {
        EducationId = educationId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getServiceAreaName() {
        return ServiceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        ServiceAreaName = serviceAreaName;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public String getEducationName() {
        return EducationName;
    }

    public void setEducationName(String educationName) {
        EducationName = educationName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getStreetId() {
        return StreetId;
    }

    public void setStreetId(String streetId) {
        StreetId = streetId;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        PayState = payState;
    }


    public boolean isNewSign() {
        return NewSign;
    }

    public void setNewSign(boolean newSign) {
        NewSign = newSign;
    }

    //标签
    private List<String> UserLables;


    //标签
    private List<String> Tags;

    /**
     * RelationshipDictCode is stored apart from Relationship, and the setter of one leaves the
     * other unchanged.
     */
    private String RelationshipDictCode;


    /**
     * getUserLables and getTags hand out the stored list itself, or null when unset, so changes a
     * caller makes to the returned list change this object.
     */
    public List<String> getUserLables() {
        return UserLables;
    }

    public void setUserLables(List<String> userLables) {
        UserLables = userLables;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public String getRelationshipDictCode() {
        return RelationshipDictCode;
    }

    public void setRelationshipDictCode(String relationshipDictCode) {
        RelationshipDictCode = relationshipDictCode;
    }

    /**
     * Starts from the fixed city prefix and appends RegionName and ServiceAreaName only when each
     * is non-null, then appends Address only when TextUtils.isEmpty finds text in it. For example,
     * RegionName "A", ServiceAreaName null and Address "B" yield the prefix followed by "AB". The
     * result always equals getMainAddress() followed by getSubAddress(), because a null or empty
     * Address adds nothing in either form.
     */
    public String getAllAddress() {
        String address = "重庆市";
        if (RegionName != null) {
            address = address + RegionName;
        }
        if (ServiceAreaName != null) {
            address = address + ServiceAreaName;
        }

        if (!TextUtils.isEmpty(Address)) {
            address = address + Address;
        }

        return address;
    }

    /**
     * Works like getAllAddress without the Address part. With RegionName and ServiceAreaName both
     * null it returns the bare prefix, so the result is never null or empty.
     */
    public String getMainAddress() {
        String address = "重庆市";
        if (RegionName != null) {
            address = address + RegionName;
        }
        if (ServiceAreaName != null) {
            address = address + ServiceAreaName;
        }
        return address;
    }

    /**
     * Maps a null Address to "", so callers always get a non-null string; an empty Address is
     * returned as it is.
     */
    public String getSubAddress() {
        if (Address != null) {
            return Address;
        }
        return "";
    }


    // 去掉手机号的国家代码前缀
    public String getNoPrefixPhone() {
        // A null Mobile yields "" before any string method is called on it.
        if (Mobile == null) {
            return "";
        }
        String phone = getMobile().toString();
        // The "86" test runs first, and a "+86" number does not start with "86", so it falls
        // through to the second branch. For example, "86123" becomes "123" and "+86123" also
        // becomes "123". Any other value, including "", is returned unchanged.
        if (phone.startsWith("86")) {
            phone = phone.substring(2);
        } else if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        return phone;
    }

    public String getSignChannal() {
        return SignChannal;
    }

    public void setSignChannal(String signChannal) {
        SignChannal = signChannal;
    }
}
