/*
 * Mutable query holder whose fields all start as the empty string, so a getter returns "" rather
 * than null unless a setter was given null. It is Serializable, and with only String fields
 * nothing else is needed to write it.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

import java.io.Serializable;

/**
 * 排班查询参数 (医院编码、科室、医生与日期); 医生为空串时查询科室排班, 也用作科室与医生列表的查询参数
 */
public class LoadScheduleParams implements Serializable {
    private String HospitalCode = "";
    private String DeptCode = "";
    private String DeptName = "";
    private String DoctorCode = "";
    private String DoctorName = "";
    /**
     * This has the same empty default as the other fields, so a query built without a date carries
     * "" here.
     */
    private String SC_Date = "";

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String HospitalCode) {
        this.HospitalCode = HospitalCode;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String DeptCode) {
        this.DeptCode = DeptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String DeptName) {
        this.DeptName = DeptName;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String DoctorCode) {
        this.DoctorCode = DoctorCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    public String getSC_Date() {
        return SC_Date;
    }

    public void setSC_Date(String SC_Date) {
        this.SC_Date = SC_Date;
    }
}
