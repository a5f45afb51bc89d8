/*
 * Validates mainland resident ID numbers, derives the birth date and gender from them, and masks
 * IDs and phone numbers for display. The 18-digit check combines a format regex, a strict
 * birth-date parse and a weighted checksum. The derivation methods return an empty string unless
 * that check passes. Masking goes through one helper that keeps a given head and tail.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证工具: 校验 (GB 11643 校验码), 出生日期与性别, 号码打码显示
 */
public class IdcardUtils {
    /** 前 17 位的加权因子 */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模 11 对应的校验码 */
    private static final String VERIFY_CODE = "10X98765432";
    /** 系统生成的临时证件号以 LS 开头 */
    private static final String TEMPORARY_PREFIX = "LS";

    /**
     * 18 位居民身份证: 前 17 位数字, 出生日期有效且不晚于今天, 第 18 位校验码正确 (x 不区分大小写)
     */
    public static boolean isValidIdNoForYuanYou(String idNo) {
        // The regex rejects any length other than 18 and allows X only in the last place.
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) return false;
        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        if (parseBirth(idNo.substring(6, 14)) == null) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight. If all 17 were 1, the sum
            // would be 100, and 100 % 11 = 1 would require a last character of '0'.
            sum += (idNo.charAt(i) - '0') * POWER[i];
        }
        // toUpperCase lets a trailing lowercase x match the 'X' in VERIFY_CODE.
        return Character.toUpperCase(idNo.charAt(17)) == VERIFY_CODE.charAt(sum % 11);
    }

    /**
     * 18 位号码按 isValidIdNoForYuanYou 校验; 15 位旧号码 (19xx 年出生) 只校验数字与出生日期
     */
    public static boolean validateCard(String idCard) {
        if (idCard != null && idCard.matches("\\d{15}")) {
            // A 15-digit number carries a two-digit year at characters 7 to 12, so "19" is
            // prefixed before the strict parse. No checksum is applied to these numbers.
            return parseBirth("19" + idCard.substring(6, 12)) != null;
        }
        return isValidIdNoForYuanYou(idCard);
    }

    /**
     * 出生日期 yyyy-MM-dd; 号码无效时返回 ""
     */
    public static String getBirthByIdCard(String idNo) {
        if (!isValidIdNoForYuanYou(idNo)) return "";
        // Validation guarantees 18 characters, so these substrings are always in range.
        return idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14);
    }

    /**
     * 第 17 位奇数为男, 偶数为女; 号码无效时返回 ""
     */
    public static String getGenderByIdCard(String idNo) {
        if (!isValidIdNoForYuanYou(idNo)) return "";
        // charAt(16) is the 17th character: '3' gives 男, and '4' gives 女.
        return (idNo.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * 显示用证件号: 临时证件号 (LS 开头) 不显示, 返回 ""; 其它原样返回
     */
    public static String checkTemporaryIDCard(String idNo) {
        // The comparison ignores case, so numbers starting with "ls" are hidden as well. Null also
        // yields "".
        if (idNo == null || idNo.toUpperCase(Locale.ROOT).startsWith(TEMPORARY_PREFIX)) return "";
        return idNo;
    }

    /**
     * 证件号打码: 保留前 6 位与后 4 位, 例如 110101********123X
     */
    public static String makeIDCard(String idCard) {
        return mask(idCard, 6, 4);
    }

    /**
     * 手机号打码: 只保留后 4 位, 例如 *******5678
     */
    public static String makeMobilePassword(String mobile) {
        return mask(mobile, 0, 4);
    }

    /**
     * 手机号中间 4 位打码, 例如 138****5678
     */
    public static String makeMobilePasswordFor4(String mobile) {
        // Null becomes "", and strings shorter than 11 characters are returned unmasked.
        if (mobile == null || mobile.length() < 11) return mobile == null ? "" : mobile;
        // Characters 4 to 7 are replaced, and everything from the 8th character on is kept.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String mask(String text, int head, int tail) {
        if (text == null) return "";
        // Text no longer than head + tail has nothing between them to hide, so it is returned as
        // is.
        if (text.length() <= head + tail) return text;
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        // One '*' is appended per hidden character, so the length is preserved: 18 characters with
        // 6 kept at the front and 4 at the end gives 8 stars.
        for (int i = head; i < text.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }

    private static Date parseBirth(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them over into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date after the current moment counts as invalid.
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
