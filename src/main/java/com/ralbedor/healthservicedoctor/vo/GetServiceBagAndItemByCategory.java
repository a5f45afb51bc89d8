/*
 * Write-only parameters, keyed by field name, that select service packages for an organization and
 * a set of resident categories.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 按居民类别查询服务包的请求参数; LabelCodes 以逗号分隔
 */
public class GetServiceBagAndItemByCategory {
    private String OrgId;
    private String LabelCodes;

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public void setLabelCodes(String labelCodes) {
        LabelCodes = labelCodes;
    }
}
