/*
 * Stand-in for the NetEase IM SDK user profile fields.
 */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name
}
