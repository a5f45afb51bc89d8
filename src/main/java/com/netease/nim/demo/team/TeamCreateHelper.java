/*
 * Creates a team through the NIM TeamService, with a progress dialog shown for the whole request.
 * Every callback dismisses the dialog first, so it never stays on screen. On success it closes the
 * contact picker through its static instance reference. Failure codes and exceptions end in the
 * same failure toast.
 */
package com.netease.nim.demo.team;

import android.content.Context;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTeamActivity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 创建群聊 (高级群): 当前医生为群主, 选中的联系人为成员; 成功后关闭选人界面
 */
public class TeamCreateHelper {

    public static void createAdvancedTeam(Context context, String teamName, ArrayList<String> accounts) {
        DialogMaker.showProgressDialog(context, "创建中", false);
        NIMClient.getService(TeamService.class).createTeam(teamName, accounts).setCallback(new RequestCallback<String>() {
            @Override
            public void onSuccess(String tid) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showShortToast("创建群聊成功");
                // The picker may already be gone, so the static reference is checked for null
                // before finishing it.
                if (ChoosePeopleForTeamActivity.instance != null) {
                    ChoosePeopleForTeamActivity.instance.finish();
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showShortToast("创建群聊失败");
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showShortToast("创建群聊失败");
            }
        });
    }
}
