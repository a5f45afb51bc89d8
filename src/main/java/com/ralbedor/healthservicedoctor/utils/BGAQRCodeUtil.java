/*
 * Converts dp to whole pixels using the display density. For example, at density 2.0, 10 dp gives
 * 20, and the int cast truncates 10.5 to 10.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 二维码尺寸换算
 */
public class BGAQRCodeUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
