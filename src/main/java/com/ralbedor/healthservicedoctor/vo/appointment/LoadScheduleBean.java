/*
 * Read-only schedule entry with no setters. No remaining count is stored: if SC_Current counts
 * booked slots, a total of 20 and a current of 15 leave 5.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 一条排班: 日期、午别、挂号费、号源总数与已约数、是否出诊、号源类型 ("2" 为加号)
 */
public class LoadScheduleBean {
    private String ScheduleID;
    private String SC_Date;
    private String SC_NoonName;
    /**
     * This price is a double, unlike the string prices in the signing beans, so it can be used in
     * arithmetic without parsing.
     */
    private double SC_Price;
    private int SC_Total;
    private int SC_Current;
    private boolean SC_Enable;
    private String SC_Source;

    public String getScheduleID() {
        return ScheduleID;
    }

    public String getSC_Date() {
        return SC_Date;
    }

    public String getSC_NoonName() {
        return SC_NoonName;
    }

    public double getSC_Price() {
        return SC_Price;
    }

    public int getSC_Total() {
        return SC_Total;
    }

    public int getSC_Current() {
        return SC_Current;
    }

    public boolean isSC_Enable() {
        return SC_Enable;
    }

    public String getSC_Source() {
        return SC_Source;
    }
}
