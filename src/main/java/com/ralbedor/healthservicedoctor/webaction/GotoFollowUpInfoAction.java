/*
 * Finishes the home-visit screen through its static instance if one is set, then closes the web
 * form activity that was passed in.
 */
package com.ralbedor.healthservicedoctor.webaction;

import android.app.Activity;

import com.ralbedor.healthservicedoctor.activity.visitmanage.HomeVisitActivity;

import java.io.Serializable;

/**
 * 随访表单页面返回 (url 带 "?act=goback") 时执行: 关闭表单 (结果 RESULT_OK) 与家庭随访签到页, 回到随访管理
 */
public class GotoFollowUpInfoAction implements Serializable {

    public void execute(Activity webFormActivity) {
        if (HomeVisitActivity.instance != null) {
            HomeVisitActivity.instance.finish();
        }
        // The result must be set before finish() so that the launching activity receives
        // RESULT_OK.
        webFormActivity.setResult(Activity.RESULT_OK);
        webFormActivity.finish();
    }
}
