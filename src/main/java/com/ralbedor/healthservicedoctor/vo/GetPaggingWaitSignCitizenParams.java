/*
 * Write-only parameter object for paged queries of residents awaiting signing, with fields named
 * as the request keys.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 分页查询待签约居民的请求参数; PageIndex 从 1 开始, LabelCodes 以逗号分隔
 */
public class GetPaggingWaitSignCitizenParams {
    private String HospitalId;
    private String HospitalName;
    private String CommmitteeCode;
    private String CommmitteeName;
    private String Zjlx;
    private String IdentityNo;
    private String Name;
    private String LabelCodes;
    /**
     * Both ints default to 0 when never set; because paging starts at 1, PageIndex has to be set
     * explicitly.
     */
    private int PageSize;
    private int PageIndex;

    public void setHospitalId(String hospitalId) {
        HospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public void setCommmitteeCode(String commmitteeCode) {
        CommmitteeCode = commmitteeCode;
    }

    public void setCommmitteeName(String commmitteeName) {
        CommmitteeName = commmitteeName;
    }

    public void setZjlx(String zjlx) {
        Zjlx = zjlx;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setLabelCodes(String labelCodes) {
        LabelCodes = labelCodes;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }
}
