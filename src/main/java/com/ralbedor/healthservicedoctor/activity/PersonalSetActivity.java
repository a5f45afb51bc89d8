/*
 * Settings menu that routes each tapped row to its screen through a single click switch. Logout
 * first posts an empty request to the logout API with a progress dialog. Only when the server
 * answers OK is the local login state cleared and the login screen started as a fresh task.
 * Network failures and server errors leave the user signed in and show a toast.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.demo.DemoCache;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import okhttp3.Call;

/**
 * 设置: 新消息提醒、修改密码、关于、退出登录
 */
public class PersonalSetActivity extends BaseCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.me_set);
        findViewById(R.id.rlty_message_warn).setOnClickListener(this);
        findViewById(R.id.rlty_change_pwd).setOnClickListener(this);
        findViewById(R.id.rlty_about).setOnClickListener(this);
        // Every clickable row and the logout button share this activity's onClick, which tells
        // them apart by view id.
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlty_message_warn:
                startActivity(new Intent(this, MessageWarnActivity.class));
                break;
            case R.id.rlty_change_pwd:
                // 以短信验证码重设密码
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.rlty_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * The request carries only the header from a new RequestEntity and an empty body.
     */
    private void logout() {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.postString().url(Contants.APIURL.LOGOUT.getUrl()).headers(requestEntity.getHeader()).content("").build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The dialog is dismissed on both callbacks, so it never stays up after
                        // the request ends.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Local state is kept when the server refuses, so a failed logout leaves
                        // the user signed in.
                        if (response.isOK()) {
                            backToLogin();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 清除登录状态 (连同个人信息, 否则换账号登录后"我的"仍显示上一位医生), 回到登录页并关闭其余界面
     */
    private void backToLogin() {
        // The session and cached account are cleared before the login screen starts, so nothing
        // reads the old account afterwards.
        UserSession.getInstance().clear();
        UserSession.getInstance().setUserInfo(null);
        DemoCache.setAccount(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isExitApplication", true);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // login screen cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
