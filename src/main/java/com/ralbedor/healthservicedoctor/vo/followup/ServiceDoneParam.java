/*
 * Builds the query for completed services: callers set the archive, hospital, user and time range,
 * then Gson writes them under keys such as "GrdaId" and "BeginTime". Nothing here checks that
 * beginTime comes before endTime, or that either one follows the yyyy-MM-dd shape. With Gson
 * defaults, any field left unset is null and omitted.
 */
package com.ralbedor.healthservicedoctor.vo.followup;

import com.google.gson.annotations.SerializedName;

/**
 * 查询已完成服务的参数, 日期为 yyyy-MM-dd
 */
public class ServiceDoneParam {
    @SerializedName("GrdaId")
    private String grdaId;
    @SerializedName("HospitalId")
    private String hospitalId;
    @SerializedName("HospitalName")
    private String hospitalName;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("UserName")
    private String userName;
    /**
     * Both bounds are plain strings, so an empty string is sent as "" while a bound that was never
     * set is dropped under Gson defaults.
     */
    @SerializedName("BeginTime")
    private String beginTime;
    @SerializedName("EndTime")
    private String endTime;

    public void setGrdaId(String grdaId) {
        this.grdaId = grdaId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
