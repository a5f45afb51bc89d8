/*
 * Stand-in for the NetEase IM SDK custom message attachment: the in-process message store keeps
 * the attachment object itself, so it needs no members.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
