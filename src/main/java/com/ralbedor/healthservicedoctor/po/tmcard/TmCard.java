/*
 * Holds one saved treatment card as a Serializable bean, so it can be passed between components or
 * written out as a whole object. The class has plain getters and setters with no validation: the
 * type code, the default flag and the card, ID and contact strings are stored exactly as set.
 */
package com.ralbedor.healthservicedoctor.po.tmcard;

import java.io.Serializable;

/**
 * 就诊卡 (常用就诊人): 类型 0 自费卡, 1 医保卡, 2 无就诊卡 (无卡号); 按医院保存在 TmCardManager 中
 */
public class TmCard implements Serializable {
    private String treatmentId;
    private String treatmentCard;
    private int type;
    /**
     * The field is read through isDefualt and written through setDefualt. A new TmCard starts with
     * false here, type 0, and null strings.
     */
    private boolean defualt;
    private String idCard;
    private String mobile;
    private String name;

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getTreatmentCard() {
        return treatmentCard;
    }

    public void setTreatmentCard(String treatmentCard) {
        this.treatmentCard = treatmentCard;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefualt() {
        return defualt;
    }

    public void setDefualt(boolean defualt) {
        this.defualt = defualt;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
