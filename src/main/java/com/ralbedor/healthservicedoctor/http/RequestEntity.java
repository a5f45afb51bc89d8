/*
 * Builds the headers and JSON body for API requests. getHeader always sets the JSON content type
 * and adds the session token under BEAR_HEADER only when authen is true and a token exists, so
 * requests marked as not needing auth, and logged-out users, send no token header. getBody
 * serializes reqData with Gson and returns an empty string when no data was set.
 */
package com.ralbedor.healthservicedoctor.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体: 请求头 (Content-Type, 已登录时的授权码 Bear) 与 JSON 请求体
 */
public class RequestEntity<T> {
    private T reqData;
    // 默认需要授权
    private boolean authen = true;

    public void setReqData(T reqData) {
        this.reqData = reqData;
    }

    public void setAuthen(boolean authen) {
        this.authen = authen;
    }

    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put(Contants.CONTENT_TYPE, "application/json; charset=utf-8");
        String token = UserSession.getInstance().getToken();
        if (authen && !TextUtils.isEmpty(token)) {
            header.put(Contants.BEAR_HEADER, token);
        }
        return header;
    }

    public String getBody() {
        if (reqData == null) {
            return "";
        }
        return new Gson().toJson(reqData);
    }
}
