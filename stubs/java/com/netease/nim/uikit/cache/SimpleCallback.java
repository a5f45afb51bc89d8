/*
 * Stand-in for the NetEase IM UI kit cache callback.
 */
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
