/*
 * Stand-in for the kankan wheel widget: a row text that takes one colour when it is the wheel's
 * current item and another otherwise.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.widget.TextView;

public class WheelTextView extends TextView {
    private int defaultColor = 0xFF999999;
    private int currentColor = 0xFF000000;

    public WheelTextView(Context context) {
        super(context);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public void setCurrent(boolean current) {
        setTextColor(current ? currentColor : defaultColor);
    }
}
