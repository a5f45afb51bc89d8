/*
 * Write-only query for time periods; each field stays null until it is set, and the code field is
 * named HospCode here, not HospitalCode as in LoadScheduleParams.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 排班时间段查询参数
 */
public class ScheduleSubPeriodParams {
    private String HospCode;
    private String ScheduleID;
    private String Source;

    public void setHospCode(String HospCode) {
        this.HospCode = HospCode;
    }

    public void setScheduleID(String ScheduleID) {
        this.ScheduleID = ScheduleID;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }
}
