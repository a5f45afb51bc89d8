/*
 * Immutable record of one card read, built once through the six-argument constructor. All fields
 * are final and only getters exist. Nothing validates or normalises the strings, so null or
 * malformed values pass straight through to callers.
 */
package com.ralbedor.healthservicedoctor.vo.record;

/**
 * 读卡器读出的身份证信息
 */
public class IDCardInfo {

    private final String name;     // 姓名
    private final String sex;      // 性别
    private final String national; // 民族
    private final String birthday; // 出生日期 (yyyyMMdd)
    private final String address;  // 住址
    private final String cardNo;   // 身份证号码

    /**
     * All six parameters are Strings, so swapping two arguments still compiles; the order must be
     * name, sex, national, birthday, address, cardNo.
     */
    public IDCardInfo(String name, String sex, String national, String birthday, String address, String cardNo) {
        this.name = name;
        this.sex = sex;
        this.national = national;
        this.birthday = birthday;
        this.address = address;
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNational() {
        return national;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getCardNo() {
        return cardNo;
    }
}
