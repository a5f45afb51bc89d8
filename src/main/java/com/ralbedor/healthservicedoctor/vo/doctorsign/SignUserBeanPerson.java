/*
 * Collects one resident's signing selections in one Serializable object: identity, archive ID,
 * guidance hospital, team, doctor, agreement period and labels. Every field is a plain
 * getter/setter pair with no validation or defaults. Anything not yet set reads back as null, so
 * callers must fill the fields they need before the object is used.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.List;

/**
 * 签约居民及所选团队、医生、指导医院、协议期, 在签约各界面间传递
 */
public class SignUserBeanPerson implements Serializable {
    private String ZJHM;//证件号码
    private String ZJLX;//证件类型
    private String XM;//姓名
    private String Grdaid;//人档ID
    private String SJJGDM;//指导医院ID
    private String SJJGMC;//指导医院名称
    private String QYTDMC;//签约团队名称
    private String QYTDBH;//签约团队编号
    private String QYYSXM;//签约医生姓名
    private String QYYSBM;//签约医生编码
    private String XYYXRQ;//签约协议期
    /**
     * Java serialization of this object also needs the assigned List implementation to be
     * serializable; the CrowdCategory elements already implement Serializable. A null list is
     * allowed, and getLabels() returns null until setLabels() is called.
     */
    private List<CrowdCategory> Labels;

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public String getZJLX() {
        return ZJLX;
    }

    public void setZJLX(String ZJLX) {
        this.ZJLX = ZJLX;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getGrdaid() {
        return Grdaid;
    }

    public void setGrdaid(String grdaid) {
        Grdaid = grdaid;
    }

    public String getSJJGDM() {
        return SJJGDM;
    }

    public void setSJJGDM(String SJJGDM) {
        this.SJJGDM = SJJGDM;
    }

    public String getSJJGMC() {
        return SJJGMC;
    }

    public void setSJJGMC(String SJJGMC) {
        this.SJJGMC = SJJGMC;
    }

    public String getQYTDMC() {
        return QYTDMC;
    }

    public void setQYTDMC(String QYTDMC) {
        this.QYTDMC = QYTDMC;
    }

    public String getQYTDBH() {
        return QYTDBH;
    }

    public void setQYTDBH(String QYTDBH) {
        this.QYTDBH = QYTDBH;
    }

    public String getQYYSXM() {
        return QYYSXM;
    }

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public String getQYYSBM() {
        return QYYSBM;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public String getXYYXRQ() {
        return XYYXRQ;
    }

    public void setXYYXRQ(String XYYXRQ) {
        this.XYYXRQ = XYYXRQ;
    }

    public List<CrowdCategory> getLabels() {
        return Labels;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up through getLabels().
     */
    public void setLabels(List<CrowdCategory> labels) {
        Labels = labels;
    }
}
