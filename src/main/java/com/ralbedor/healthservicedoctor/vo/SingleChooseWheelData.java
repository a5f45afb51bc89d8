/*
 * One choice for a wheel picker, made of a code that is fixed once the object is built and a name
 * that setName can change. The no-argument constructor leaves both values null.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 单选滚轮的一项: 编码与名称
 */
public class SingleChooseWheelData {
    private String no;
    private String name;

    public SingleChooseWheelData() {
    }

    public SingleChooseWheelData(String no, String name) {
        this.no = no;
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
