/*
 * Runs login as two chained requests. The first posts the credentials and, on success, stores the
 * returned token and user name in UserSession. Only after that, the second request loads the
 * profile. On success the profile is stored, the IM account is set in several places and contact
 * loading starts, then the callback gets 0 and the UserInfo. Network errors report -1 and server
 * rejections report 1, each with a message.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.NimUIKit;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录过程: 登录取得授权码, 再获取个人信息, 保存云信账号; 结果在主线程回调
 */
public class LoginManager {
    /**
     * Created on the first getInstance call.
     */
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * @param pwd 明文密码, 与找回密码一样以 SHA1 提交
     */
    public void login(final String user, String pwd, String orgName, final LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("LoginName", user);
        // The password is sent as its SHA1 digest.
        params.put("Password", AlgorithmUtil.SHA1(pwd));
        params.put("OrgName", orgName);
        RequestEntity<Map<String, String>> requestEntity = new RequestEntity<>();
        // Login is sent before any token exists, so this request is marked as not needing
        // authentication.
        requestEntity.setAuthen(false);
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.LOGIN.getUrl()).headers(requestEntity.getHeader())
                .content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // -1 marks a transport failure, as opposed to 1 for a rejection by the
                        // server.
                        callback.callback(-1, "服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
                        if (!responseEntity.isOK()) {
                            // The server refused the login: the session is left untouched and no
                            // profile request is sent.
                            callback.callback(1, responseEntity.getErrorMsg());
                            return;
                        }
                        // The token and user name are stored before loadUserInfo builds its
                        // request.
                        UserSession.getInstance().setToken(responseEntity.getRstData());
                        UserSession.getInstance().setUserName(user);
                        loadUserInfo(callback);
                    }
                });
    }

    /**
     * 获取个人信息 (同 MakeUserInfoManager), 并保存云信账号
     */
    private void loadUserInfo(final LoginCallback callback) {
        // A RequestEntity with default settings, unlike login, which calls setAuthen(false).
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl()).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A failed profile load clears the session, dropping the token and user
                        // name stored by login.
                        UserSession.getInstance().clear();
                        callback.callback(-1, "服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<UserInfo> responseEntity, RequestCall requestCall) {
                        UserInfo userInfo = responseEntity.getRstData();
                        // A success flag with no data also counts as a failure.
                        if (!responseEntity.isOK() || userInfo == null) {
                            UserSession.getInstance().clear();
                            callback.callback(1, responseEntity.getErrorMsg());
                            return;
                        }
                        UserSession.getInstance().setUserInfo(userInfo);
                        // The same IM id is written to DemoCache, Preferences and NimUIKit so they
                        // agree.
                        DemoCache.setAccount(userInfo.getIM_ID());
                        Preferences.saveUserAccount(userInfo.getIM_ID());
                        NimUIKit.setAccount(userInfo.getIM_ID());
                        // Contact loading is started but not waited for; the callback fires right
                        // after.
                        MyContactManager.getInstance().loadRemoteContacts();
                        // desc is the UserInfo on success and a message string otherwise.
                        callback.callback(0, userInfo);
                    }
                });
    }

    public interface LoginCallback {
        /**
         * @param error 0 成功; 否则 desc 为提示信息
         */
        void callback(int error, Object desc);
    }
}
