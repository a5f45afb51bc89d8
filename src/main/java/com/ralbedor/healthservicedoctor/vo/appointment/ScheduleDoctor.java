/*
 * Read-only doctor entry for a schedule day. SurplusNumber is a primitive int, so it reads as 0
 * both when no slots remain and when the value is missing.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 某日有排班的医生; 医生编码与姓名为空串时表示科室的普通门诊
 */
public class ScheduleDoctor {
    private String DoctorCode;
    private String DoctorName;
    private String DoctorTitle;
    private String RegisterType;
    private int SurplusNumber;

    public String getDoctorCode() {
        return DoctorCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public String getDoctorTitle() {
        return DoctorTitle;
    }

    public String getRegisterType() {
        return RegisterType;
    }

    public int getSurplusNumber() {
        return SurplusNumber;
    }
}
