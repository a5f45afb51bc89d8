/*
 * Bottom popup with two wheels, hours 00 to 23 and minutes 00 to 59, that shows the given date as
 * its title and starts at the hour and minute parsed from an "HH:mm" string. The caller wires the
 * confirm button through setRightListener and, inside that listener, reads getPickedCalendar,
 * which combines today's date with the current wheel positions; the cancel button only dismisses
 * the popup.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 时分滚轮选择: 标题为日期, 初始为 HH:mm (无法解析时为 00:00), "确定" 由调用方处理
 */
public class TimePicker extends BaseBottomPopupWindow {
    /**
     * A wheel's item index equals its value, because wheel() fills the labels for 0 to count-1 in
     * order.
     */
    private final WheelView wvHour, wvMinute;

    public TimePicker(Activity activity, String date, String time) {
        super(activity, R.layout.popup_time_picker);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(date);
        // time must be non-null because it is split directly; a string without exactly one colon,
        // such as "" or "9", leaves both wheels at 0.
        String[] hm = time.split(":");
        wvHour = wheel(R.id.wv_hour, 24, hm.length == 2 ? hm[0] : "0");
        wvMinute = wheel(R.id.wv_minute, 60, hm.length == 2 ? hm[1] : "0");
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds count zero-padded labels, so index 7 reads "07". current is trimmed and parsed, so "
     * 8" selects index 8 and "ab" falls back to index 0.
     */
    private WheelView wheel(int id, int count, String current) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.format("%02d", i);
        }
        WheelView wheelView = (WheelView) contentView.findViewById(id);
        wheelView.setVisibleItems(3);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(activity, items));
        try {
            wheelView.setCurrentItem(Integer.parseInt(current.trim()));
        } catch (NumberFormatException e) {
            wheelView.setCurrentItem(0);
        }
        return wheelView;
    }

    public void setRightListener(View.OnClickListener listener) {
        contentView.findViewById(R.id.tv_sure).setOnClickListener(listener);
    }

    /**
     * 今天的日期加上选中的时分
     */
    public Calendar getPickedCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds keep their values from the moment this is called.
        calendar.set(Calendar.HOUR_OF_DAY, wvHour.getCurrentItem());
        calendar.set(Calendar.MINUTE, wvMinute.getCurrentItem());
        return calendar;
    }
}
