/*
 * One mutable set of strings gathered across the booking steps. Several fields have only a setter,
 * such as DepartmentId, DoctorId, ScDate, SubPeriodID, ChargeType, IdNO, PhoneNumber, Adress,
 * PayMoney and all FD_ fields, so nothing in this class reads them back. They matter only when the
 * object is turned into the request. Every field is a String, so Java serialization of the object
 * needs nothing more.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

import java.io.Serializable;

/**
 * 预约挂号参数: 排班、时间段、就诊人与医生信息; 整个对象作为预约请求体提交, 预约成功后带上预约号交给成功界面
 */
public class CreateAppiontmentParams implements Serializable {
    private String HospitalCode;
    private String DepartName;
    private String DepartmentId;
    private String DoctorName;
    private String DoctorId;
    private String RegisterType;
    /**
     * ScheduleID and SubPeriodID share their names with getters on LoadScheduleBean and
     * TimePeriod.
     */
    private String ScheduleID;
    private String ScDate;
    /**
     * Date_Week_Noon, SubPeriod, GHF, DepartName, DoctorName, HospitalCode and Name also appear
     * under the same names on RegisterRecord.
     */
    private String Date_Week_Noon;
    /**
     * GHF is a String here, while SC_Price on LoadScheduleBean and TimePeriod is a double, so a
     * price moved between them has to be formatted.
     */
    private String GHF;
    private String Source;
    private String SubPeriodID;
    private String SubPeriod;
    private String ChargeType;
    private String McardNO;
    private String Name;
    private String IdNO;
    private String PhoneNumber;
    private String Adress;
    private String PayMoney;
    private String FD_Area;
    private String FD_CertifiedNo;
    private String FD_Community;
    private String FD_IdNum;
    private String FD_Name;
    private String FD_PhoneNo;
    private String FD_PracticeId;
    /**
     * This is null until setAppointmentNumber is called, so anything reading it must allow for
     * that before a booking succeeds.
     */
    private String AppointmentNumber;
    /**
     * It has a getter but no setter, so only data loaded into the object can fill it; in an object
     * built by hand it stays null.
     */
    private String ZLF;

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String HospitalCode) {
        this.HospitalCode = HospitalCode;
    }

    public String getDepartName() {
        return DepartName;
    }

    public void setDepartName(String DepartName) {
        this.DepartName = DepartName;
    }

    public void setDepartmentId(String DepartmentId) {
        this.DepartmentId = DepartmentId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    public void setDoctorId(String DoctorId) {
        this.DoctorId = DoctorId;
    }

    public String getRegisterType() {
        return RegisterType;
    }

    public void setRegisterType(String RegisterType) {
        this.RegisterType = RegisterType;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String ScheduleID) {
        this.ScheduleID = ScheduleID;
    }

    public void setScDate(String ScDate) {
        this.ScDate = ScDate;
    }

    public String getDate_Week_Noon() {
        return Date_Week_Noon;
    }

    public void setDate_Week_Noon(String Date_Week_Noon) {
        this.Date_Week_Noon = Date_Week_Noon;
    }

    public String getGHF() {
        return GHF;
    }

    public void setGHF(String GHF) {
        this.GHF = GHF;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setSubPeriodID(String SubPeriodID) {
        this.SubPeriodID = SubPeriodID;
    }

    public String getSubPeriod() {
        return SubPeriod;
    }

    public void setSubPeriod(String SubPeriod) {
        this.SubPeriod = SubPeriod;
    }

    public void setChargeType(String ChargeType) {
        this.ChargeType = ChargeType;
    }

    public String getMcardNO() {
        return McardNO;
    }

    public void setMcardNO(String McardNO) {
        this.McardNO = McardNO;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setIdNO(String IdNO) {
        this.IdNO = IdNO;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setAdress(String Adress) {
        this.Adress = Adress;
    }

    public void setPayMoney(String PayMoney) {
        this.PayMoney = PayMoney;
    }

    public void setFD_Area(String FD_Area) {
        this.FD_Area = FD_Area;
    }

    public void setFD_CertifiedNo(String FD_CertifiedNo) {
        this.FD_CertifiedNo = FD_CertifiedNo;
    }

    public void setFD_Community(String FD_Community) {
        this.FD_Community = FD_Community;
    }

    public void setFD_IdNum(String FD_IdNum) {
        this.FD_IdNum = FD_IdNum;
    }

    public void setFD_Name(String FD_Name) {
        this.FD_Name = FD_Name;
    }

    public void setFD_PhoneNo(String FD_PhoneNo) {
        this.FD_PhoneNo = FD_PhoneNo;
    }

    public void setFD_PracticeId(String FD_PracticeId) {
        this.FD_PracticeId = FD_PracticeId;
    }

    public String getAppointmentNumber() {
        return AppointmentNumber;
    }

    public void setAppointmentNumber(String AppointmentNumber) {
        this.AppointmentNumber = AppointmentNumber;
    }

    public String getZLF() {
        return ZLF;
    }
}
