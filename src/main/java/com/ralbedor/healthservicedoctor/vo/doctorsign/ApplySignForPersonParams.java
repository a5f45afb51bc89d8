/*
 * Mostly write-only request body for signing one person: identity, team, doctor, guidance
 * hospital, signature and agreement text, plus the chosen bags, items and labels. Only Grdaid has
 * a getter; every other field is read only when the object is turned into the request.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.List;

/**
 * 个人签约: 获取签约协议与提交签约的请求参数
 */
public class ApplySignForPersonParams implements Serializable {
    /**
     * Mixed casing such as Zjlx and Grdaid is part of the field names and stays as written.
     */
    private String ZJHM;
    private String Zjlx;
    private String XM;
    private String QYTDBH;//签约团队编号
    private String QYTDMC;//签约团队名称
    private String Grdaid;
    private String QYYSBM;//签约医生编码
    private String QYYSXM;//签约医生姓名
    private String XYYXRQ;//签约协议期
    private String SJJGDM;//指导医院ID
    private String SJJGMC;//指导医院名称
    private String SignImg;//签名图片 Base64
    private String QYXY;//签约协议 html
    private String XYBH;//协议编号
    /**
     * ServiceBagIds, ServiceItems and ServiceBagItems are three separate lists that mirror the
     * three lists of GetSignPriceBean by name.
     */
    private List<String> ServiceBagIds;
    private List<String> ServiceItems;
    private List<String> ServiceBagItems;
    /**
     * The setters keep the caller's lists themselves, and Java serialization of the object also
     * needs CrowdCategory to be serializable.
     */
    private List<CrowdCategory> Labels;

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public void setZjlx(String zjlx) {
        Zjlx = zjlx;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public void setQYTDBH(String QYTDBH) {
        this.QYTDBH = QYTDBH;
    }

    public void setQYTDMC(String QYTDMC) {
        this.QYTDMC = QYTDMC;
    }

    public String getGrdaid() {
        return Grdaid;
    }

    public void setGrdaid(String grdaid) {
        Grdaid = grdaid;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public void setXYYXRQ(String XYYXRQ) {
        this.XYYXRQ = XYYXRQ;
    }

    public void setSJJGDM(String SJJGDM) {
        this.SJJGDM = SJJGDM;
    }

    public void setSJJGMC(String SJJGMC) {
        this.SJJGMC = SJJGMC;
    }

    public void setSignImg(String signImg) {
        SignImg = signImg;
    }

    public void setQYXY(String QYXY) {
        this.QYXY = QYXY;
    }

    public void setXYBH(String XYBH) {
        this.XYBH = XYBH;
    }

    public void setServiceBagIds(List<String> serviceBagIds) {
        ServiceBagIds = serviceBagIds;
    }

    public void setServiceItems(List<String> serviceItems) {
        ServiceItems = serviceItems;
    }

    public void setServiceBagItems(List<String> serviceBagItems) {
        ServiceBagItems = serviceBagItems;
    }

    public void setLabels(List<CrowdCategory> labels) {
        Labels = labels;
    }
}
