/*
 * Holds one history entry, mapped by Gson to upper-case keys such as "JBDM". Every getter turns a
 * null field into "", so display and comparison code needs no null checks, while setters store
 * whatever they receive, null included. Being Serializable, a whole entry can be written and
 * restored through Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo.jw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 既往疾病史记录
 */
public class JWJBSBean implements Serializable {
    @SerializedName("GRDAID")
    private String grdaid;   // 个人档案id
    @SerializedName("LSH")
    private String lsh;   // 流水号，记录id
    @SerializedName("JBDM")
    private String jbdm;   // 疾病编码
    @SerializedName("JBMC")
    private String jbmc;   // 名称
    @SerializedName("QZSJ")
    private String qzsj;   // 日期 yyyy-MM-dd
    @SerializedName("BZ")
    private String bz;   // 备注

    /**
     * Example: for an entry parsed without "GRDAID", this returns "" while the field itself is
     * still null. Gson with default settings therefore still leaves the key out when writing the
     * entry back.
     */
    public String getGRDAID() {
        return grdaid == null ? "" : grdaid;
    }

    /**
     * Writes the value as given; getGRDAID() later masks a null value, but not an empty or blank
     * string.
     */
    public void setGRDAID(String grdaid) {
        this.grdaid = grdaid;
    }

    public String getLSH() {
        return lsh == null ? "" : lsh;
    }

    public void setLSH(String lsh) {
        this.lsh = lsh;
    }

    public String getJBDM() {
        return jbdm == null ? "" : jbdm;
    }

    public void setJBDM(String jbdm) {
        this.jbdm = jbdm;
    }

    public String getJBMC() {
        return jbmc == null ? "" : jbmc;
    }

    public void setJBMC(String jbmc) {
        this.jbmc = jbmc;
    }

    public String getQZSJ() {
        return qzsj == null ? "" : qzsj;
    }

    public void setQZSJ(String qzsj) {
        this.qzsj = qzsj;
    }

    public String getBZ() {
        return bz == null ? "" : bz;
    }

    public void setBZ(String bz) {
        this.bz = bz;
    }
}
