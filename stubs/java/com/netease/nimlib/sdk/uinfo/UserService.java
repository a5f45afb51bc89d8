/*
 * Stand-in for the NetEase IM SDK user service (the IM cloud cannot be had): each account's
 * profile fields are kept in memory, and a change is told to the UI kit's user-info observers.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UserService {
    private final Map<String, Map<UserInfoFieldEnum, Object>> users = new HashMap<>();

    /** Updates the logged-in account's own profile. */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = NimUIKit.getAccount();
        synchronized (users) {
            Map<UserInfoFieldEnum, Object> info = users.get(account);
            if (info == null) {
                info = new EnumMap<>(UserInfoFieldEnum.class);
                users.put(account, info);
            }
            info.putAll(fields);
        }
        UserInfoHelper.notifyChanged(Collections.singletonList(account));
        return new InvocationFuture<>(200, null);
    }
}
