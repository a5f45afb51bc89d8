/*
 * Gson model of a signed contact that maps the server's keys to fields. It adds client-set fields
 * (sortLetters, pinyin, allAlpha, checked) and null-safe accessors for a few server values.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生的联系人 (已签约居民)
 */
public class ContactData implements Serializable {
    @SerializedName("Name")
    private String name;
    @SerializedName("Uid")
    private String uid;
    @SerializedName("IM_GUID")
    private String im_guid;
    @SerializedName("IdCard")
    private String idCard;
    /**
     * Starts as "", but an explicit JSON null overwrites it, which is why getGrdaid guards against
     * null.
     */
    @SerializedName("GRDAID")
    private String grdaid = "";
    @SerializedName("Gender")
    private String gender;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("DZYJDZ")
    private String dzyjdz;
    @SerializedName("HYZK")
    private String hyzk;
    @SerializedName("JDJGMC")
    private String jdjgmc;
    @SerializedName("JZDZ")
    private String jzdz;
    @SerializedName("Tags")
    private List<String> tags;
    @SerializedName("Labels")
    private List<CrowdCategory> labels;
    @SerializedName("LSH")
    private String LSH;
    @SerializedName("ZJHM")
    private String zjhm;
    @SerializedName("ZJLX")
    private String zjlx;
    // 以下由客户端计算
    private String sortLetters;
    /**
     * sortLetters and pinyin feed ContactPinyinComparator, so both need values before a list is
     * sorted; sortLetters must be non-null.
     */
    private String pinyin;
    private String allAlpha;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIm_guid() {
        return im_guid;
    }

    public void setIm_guid(String im_guid) {
        this.im_guid = im_guid;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getGrdaid() {
        return grdaid == null ? "" : grdaid;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    // 去掉手机号的国家代码前缀
    public String getNoPrefixPhone() {
        // Only a leading 86 or +86 is stripped: "8613812345678" and "+8613812345678" both give
        // "13812345678", and a null mobile gives "".
        if (mobile == null) {
            return "";
        }
        String phone = mobile;
        if (phone.startsWith("86")) {
            phone = phone.substring(2);
        } else if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        return phone;
    }

    public String getDzyjdz() {
        return dzyjdz;
    }

    public String getHyzk() {
        return hyzk;
    }

    public String getJdjgmc() {
        return jdjgmc;
    }

    public String getJzdz() {
        return jzdz;
    }

    public void setJzdz(String jzdz) {
        this.jzdz = jzdz;
    }

    public List<String> getTags() {
        // Created on first access and kept, so callers can iterate or add without null checks, and
        // whatever they add stays in this object.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public List<CrowdCategory> getLabels() {
        // Same lazy creation as getTags, so setLabels(null) is followed by a fresh empty list on
        // the next read.
        if (labels == null) {
            labels = new ArrayList<>();
        }
        return labels;
    }

    public void setLabels(List<CrowdCategory> labels) {
        this.labels = labels;
    }

    public String getLSH() {
        return LSH;
    }

    public String getZjhm() {
        return zjhm;
    }

    public String getZjlx() {
        return zjlx;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAllAlpha() {
        return allAlpha;
    }

    public void setAllAlpha(String allAlpha) {
        this.allAlpha = allAlpha;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
