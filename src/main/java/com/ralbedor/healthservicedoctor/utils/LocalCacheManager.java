package com.ralbedor.healthservicedoctor.utils;

import com.ralbedor.healthservicedoctor.vo.appointment.HospitalBean;

import java.util.ArrayList;

/**
 * 本地缓存: 可预约的医院列表 (内存)
 */
public class LocalCacheManager {
    private static LocalCacheManager instance = new LocalCacheManager();

    private ArrayList<HospitalBean> hospitalListData = new ArrayList<>();

    public static LocalCacheManager getInstance() {
        return instance;
    }

    public ArrayList<HospitalBean> getHospitalListData() {
        return hospitalListData;
    }

    public void manageHospitalListData(ArrayList<HospitalBean> hospitals) {
        hospitalListData = hospitals;
    }
}
