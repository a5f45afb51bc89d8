/*
 * Date picker with a fixed title whose day wheel can be hidden.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.view.View;

import com.ralbedor.beichen.healthservicedoctor.R;

/**
 * 执行日期选择: 年月日滚轮, 初始为传入的日期 (yyyy-MM-dd), 可隐藏 "日"
 */
public class CurrentDatePicker extends DatePicker {

    public CurrentDatePicker(Activity activity, String date) {
        super(activity, date, "选择日期");
    }

    /**
     * Hiding uses GONE, but getPickedCalendar still reads the hidden day wheel, so the result
     * keeps the wheel's last day position.
     */
    public void setDayVisibility(boolean visible) {
        contentView.findViewById(R.id.wv_day).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
