/*
 * Holds one service team as a Serializable bean filled from JSON through Gson annotations,
 * together with its member list and location names and codes. Annotated fields take the JSON key
 * given in @SerializedName, and the rest are matched by their own field names. Most String getters
 * turn null into "", getMembers turns null into an empty list, and getId also writes "" back into
 * its field. groupName, sortLetters and the region, city, province and code getters return null
 * when unset.
 */
package com.ralbedor.healthservicedoctor.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignServiceGroup implements Serializable {



//ID	String	服务团队ID
//Name	String	团队名
//Intro	String	团队简介
    //LeaderId	String	领导ID（ID）
    //LeaderName	String	领导名称（Name）
    //HospitalId	String	医院ID
    //Activited	int	激活状态
    //PartCode	String	区域ID（RegionId）
    //ParentBusinessId	String	父业务ID

    @SerializedName( "ID" )
    private String id;

    @SerializedName("Name")
    private String name;

    @SerializedName("Intro")
    private String intro;


    @SerializedName("LeaderId")
    private String leaderId;

    @SerializedName("LeaderName")
    private String leaderName;

    @SerializedName("HospitalId")
    private String hospitalId;

    /**
     * activited and signCount are ints, so they stay 0 when the JSON has no such key.
     */
    @SerializedName("Activited")
    private int activited;

    @SerializedName("PartCode")
    private String partCode;
    @SerializedName("Members")
    private List<SignServiceGroupMember> members;

    @SerializedName("ParentBusinessId")
    private String parentBusinessId;

    @SerializedName("SignCount")
    private int signCount;

    /**
     * With no annotation, these two map to the JSON keys groupName and sortLetters, and their
     * getters return null until set.
     */
    private String groupName;
    private String sortLetters;


    /**
     * These fields keep their capitalized names, so Gson matches them to keys spelled exactly
     * StreetName, RegionName and so on. Of their getters, only getStreetName and getHospitalName
     * replace null with "".
     */
    private String StreetName;
    private String RegionName;
    private String CityName;
    private String ProvinceName;
    private String HospitalName;

    private String StreetCode;
    private String RegionCode;
    private String CityCode;
    private String ProvinceCode;

    /**
     * Gson can build the object through this no-argument constructor, leaving each field at its
     * default until a matching key is read.
     */
    public SignServiceGroup() {
    }

    /**
     * Unlike the other getters, this one stores "" back into id when id is null or empty. After
     * the first call the field itself holds "" rather than null.
     */
    public String getId() {
        if ( TextUtils.isEmpty( id ) )
            id = "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLeaderId() {
        return leaderId == null ? "" : leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName == null ? "" : leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getHospitalId() {
        return hospitalId == null ? "" : hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getActivited() {
        return activited;
    }

    public void setActivited(int activited) {
        this.activited = activited;
    }

    public String getPartCode() {
        return partCode == null ? "" : partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getParentBusinessId() {
        return parentBusinessId == null ? "" : parentBusinessId;
    }

    public void setParentBusinessId(String parentBusinessId) {
        this.parentBusinessId = parentBusinessId;
    }

    public List<SignServiceGroupMember> getMembers() {
        // The empty list returned for a null members field is new on each call and is not stored,
        // so items added to it are lost; setMembers attaches members.
        return members == null ? new ArrayList<>(  ) : members;
    }

    public void setMembers(List<SignServiceGroupMember> members) {
        this.members = members;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getStreetName() {
        return StreetName==null?"":StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getHospitalName() {
        return HospitalName==null?"":HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getStreetCode() {
        return StreetCode;
    }

    public void setStreetCode(String streetCode) {
        StreetCode = streetCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }
}
