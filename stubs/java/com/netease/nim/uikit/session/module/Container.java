/*
 * Stand-in for the NetEase IM UI kit session container: the chat screen an input-panel action
 * works in, with the accounts its messages go to (the session account itself in a one-to-one
 * chat, every recipient in a mass message).
 */
package com.netease.nim.uikit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final List<String> targets;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, List<String> targets) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.targets = targets;
    }
}
