/*
 * Shows a family record handed over whole as a Serializable "data" extra, so no network request is
 * made. parseIntent casts the extra back into familyRecord and copies its members into
 * familyMemberList.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.content.Context;
import android.content.Intent;

import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;

/**
 * 名称：ViewFamilyRecordRecordActivity<br>
 * 描述：家庭档案
 * <p>
 */
public class ViewFamilyRecordRecordActivity extends BaseFamilyRecordActivity {
    public static void startActivity(Context context, FamilyRecord familyRecord) {
        Intent intent = new Intent(context, ViewFamilyRecordRecordActivity.class);
        intent.putExtra("data", familyRecord);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            familyRecord = (FamilyRecord) intent.getSerializableExtra("data");
            // A missing extra leaves familyRecord null and familyMemberList unchanged.
            if (familyRecord != null) {
                familyMemberList.clear();
                familyMemberList.addAll(familyRecord.getFamilyMemberList());
            }
        }
    }
}
