/*
 * Immutable pair of a success flag and a message, both fixed at construction with no setters, so a
 * result cannot change while it is passed around.
 */
package com.ralbedor.healthservicedoctor.comm;

/**
 * 一次操作的结果: 是否成功与提示信息
 */
public class HandleResult {
    private final boolean success;
    private final String message;

    public HandleResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
