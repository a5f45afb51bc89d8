/*
 * Gson model of a chat tag: its name, its Sid and the uids of its members. Doc_ID is only set and
 * never read by these accessors.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天标签: 名称, 编号 (Sid) 与成员的 uid
 */
public class ContactTagData {
    @SerializedName("Doc_ID")
    private String doc_ID;
    @SerializedName("Tag_NAME")
    private String tag_NAME;
    @SerializedName("Sid")
    private String sid;
    /**
     * Starts as an empty list, so getU_IDS is non-null when the JSON omits U_IDS; an explicit null
     * still replaces it.
     */
    @SerializedName("U_IDS")
    private List<String> u_IDS = new ArrayList<>();

    public void setDoc_ID(String doc_ID) {
        this.doc_ID = doc_ID;
    }

    public String getTag_NAME() {
        return tag_NAME;
    }

    public void setTag_NAME(String tag_NAME) {
        this.tag_NAME = tag_NAME;
    }

    public String getSid() {
        return sid;
    }

    public List<String> getU_IDS() {
        return u_IDS;
    }
}
