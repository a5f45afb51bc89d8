/*
 * Request body for a family signing, with household-level values at the top and a list of
 * MemebersBean, one per member. Each member carries its own ids, team, doctor, labels and chosen
 * bags. Team and doctor fields exist at both levels, and nothing here keeps them in step, so each
 * level is set separately. The class and its nested bean are Serializable, and writing them also
 * needs CrowdCategory to be serializable.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭签约: 计算价格、获取签约协议与提交签约的请求参数, 每个成员一个 MemebersBean
 */
public class ApplySignForFamilyParams implements Serializable {
    private String GRDAID;//户主人档ID
    private String JTDAID;//家庭档案ID
    private String QYTDMC;
    private String QYTDBH;
    private String QYYSXM;
    private String QYYSBM;
    private String YXYXRQ;//签约协议期
    private String SJJGDM;
    private String SJJGMC;
    /**
     * Holds image data as a String; nothing in this class checks its size or format.
     */
    private String SignImg;
    private String QYXY;
    private String XYBH;
    private List<MemebersBean> Memebers;

    public void setGRDAID(String GRDAID) {
        this.GRDAID = GRDAID;
    }

    public void setJTDAID(String JTDAID) {
        this.JTDAID = JTDAID;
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

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public String getYXYXRQ() {
        return YXYXRQ;
    }

    public void setYXYXRQ(String YXYXRQ) {
        this.YXYXRQ = YXYXRQ;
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

    public List<MemebersBean> getMemebers() {
        return Memebers;
    }

    /**
     * Stores the caller's list itself, so members added to that list later become part of this
     * request.
     */
    public void setMemebers(List<MemebersBean> memebers) {
        Memebers = memebers;
    }

    /**
     * 家庭成员的签约信息
     */
    public static class MemebersBean implements Serializable {
        /**
         * Each member keeps its own GRDAID and JTDAID, separate from the top-level values, and
         * only GRDAID can be read back.
         */
        private String GRDAID;
        private String JTDAID;
        private String QYTDMC;
        private String QYTDBH;
        private String QYYSXM;
        private String QYYSBM;
        /**
         * Each member has its own labels and bag choices, so two members can sign different bags
         * in one request.
         */
        private List<CrowdCategory> Labels;
        /**
         * ServiceBagIds has a getter and a setter, while ServiceBagItems can only be set; both
         * lists are stored by reference.
         */
        private List<String> ServiceBagIds;
        private List<String> ServiceBagItems;

        public String getGRDAID() {
            return GRDAID;
        }

        public void setGRDAID(String GRDAID) {
            this.GRDAID = GRDAID;
        }

        public void setJTDAID(String JTDAID) {
            this.JTDAID = JTDAID;
        }

        public void setQYTDMC(String QYTDMC) {
            this.QYTDMC = QYTDMC;
        }

        public void setQYTDBH(String QYTDBH) {
            this.QYTDBH = QYTDBH;
        }

        public void setQYYSXM(String QYYSXM) {
            this.QYYSXM = QYYSXM;
        }

        public void setQYYSBM(String QYYSBM) {
            this.QYYSBM = QYYSBM;
        }

        public List<CrowdCategory> getLabels() {
            return Labels;
        }

        public void setLabels(List<CrowdCategory> labels) {
            Labels = labels;
        }

        public List<String> getServiceBagIds() {
            return ServiceBagIds;
        }

        public void setServiceBagIds(List<String> serviceBagIds) {
            ServiceBagIds = serviceBagIds;
        }

        public void setServiceBagItems(List<String> serviceBagItems) {
            ServiceBagItems = serviceBagItems;
        }
    }
}
