/*
 * Stand-in for the com.hacker.okhttputil HTTP wrapper: GET request builder.
 */
package com.hacker.okhttputil.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest() {
        return requestBuilder().get().build();
    }
}
