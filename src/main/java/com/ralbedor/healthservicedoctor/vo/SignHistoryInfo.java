/*
 * Read-only view of one signing record as Gson fills it from the response; every field has a
 * getter and none has a setter. The nested service bags reuse ServiceBagBean, so their check flags
 * start out false.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一次签约记录 (签约状态为 "申请" 或 "签约")
 */
public class SignHistoryInfo {
    @SerializedName("LSH")
    private String lsh;//流水号
    @SerializedName("XM")
    private String xm;
    @SerializedName("ZJLX")
    private String zjlx;
    @SerializedName("ZJHM")
    private String zjhm;
    /**
     * No mapping is done here: the getter returns the string exactly as it was received.
     */
    @SerializedName("QYZT")
    private String qyzt;
    /**
     * The dates stay strings and are never parsed in this class.
     */
    @SerializedName("XYKSRQ")
    private String xyksrq;//协议开始日期
    @SerializedName("XYJSRQ")
    private String xyjsrq;//协议结束日期
    @SerializedName("QYSJ")
    private String qysj;//申请日期
    @SerializedName("QYYSBM")
    private String qyysbm;
    @SerializedName("QYYSXM")
    private String qyysxm;
    /**
     * This is null, not an empty list, when the response has no "ServiceBags" key.
     */
    @SerializedName("ServiceBags")
    private List<ServiceBagBean> serviceBags;

    public String getLsh() {
        return lsh;
    }

    public String getXm() {
        return xm;
    }

    public String getZjlx() {
        return zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public String getQyzt() {
        return qyzt;
    }

    public String getXyksrq() {
        return xyksrq;
    }

    public String getXyjsrq() {
        return xyjsrq;
    }

    public String getQysj() {
        return qysj;
    }

    public String getQyysbm() {
        return qyysbm;
    }

    public String getQyysxm() {
        return qyysxm;
    }

    public List<ServiceBagBean> getServiceBags() {
        return serviceBags;
    }
}
