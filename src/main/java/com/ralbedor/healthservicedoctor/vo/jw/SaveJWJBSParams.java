/*
 * Builds the save request for one history entry: callers fill fields through setters, and Gson
 * writes them under the annotated upper-case keys. operatorType is a primitive int, so a request
 * that never calls setOperatorType is serialized with 0, the add operation in the field's comment.
 * String fields left unset are null and, under Gson defaults, omitted.
 */
package com.ralbedor.healthservicedoctor.vo.jw;

import com.google.gson.annotations.SerializedName;

/**
 * 保存既往疾病史的请求参数
 */
public class SaveJWJBSParams {
    /**
     * 0 新增，1 修改（按 LSH），2 删除（按 LSH）
     */
    @SerializedName("OperatorType")
    private int operatorType;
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

    public void setGRDAID(String grdaid) {
        this.grdaid = grdaid;
    }

    public void setLSH(String lsh) {
        this.lsh = lsh;
    }

    public void setJBDM(String jbdm) {
        this.jbdm = jbdm;
    }

    public void setJBMC(String jbmc) {
        this.jbmc = jbmc;
    }

    public void setQZSJ(String qzsj) {
        this.qzsj = qzsj;
    }

    public void setBZ(String bz) {
        this.bz = bz;
    }

    /**
     * Stores any int; values other than 0, 1 and 2 are not rejected here. For 1 and 2 the field
     * comment ties the operation to LSH, so setLSH is needed as well.
     */
    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }
}
