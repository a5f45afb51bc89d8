/*
 * Holds one entry of this history type: GRDAID, LSH, SXMC, SXRQ and BZ strings under same-named
 * upper-case Gson keys. Each getter returns "" in place of null on every call, and each setter
 * stores its argument unchanged, null included. It is Serializable, so an entry can be written and
 * restored whole.
 */
package com.ralbedor.healthservicedoctor.vo.jw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 既往输血史记录
 */
public class JWSXSBean implements Serializable {
    @SerializedName("GRDAID")
    private String grdaid;   // 个人档案id
    @SerializedName("LSH")
    private String lsh;   // 流水号，记录id
    @SerializedName("SXMC")
    private String sxmc;   // 输血原因
    @SerializedName("SXRQ")
    private String sxrq;   // 日期 yyyy-MM-dd
    @SerializedName("BZ")
    private String bz;   // 备注

    public String getGRDAID() {
        return grdaid == null ? "" : grdaid;
    }

    public void setGRDAID(String grdaid) {
        this.grdaid = grdaid;
    }

    /**
     * An entry whose LSH was never set reads as "" here, while the field stays null for
     * serialization.
     */
    public String getLSH() {
        return lsh == null ? "" : lsh;
    }

    public void setLSH(String lsh) {
        this.lsh = lsh;
    }

    public String getSXMC() {
        return sxmc == null ? "" : sxmc;
    }

    public void setSXMC(String sxmc) {
        this.sxmc = sxmc;
    }

    /**
     * The value is returned exactly as stored; nothing checks it against the yyyy-MM-dd shape.
     */
    public String getSXRQ() {
        return sxrq == null ? "" : sxrq;
    }

    public void setSXRQ(String sxrq) {
        this.sxrq = sxrq;
    }

    public String getBZ() {
        return bz == null ? "" : bz;
    }

    public void setBZ(String bz) {
        this.bz = bz;
    }
}
