/*
 * Bottom sheet with year, month and day wheels that start at a parsed yyyy-MM-dd date, or at today
 * when the string is empty or fails to parse. Each wheel lists consecutive numbers, and its item
 * index is the offset from its first number. getPickedCalendar turns those indexes back into a
 * Calendar. The caller supplies the confirm listener.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 年月日滚轮选择：初始日期为 yyyy-MM-dd（为空或无法解析时取今天），"确定" 由调用方处理
 */
public class DatePicker extends BaseBottomPopupWindow {
    /**
     * The year wheel's first entry, so year = START_YEAR + wheel index.
     */
    private static final int START_YEAR = 1900;
    private final WheelView wvYear, wvMonth, wvDay;

    public DatePicker(Activity activity, String date, String title) {
        super(activity, R.layout.popup_date_picker);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        Calendar initial = Calendar.getInstance();
        // On a parse failure, initial keeps today's date because it was created by
        // Calendar.getInstance.
        if (!TextUtils.isEmpty(date)) {
            try {
                initial.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Taking the later of the current year and the initial year keeps a future initial date
        // inside the year wheel's range.
        int lastYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), initial.get(Calendar.YEAR));
        wvYear = wheel(R.id.wv_year, START_YEAR, lastYear, initial.get(Calendar.YEAR));
        wvMonth = wheel(R.id.wv_month, 1, 12, initial.get(Calendar.MONTH) + 1);
        wvDay = wheel(R.id.wv_day, 1, 31, initial.get(Calendar.DAY_OF_MONTH));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the wheel with the numbers from..to as strings and selects current by its offset. For
     * example, month 3 lands on index 2.
     */
    private WheelView wheel(int id, int from, int to, int current) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(from + i);
        }
        WheelView wheelView = (WheelView) contentView.findViewById(id);
        wheelView.setVisibleItems(3);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(activity, items));
        wheelView.setCurrentItem(current - from);
        return wheelView;
    }

    public void setRightListener(View.OnClickListener listener) {
        contentView.findViewById(R.id.tv_sure).setOnClickListener(listener);
    }

    /**
     * 选中的日期；日超出当月天数时取当月最后一天
     */
    public Calendar getPickedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month wheel lists 1..12 starting at index 0, so its index is already the zero-based
        // Calendar month. Setting day 1 first makes getActualMaximum refer to the picked month.
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        // The day is the day index + 1, capped at the month's length. Picking February 31 in a
        // non-leap year gives February 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(wvDay.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }
}
