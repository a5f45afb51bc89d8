/*
 * Read-only department entry with a code and a display name, and no setters.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 医院的科室
 */
public class DepartmentBean {
    private String DeptCode;
    private String DeptName;

    public String getDeptCode() {
        return DeptCode;
    }

    public String getDeptName() {
        return DeptName;
    }
}
