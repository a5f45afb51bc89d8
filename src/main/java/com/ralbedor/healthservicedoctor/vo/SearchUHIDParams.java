/*
 * Builds the lookup request body from a name and a list of certificate entries, which Gson writes
 * as a JSON array under "Certifications".
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 查询健康档案唯一编码 (UHID) 的参数: 姓名与证件
 */
public class SearchUHIDParams {
    @SerializedName("Name")
    private String name;
    @SerializedName("Certifications")
    private ArrayList<CertificationsBean> certifications;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list itself, not a copy, so entries added to it afterwards are still
     * sent.
     */
    public void setCertifications(ArrayList<CertificationsBean> certifications) {
        this.certifications = certifications;
    }

    /**
     * 证件: 号码与类型 ("01" 居民身份证)
     */
    public static class CertificationsBean {
        /**
         * Both fields stay null until they are set, and with Gson's default settings a null field
         * is left out of the JSON.
         */
        @SerializedName("CertId")
        private String certId;
        @SerializedName("CertType")
        private String certType;

        public void setCertId(String certId) {
            this.certId = certId;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }
    }
}
