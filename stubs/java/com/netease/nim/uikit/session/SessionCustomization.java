/*
 * Stand-in for the NetEase IM UI kit session customization: the input-panel actions of a session
 * screen, kept as classes so that each screen builds its own actions (each needs a no-argument
 * constructor).
 */
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<Class<? extends BaseAction>> actions = new ArrayList<>();
}
