/*
 * Holds one pressure reading with its heart rate and two rank codes, all Gson-parsed strings
 * returned unchanged. Missing keys therefore give null, and "0".equals(getBPRank()) stays
 * null-safe where getBPRank().equals("0") would not.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 血压与心率记录, 等级 "0" 为正常
 */
public class BPData {
    @SerializedName("High")
    private String high;
    @SerializedName("Low")
    private String low;
    @SerializedName("HeartRate")
    private String heartRate;
    @SerializedName("BPRank")
    private String bpRank;
    @SerializedName("HRRank")
    private String hrRank;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getHeartRate() {
        return heartRate;
    }

    /**
     * The getter names use upper-case BPRank and HRRank, but the JSON mapping comes from the
     * annotations, so renaming these getters does not change the keys.
     */
    public String getBPRank() {
        return bpRank;
    }

    public String getHRRank() {
        return hrRank;
    }
}
