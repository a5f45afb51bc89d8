/*
 * Holds the logged-in account in one static field shared process-wide; it is null until set.
 */
package com.netease.nim.demo;

/**
 * 当前登录医生的云信账号
 */
public class DemoCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
