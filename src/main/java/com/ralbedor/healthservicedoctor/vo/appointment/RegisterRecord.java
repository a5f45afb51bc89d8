/*
 * Read-only record except for State, the one field with a setter, so a status change can be
 * written into the same object. Appoint_no has no getter and is carried only inside the object.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 挂号记录; 取消预约时原样提交
 */
public class RegisterRecord {
    private String Appoint_no;
    private String HospitalCode;
    private String DepartName;
    private String DoctorName;
    private String Date_Week_Noon;
    private String SubPeriod;
    private String Name;
    private String GHF;
    /**
     * State is a plain String, and nothing here limits which values it may hold.
     */
    private String State;

    public String getHospitalCode() {
        return HospitalCode;
    }

    public String getDepartName() {
        return DepartName;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public String getDate_Week_Noon() {
        return Date_Week_Noon;
    }

    public String getSubPeriod() {
        return SubPeriod;
    }

    public String getName() {
        return Name;
    }

    public String getGHF() {
        return GHF;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
