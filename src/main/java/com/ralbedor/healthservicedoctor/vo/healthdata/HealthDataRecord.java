/*
 * One measurement row that can carry pressure and heart-rate strings or a glucose value in the
 * same type, with the time kept as the raw string Gson parsed.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 一次测量记录 (血压与心率, 或血糖), 按测量时间排列
 */
public class HealthDataRecord {
    @SerializedName("Time")
    private String time;
    @SerializedName("High")
    private String high;
    @SerializedName("Low")
    private String low;
    @SerializedName("HeartRate")
    private String heartRate;
    /**
     * bs is primitive, so a row without "Bs" reports 0.0. A pressure-only row and a zero glucose
     * reading therefore cannot be told apart by getBs() alone.
     */
    @SerializedName("Bs")
    private double bs;

    public String getTime() {
        return time;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public double getBs() {
        return bs;
    }
}
