/*
 * Pairs a JSON text with a long timestamp. Content can be replaced, while LastTime has no setter
 * and is 0 until the object is loaded.
 */
package com.ralbedor.healthservicedoctor.vo.appointment;

/**
 * 服务器保存的常用就诊人内容 (就诊卡本的 JSON) 与其更新时间
 */
public class PersonContent {
    private String Content;
    private long LastTime;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public long getLastTime() {
        return LastTime;
    }
}
