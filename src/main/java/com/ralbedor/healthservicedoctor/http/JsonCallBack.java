/*
 * Parses each HTTP response body with Gson into the type that a subclass gives as its type
 * argument. getGenericSuperclass only yields that argument when a subclass names it directly, as
 * in new JsonCallBack<ResponseEntity<String>>() { ... }. An empty body makes Gson return null, and
 * that is thrown as an exception instead of being returned.
 */
package com.ralbedor.healthservicedoctor.http;

import com.google.gson.Gson;
import com.hacker.okhttputil.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 按匿名子类的类型参数 (ResponseEntity&lt;X&gt;) 解析 JSON 响应; 回调在主线程
 */
public abstract class JsonCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = new Gson().fromJson(response.body().string(), type);
        if (result == null) {
            throw new IllegalStateException("empty response");
        }
        return result;
    }
}
