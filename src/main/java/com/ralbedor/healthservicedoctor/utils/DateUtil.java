/*
 * Provides static helpers that format and parse dates with SimpleDateFormat under Locale.CHINA and
 * do calendar arithmetic. Parsing funnels through stringToDate, which returns null on failure. The
 * other helpers turn that null into their own fallbacks: the original string, epoch 0, -1 or "".
 * Each call builds a new formatter, so no formatter instance is shared between threads.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 日期与字符串互转, 年龄, 星期, 月初月末
 */
public class DateUtil {
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * The order must follow Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String DateToStrFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析失败返回 null; 只解析字符串开头符合格式的部分 (其后的时间等被忽略)
     */
    public static Date stringToDate(String str, String pattern) {
        if (str == null) return null;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month rolls over into the
            // next year instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 格式转换, 例如 "2018年05月06日" -> "2018-05-06"; 无法解析时原样返回
     */
    public static String StrToStrFormat(String str, String fromPattern, String toPattern) {
        Date date = stringToDate(str, fromPattern);
        // The fallback returns the input unchanged, including null.
        return date == null ? str : DateToStrFormat(date, toPattern);
    }

    /**
     * 解析失败返回 1970-01-01, 从不返回 null (用于排序)
     */
    public static Date stringToDateYYYYMMDD(String str) {
        Date date = stringToDate(str, YYYY_MM_DD);
        return date == null ? new Date(0) : date;
    }

    /**
     * 服务器日期 (可带时间部分) 统一为 yyyy-MM-dd
     */
    public static String stringToStringYYYYMMDD(String str) {
        // The same pattern is used on both sides so that any text after the date is dropped. For
        // example, "2018-05-06 10:20" gives "2018-05-06".
        return StrToStrFormat(str, YYYY_MM_DD, YYYY_MM_DD);
    }

    /**
     * 毫秒数; 解析失败返回 0
     */
    public static long stringToLong(String str, String pattern) {
        Date date = stringToDate(str, pattern);
        // 0 is also the epoch value, so a failed parse cannot be told apart from a real epoch
        // date.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 前后推 days 天, 返回 yyyy-MM-dd
     */
    public static String getBackOrAddDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative days value goes back in time, and month boundaries roll over. For example,
        // Jan 30 plus 3 days is Feb 2 in a non-leap year.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateToStrFormat(calendar.getTime(), YYYY_MM_DD);
    }

    /**
     * 周岁; 生日为空或无法解析时返回 -1
     */
    public static int getCurrentAgeByBirthDay(String birthDay) {
        Date birth = stringToDate(birthDay, YYYY_MM_DD);
        if (birth == null) return -1;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The age drops by one if this year's birthday has not come yet. For example, born on 15
        // June and checked on 14 June, a year difference of 18 becomes 17.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static Date getStartDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the day field changes, so the time of day of the input is kept.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the real length of that month, for example 29 for February of a
        // leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static String getNowStrDate(String pattern) {
        return DateToStrFormat(new Date(), pattern);
    }

    public static String getNowDateHHmmString() {
        return getNowStrDate("HH:mm");
    }

    public static String getNowDateHHmmssString() {
        // This format has no separators, for example "093005".
        return getNowStrDate("HHmmss");
    }

    public static String getNowDateYYYYMMDDString() {
        return getNowStrDate(YYYY_MM_DD);
    }

    /**
     * 星期, 例如 "星期一"; 无法解析时返回 ""
     */
    public static String getWeek(String str, String pattern) {
        Date date = stringToDate(str, pattern);
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting 1 turns DAY_OF_WEEK values 1 to 7 into array indexes 0 to 6.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
