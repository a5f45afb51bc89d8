/*
 * Reuses the history screen with its own title and a fixed URL without placeholders, so the
 * contactData extra is never read.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import com.ralbedor.healthservicedoctor.comm.Contants;

/**
 * 未提交随访: 当前医生保存了但还没有提交的随访表单
 */
public class VisitHistoryNoSubmitActivity extends VisitHistoryActivity {

    @Override
    protected String getTitleText() {
        return "未提交随访";
    }

    @Override
    protected String getUrl() {
        return Contants.APIURL.GET_FOLLOWUP_GETFOLLOWUPTYPESUNSUBMITTED.getUrl();
    }
}
