/*
 * Holds one configuration key/value pair as Gson reads it, with both getters returning "" for
 * absent values. So "true".equals(getCsz()) is false for a missing value, just as it is for
 * "false".
 */
package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;

/**
 * 系统配置项：1001 健康档案号是否可手动修改，1002 已签约居民的档案和既往史是否可编辑（值为 "true"/"false"）
 */
public class ConfigItem {
    @SerializedName("Csbm")
    private String csbm;    // 参数编码
    @SerializedName("Csz")
    private String csz;     // 参数值

    public String getCsbm() {
        return csbm == null ? "" : csbm;
    }

    public String getCsz() {
        return csz == null ? "" : csz;
    }
}
