/*
 * Stand-in for the wheel library's year-month-day picker popup: the app's own DatePicker
 * (year, month and day wheels, confirm through setRightListener), opened on the given yyyy-MM-dd.
 */
package kankan.wheel.widget;

import android.app.Activity;

import com.ralbedor.healthservicedoctor.widget.popwindow.DatePicker;

public class TenDatePicker extends DatePicker {

    public TenDatePicker(Activity activity, String date) {
        super(activity, date, "选择日期");
    }
}
