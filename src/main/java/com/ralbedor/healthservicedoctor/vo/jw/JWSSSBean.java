/*
 * Holds one entry of this history type: GRDAID, LSH, name, date and remark strings under
 * upper-case Gson keys. Getters never return null, because each one maps a null field to "",
 * whereas setters accept null unchanged. It is Serializable, so an entry can go through Java
 * serialization as a unit.
 */
package com.ralbedor.healthservicedoctor.vo.jw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 既往手术史记录
 */
public class JWSSSBean implements Serializable {
    @SerializedName("GRDAID")
    private String grdaid;   // 个人档案id
    @SerializedName("LSH")
    private String lsh;   // 流水号，记录id
    @SerializedName("SSMC")
    private String ssmc;   // 名称
    @SerializedName("SSRQ")
    private String ssrq;   // 日期 yyyy-MM-dd
    @SerializedName("BZ")
    private String bz;   // 备注

    /**
     * The "" substitution happens on each read. The stored field stays null until a setter or
     * deserialization supplies a value.
     */
    public String getGRDAID() {
        return grdaid == null ? "" : grdaid;
    }

    public void setGRDAID(String grdaid) {
        this.grdaid = grdaid;
    }

    public String getLSH() {
        return lsh == null ? "" : lsh;
    }

    public void setLSH(String lsh) {
        this.lsh = lsh;
    }

    public String getSSMC() {
        return ssmc == null ? "" : ssmc;
    }

    public void setSSMC(String ssmc) {
        this.ssmc = ssmc;
    }

    /**
     * The date is returned as stored with no parsing, so a malformed value passes straight through
     * to callers.
     */
    public String getSSRQ() {
        return ssrq == null ? "" : ssrq;
    }

    public void setSSRQ(String ssrq) {
        this.ssrq = ssrq;
    }

    public String getBZ() {
        return bz == null ? "" : bz;
    }

    public void setBZ(String bz) {
        this.bz = bz;
    }
}
