/*
 * Holds the lists from the BSList and BPList keys. Each starts empty, so a missing key yields an
 * empty list, while an explicit null still sets null.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新的血糖与血压记录
 */
public class NewestBPAndBSBean {
    @SerializedName("BSList")
    private List<BSData> bsList = new ArrayList<>();
    @SerializedName("BPList")
    private List<BPData> bpList = new ArrayList<>();

    public List<BSData> getBSList() {
        return bsList;
    }

    public List<BPData> getBPList() {
        return bpList;
    }
}
