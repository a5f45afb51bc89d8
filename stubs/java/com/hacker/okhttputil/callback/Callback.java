/*
 * Stand-in for the com.hacker.okhttputil HTTP wrapper: the callback a RequestCall reports to.
 * parseNetworkResponse runs on the HTTP thread; onError and onResponse on the main thread.
 */
package com.hacker.okhttputil.callback;

import com.hacker.okhttputil.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e, RequestCall requestCall);

    public abstract void onResponse(T response, RequestCall requestCall);
}
