/*
 * Holds one string for the whole process in an eagerly created singleton, so one screen can set a
 * large value and the next can read it. Each setData replaces the previous value, and nothing here
 * clears it.
 */
package com.ralbedor.healthservicedoctor.utils;

/**
 * 页面间传递大数据 (签名图片的 Base64), 避免放进 Intent
 */
public class DataHolder {
    private static final DataHolder instance = new DataHolder();
    private String data;

    public static DataHolder getInstance() {
        return instance;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
