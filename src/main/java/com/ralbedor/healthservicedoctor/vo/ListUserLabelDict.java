package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 居民类型字典的一项
 */
public class ListUserLabelDict {
    /**
     * This key is spelled LableCode while the name key is LabelName; each must keep the server's
     * spelling as written.
     */
    @SerializedName("LableCode")
    private String lableCode;
    @SerializedName("LabelName")
    private String labelName;

    public String getLableCode() {
        return lableCode;
    }

    public String getLabelName() {
        return labelName;
    }
}
