/*
 * Read-only booking outcome; IsSuccess defaults to false, so a result without that value reads as
 * a failure.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 预约挂号结果: 是否成功、预约号、失败原因
 */
public class AppointmentResultBean {
    private boolean IsSuccess;
    private String Appoint_no;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getAppoint_no() {
        return Appoint_no;
    }

    public String getMessage() {
        return Message;
    }
}
