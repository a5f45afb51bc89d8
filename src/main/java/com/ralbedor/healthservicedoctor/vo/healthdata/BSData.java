/*
 * Holds a glucose value and its rank. bs is a primitive double, so a missing "Bs" key reads as 0.0
 * rather than null.
 */
package com.ralbedor.healthservicedoctor.vo.healthdata;

import com.google.gson.annotations.SerializedName;

/**
 * 血糖记录, BSRank "0" 为正常
 */
public class BSData {
    @SerializedName("Bs")
    private double bs;
    @SerializedName("BSRank")
    private String bsRank;

    public double getBs() {
        return bs;
    }

    public String getBSRank() {
        return bsRank;
    }
}
