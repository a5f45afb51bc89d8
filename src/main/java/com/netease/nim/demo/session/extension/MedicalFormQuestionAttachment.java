/*
 * Plain holder for a medical-form message: a string-to-string parameter map plus display text,
 * both null until set.
 */
package com.netease.nim.demo.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Map;

/**
 * 问诊单消息: 参数 (Id 为服务器上的问诊单编号) 与问诊单名称
 */
public class MedicalFormQuestionAttachment implements MsgAttachment {
    private Map<String, String> params;
    private String text;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // Keeps the caller's map reference without copying it.
        this.params = params;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
