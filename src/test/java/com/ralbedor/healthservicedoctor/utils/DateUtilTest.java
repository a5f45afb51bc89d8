/*
 * Plain JUnit checks of DateUtil's conversions between date strings and patterns, its date
 * arithmetic and its age calculation.
 */
package com.ralbedor.healthservicedoctor.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilTest {

    @Test
    public void stringsAreConvertedBetweenPatterns() {
        assertEquals("2018-05-06", DateUtil.StrToStrFormat("2018年05月06日", "yyyy年MM月dd日", "yyyy-MM-dd"));
        assertEquals("2018-05-06", DateUtil.stringToStringYYYYMMDD("2018-05-06T08:30:00"));
        // One day after 28 February 2018, which is not a leap year, is 1 March. The last day of
        // February 2020, a leap year, is the 29th. 7 May 2018 is a Monday.
        assertEquals("2018-03-01", DateUtil.getBackOrAddDate(DateUtil.stringToDateYYYYMMDD("2018-02-28"), 1));
        assertEquals("2020-02-29", DateUtil.DateToStrFormat(DateUtil.getLastDayOfMonth(DateUtil.stringToDateYYYYMMDD("2020-02-10")), "yyyy-MM-dd"));
        assertEquals("星期一", DateUtil.getWeek("2018-05-07", "yyyy-MM-dd"));
        // An empty string yields the epoch date, time 0, not a null date.
        assertEquals(0L, DateUtil.stringToDateYYYYMMDD("").getTime());
    }

    @Test
    public void ageCountsFullYearsAndIsMinusOneWithoutBirthDate() {
        Calendar birth = Calendar.getInstance();
        // A birth date exactly 65 years before today gives 65. One day later the birthday has not
        // yet come this year, giving 64. An empty birth date gives -1.
        birth.add(Calendar.YEAR, -65);
        assertEquals(65, DateUtil.getCurrentAgeByBirthDay(DateUtil.DateToStrFormat(birth.getTime(), "yyyy-MM-dd")));
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(64, DateUtil.getCurrentAgeByBirthDay(DateUtil.DateToStrFormat(birth.getTime(), "yyyy-MM-dd")));
        assertEquals(-1, DateUtil.getCurrentAgeByBirthDay(""));
    }
}
