/*
 * Loads the logged-in account's profile from the server and keeps it in the user session. It then
 * pushes the returned name to the IM user service obtained from NIMClient. The only method checks
 * login and network first, then sends an asynchronous GET whose callback does the storing. Each
 * failure ends with a toast, and nothing is returned to the caller.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MakeUserInfoManager {
    public void makeUserInfo() {

        // Without a session there are no request headers worth sending, so the method stops here
        // with a toast instead of making a call.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }

        final RequestEntity<String> requestEntity = new RequestEntity<String>();
        // No query parameters are added; the server identifies the account from the headers that
        // RequestEntity supplies.
        GetBuilder builder = OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl());
        builder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // Transport-level failures only show a toast; the session keeps whatever user info
                // it held before.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<UserInfo> stringResponseEntity, RequestCall requestCall) {
                if (stringResponseEntity.isOK()) {
                    // The session is overwritten before the null check, so an OK response without
                    // data leaves null in the session and skips the IM update.
                    UserSession.getInstance().setUserInfo(stringResponseEntity.getRstData());

                    //对个人信息进行补充储存
                    if(stringResponseEntity.getRstData() != null){
                        // Only the name goes to the IM profile, so the map holds exactly one
                        // entry, hence capacity 1; the update's result is not observed.
                        if(stringResponseEntity.getRstData().getName() != null){
                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                            fields.put(UserInfoFieldEnum.Name, stringResponseEntity.getRstData().getName());
                            NIMClient.getService(UserService.class).updateUserInfo(fields);
                        }
                    }

                } else {
                    // A response that arrives but is not OK is reported with a different message
                    // from a transport error.
                    ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                }

            }
        });
    }
}
