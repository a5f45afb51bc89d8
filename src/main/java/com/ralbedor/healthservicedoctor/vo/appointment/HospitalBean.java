/*
 * Read-only hospital entry; it is Serializable, and all its fields are Strings or primitives.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

import java.io.Serializable;

/**
 * 可预约的医院: 名称 (同时作为医院编码)、等级、地址、预约规则、经纬度、是否可预约
 */
public class HospitalBean implements Serializable {
    private String Name;
    private String GradeDesc;
    private String Address;
    private String OrderDetial;
    /**
     * Primitive doubles read as 0.0 when absent, and 0.0 is a real coordinate, not a marker for a
     * missing location.
     */
    private double Latitude;
    private double Longitude;
    /**
     * False by default, so a hospital without this value reads as not bookable.
     */
    private boolean CanBook;

    public String getName() {
        return Name;
    }

    public String getGradeDesc() {
        return GradeDesc;
    }

    public String getAddress() {
        return Address;
    }

    public String getOrderDetial() {
        return OrderDetial;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public boolean isCanBook() {
        return CanBook;
    }
}
