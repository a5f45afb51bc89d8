/*
 * Read-only description of a team that Gson fills from the response. It holds the team's identity,
 * its leader, two sign counts, its hospital, and a four-level area given as code and name pairs
 * for province, city, region and street. It is Serializable, and every field is a String or an
 * int, so the whole object can be written as it is.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 医生所在的签约团队 (UserInfo 的 Groups)
 */
public class UserGroupInfo implements Serializable {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("LeaderName")
    private String leaderName;
    /**
     * These are primitive ints, so both counts read as 0 when the response omits them, and a
     * missing count can't be told apart from a real zero.
     */
    @SerializedName("SignedCount")
    private int signedCount;
    @SerializedName("FamilySignCount")
    private int familySignCount;
    @SerializedName("HospitalName")
    private String hospitalName;
    @SerializedName("HospitalId")
    private String hospitalId;
    /**
     * Each area level keeps its code and its display name side by side, and neither is derived
     * from the other here.
     */
    @SerializedName("ProvinceCode")
    private String provinceCode;
    @SerializedName("ProvinceName")
    private String provinceName;
    @SerializedName("CityCode")
    private String cityCode;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("RegionCode")
    private String regionCode;
    @SerializedName("RegionName")
    private String regionName;
    @SerializedName("StreetCode")
    private String streetCode;
    @SerializedName("StreetName")
    private String streetName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public int getFamilySignCount() {
        return familySignCount;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public String getStreetName() {
        return streetName;
    }
}
