/*
 * Plain holder for a symptom-form message: a form number plus prompt text, both null until set.
 */
package com.netease.nim.demo.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 症状表单消息: 表单编号与提示文字, 居民点开后填写
 */
public class MyCustomSymptomAttachment implements MsgAttachment {
    /**
     * Boxed Long, so it can be null before a number is set.
     */
    private Long params;
    private String text;

    public Long getParams() {
        return params;
    }

    public void setParams(Long params) {
        this.params = params;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
