/*
 * Stand-in for the NetEase IM UI kit user-info helper: one observable for the whole app, fed by
 * the in-process user service.
 */
package com.netease.nim.uikit.uinfo;

import java.util.List;

public class UserInfoHelper {
    private static final UserInfoObservable observable = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }

    public static void notifyChanged(List<String> accounts) {
        observable.notifyObservers(accounts);
    }
}
