/*
 * Shows the signed-in doctor's avatar, name, ID number, organization and phone number from the
 * shared UserSession. Tapping the name or ID row opens ChangeNameAndIDActivity with the current
 * values and a type that says which field to edit. When that screen reports success, the new
 * values are written into the session's UserInfo, the screen is redrawn and the profile is fetched
 * again.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.MakeUserInfoManager;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

/**
 * 个人信息: 头像、姓名、身份证号、医疗机构、手机号; 姓名与身份证号在 ChangeNameAndIDActivity 修改
 */
public class PersonalInfoActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Request code for ChangeNameAndIDActivity, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_CHANGE = 1;
    // ChangeNameAndIDActivity 保存成功的结果码
    private static final int RESULT_CODE_CHANGED = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.me_personal_info);
        ((HeadImageView) findViewById(R.id.iv_head)).loadBuddyAvatar(DemoCache.getAccount());
        findViewById(R.id.rlty_name).setOnClickListener(this);
        findViewById(R.id.rlty_idcard).setOnClickListener(this);
        showInfo();
    }

    private void showInfo() {
        // Reads the session's UserInfo again on every call, so edits made to it in
        // onActivityResult show up.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        ((TextView) findViewById(R.id.tv_name)).setText(userInfo.getName());
        ((TextView) findViewById(R.id.tv_idcard)).setText(userInfo.getFD_IdNum());
        ((TextView) findViewById(R.id.tv_org)).setText(userInfo.getOrgName());
        ((TextView) findViewById(R.id.tv_phone)).setText(userInfo.getFD_PhoneNo());
    }

    @Override
    public void onClick(View view) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        Intent intent = new Intent(this, ChangeNameAndIDActivity.class);
        //type 0 修改姓名  1修改身份证
        intent.putExtra("type", view.getId() == R.id.rlty_name ? 0 : 1);
        intent.putExtra("name", userInfo.getName());
        intent.putExtra("idcard", userInfo.getFD_IdNum());
        startActivityForResult(intent, REQUEST_CODE_CHANGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass; any other result, such as a cancel, leaves the profile and the
        // screen as they were.
        if (requestCode == REQUEST_CODE_CHANGE && resultCode == RESULT_CODE_CHANGED) {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            // The session's UserInfo is changed in place before showInfo reads it again.
            userInfo.setName(data.getStringExtra("name"));
            userInfo.setFD_IdNum(data.getStringExtra("idcard"));
            showInfo();
            // 重新取回服务器上的资料, 姓名同步到云信
            new MakeUserInfoManager().makeUserInfo();
        }
    }
}
