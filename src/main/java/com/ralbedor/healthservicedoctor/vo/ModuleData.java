/*
 * Plain holder pairing a module's display name with an image resource id, both filled through
 * setters; imageResourceId stays 0 until set.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 功能模块 (名称与图标)
 */
public class ModuleData {
    private String name;
    private int imageResourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
