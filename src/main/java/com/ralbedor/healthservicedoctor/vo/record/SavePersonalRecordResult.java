/*
 * Holds the two strings Gson reads back from the keys "Grdaid" and "LSCardNo".
 */
package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;

/**
 * 保存个人档案后的返回结果
 */
public class SavePersonalRecordResult {

    @SerializedName("Grdaid")
    private String grdaid; //个人档案id
    @SerializedName("LSCardNo")
    private String lsCardNo; //临时卡号

    /**
     * The key is "Grdaid" in this mixed case, unlike "GRDAID" in the other record types, and a
     * missing value reads as "".
     */
    public String getGrdaid() {
        return grdaid == null ? "" : grdaid;
    }

    public void setGrdaid(String grdaid) {
        this.grdaid = grdaid;
    }

    public String getLsCardNo() {
        return lsCardNo == null ? "" : lsCardNo;
    }

    public void setLsCardNo(String lsCardNo) {
        this.lsCardNo = lsCardNo;
    }
}
