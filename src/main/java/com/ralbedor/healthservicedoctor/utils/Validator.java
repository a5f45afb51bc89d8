package com.ralbedor.healthservicedoctor.utils;

/**
 * 输入校验
 */
public class Validator {

    /**
     * 大陆手机号: 11 位, 1 开头, 第二位 3-9, 不带 86
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 身份证号 (18 位或 15 位旧号码)
     */
    public static boolean isIDCard(String idCard) {
        return IdcardUtils.validateCard(idCard);
    }
}
