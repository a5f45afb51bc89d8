/*
 * Stand-in for the NetEase IM SDK image message attachment: the path of the image file sent.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }
}
