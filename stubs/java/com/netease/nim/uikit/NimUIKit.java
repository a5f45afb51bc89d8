/*
 * Stand-in for the NetEase IM UI kit entry point: holds the IM account of the logged-in user
 * (set by the login path).
 */
package com.netease.nim.uikit;

public class NimUIKit {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }
}
