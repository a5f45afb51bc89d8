/*
 * Holds one entry of this history type with GRDAID, LSH, WSMC, WSRQ and BZ strings keyed by their
 * upper-case names for Gson. Reads are null-free, since each getter substitutes "" for null, but
 * writes are not filtered. It implements Serializable, so an entry can travel through Java
 * serialization.
 */
package com.ralbedor.healthservicedoctor.vo.jw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 既往外伤史记录
 */
public class JWWSSBean implements Serializable {
    @SerializedName("GRDAID")
    private String grdaid;   // 个人档案id
    @SerializedName("LSH")
    private String lsh;   // 流水号，记录id
    @SerializedName("WSMC")
    private String wsmc;   // 名称
    @SerializedName("WSRQ")
    private String wsrq;   // 日期 yyyy-MM-dd
    @SerializedName("BZ")
    private String bz;   // 备注

    public String getGRDAID() {
        return grdaid == null ? "" : grdaid;
    }

    public void setGRDAID(String grdaid) {
        this.grdaid = grdaid;
    }

    /**
     * Returns "" for an unset LSH, so a caller cannot tell an unset value from one explicitly set
     * to "".
     */
    public String getLSH() {
        return lsh == null ? "" : lsh;
    }

    public void setLSH(String lsh) {
        this.lsh = lsh;
    }

    public String getWSMC() {
        return wsmc == null ? "" : wsmc;
    }

    public void setWSMC(String wsmc) {
        this.wsmc = wsmc;
    }

    /**
     * No parsing or validation happens here; the date string comes back exactly as stored.
     */
    public String getWSRQ() {
        return wsrq == null ? "" : wsrq;
    }

    public void setWSRQ(String wsrq) {
        this.wsrq = wsrq;
    }

    public String getBZ() {
        return bz == null ? "" : bz;
    }

    public void setBZ(String bz) {
        this.bz = bz;
    }
}
