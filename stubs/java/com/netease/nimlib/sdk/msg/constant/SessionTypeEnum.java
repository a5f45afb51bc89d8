/*
 * Stand-in for the NetEase IM SDK session kinds: only one-to-one sessions are used.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
