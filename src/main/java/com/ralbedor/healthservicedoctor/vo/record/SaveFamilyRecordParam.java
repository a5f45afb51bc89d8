/*
 * Groups a FamilyRecord under "JTModel" and a list of MemeberBean entries under "Memeber" for
 * Gson, and each entry wraps one CYGXBean under "CYGX". A caller sets the FamilyRecord and adds
 * entries to the list returned by getMemeberList; nothing here links the two.
 */
package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SaveFamilyRecordParam  {

    /**
     * The JSON key is the literal "Memeber", so changing that string changes the key the receiving
     * side sees.
     */
    @SerializedName("Memeber")
    private List<MemeberBean> memeberList; // 家庭成员信息
    @SerializedName("JTModel")
    private FamilyRecord familyRecord; // 家庭档案信息


    public FamilyRecord getFamilyRecord() {
        return familyRecord;
    }

    public void setFamilyRecord(FamilyRecord familyRecord) {
        this.familyRecord = familyRecord;
    }

    /**
     * Creates and stores an empty ArrayList when none is set, so members added to the returned
     * list are included when this object is serialized.
     */
    public List<MemeberBean> getMemeberList() {
        return memeberList == null ? memeberList = new ArrayList<>() : memeberList;
    }

    public void setMemeberList(List<MemeberBean> memeberList) {
        this.memeberList = memeberList;
    }

    public static class MemeberBean {

        private CYGXBean CYGX;

        public CYGXBean getCYGX() {
            return CYGX;
        }

        public void setCYGX(CYGXBean CYGX) {
            this.CYGX = CYGX;
        }


        /**
         * Its keys ZJLX, ZJHM, XM, YHZGXDM, YHZGXMC, HZBS and GRDAID match those of
         * FamilyRecord.FamilyMember, so values can be copied across field by field. All getters
         * return fields unchanged with no "" fallback, and under Gson's default settings null
         * fields are left out of the written JSON instead of being sent as null.
         */
        public static class CYGXBean {

            @SerializedName("JTDAID")
            private String jtdaid;
            @SerializedName("ZJLX")
            private String zjlx;
            @SerializedName("ZJHM")
            private String zjhm;
            @SerializedName("XM")
            private String xm;
            @SerializedName("YLY")
            private String yly;
            @SerializedName("YLE")
            private String yle;
            @SerializedName("YLS")
            private String yls;
            @SerializedName("YHZGXDM")
            private String yhzgxdm;
            @SerializedName("YHZGXMC")
            private String yhzgxmc;
            @SerializedName("HZBS")
            private String hzbs;
            @SerializedName("GRDAID")
            private String grdaid;

            public String getGrdaid() {
                return grdaid;
            }

            public void setGrdaid(String grdaid) {
                this.grdaid = grdaid;
            }

            public String getJtdaid() {
                return jtdaid;
            }

            public void setJtdaid(String jtdaid) {
                this.jtdaid = jtdaid;
            }

            public String getZjlx() {
                return zjlx;
            }

            public void setZjlx(String zjlx) {
                this.zjlx = zjlx;
            }

            public String getZjhm() {
                return zjhm;
            }

            public void setZjhm(String zjhm) {
                this.zjhm = zjhm;
            }

            public String getXm() {
                return xm;
            }

            public void setXm(String xm) {
                this.xm = xm;
            }

            public String getHzbs() {
                return hzbs;
            }

            public void setHzbs(String hzbs) {
                this.hzbs = hzbs;
            }

            public String getYhzgxdm() {
                return yhzgxdm;
            }

            public void setYhzgxdm(String yhzgxdm) {
                this.yhzgxdm = yhzgxdm;
            }

            public String getYhzgxmc() {
                return yhzgxmc;
            }

            public void setYhzgxmc(String yhzgxmc) {
                this.yhzgxmc = yhzgxmc;
            }

            public String getYly() {
                return yly;
            }

            public void setYly(String yly) {
                this.yly = yly;
            }

            public String getYle() {
                return yle;
            }

            public void setYle(String yle) {
                this.yle = yle;
            }

            public String getYls() {
                return yls;
            }

            public void setYls(String yls) {
                this.yls = yls;
            }
        }

    }
}
