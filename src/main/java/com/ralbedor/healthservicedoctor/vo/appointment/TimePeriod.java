/*
 * Read-only period entry; its price is a double like LoadScheduleBean's, and a missing price reads
 * as 0.0.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 排班中的一个可约时间段, 如 "上午 08:00-08:30"
 */
public class TimePeriod {
    private String PeriodName;
    private String SubPeriodID;
    private double SC_Price;

    public String getPeriodName() {
        return PeriodName;
    }

    public String getSubPeriodID() {
        return SubPeriodID;
    }

    public double getSC_Price() {
        return SC_Price;
    }
}
