/*
 * Write-only holder for the fields of a sign-up approval request, filled through setters.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 医生审核签约申请的请求参数
 */
public class ApprovelSignForPersonBean {
    private String LSH;
    private String QYYSBM;
    private String QYYSXM;
    private String XM;
    private String ZJHM;
    private String Zjlx;

    public void setLSH(String LSH) {
        this.LSH = LSH;
    }

    public void setQYYSBM(String QYYSBM) {
        this.QYYSBM = QYYSBM;
    }

    public void setQYYSXM(String QYYSXM) {
        this.QYYSXM = QYYSXM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    public void setZjlx(String zjlx) {
        Zjlx = zjlx;
    }
}
