/*
 * Setter-only request body for saving one entry of this history type, serialized by Gson with the
 * annotated keys. Forgetting setOperatorType leaves the primitive at 0, which the field's comment
 * reads as add. With Gson defaults, strings never set are dropped from the JSON.
 */
package com.ralbedor.healthservicedoctor.vo.jw;

import com.google.gson.annotations.SerializedName;

/**
 * 保存既往输血史的请求参数
 */
public class SaveJWSXSParams {
    /**
     * 0 新增，1 修改（按 LSH），2 删除（按 LSH）
     */
    @SerializedName("OperatorType")
    private int operatorType;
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

    public void setGRDAID(String grdaid) {
        this.grdaid = grdaid;
    }

    public void setLSH(String lsh) {
        this.lsh = lsh;
    }

    public void setSXMC(String sxmc) {
        this.sxmc = sxmc;
    }

    public void setSXRQ(String sxrq) {
        this.sxrq = sxrq;
    }

    public void setBZ(String bz) {
        this.bz = bz;
    }

    /**
     * No check limits the value to 0, 1 or 2; modify and delete also depend on setLSH having been
     * called.
     */
    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }
}
