/*
 * Narrows each tab of a TabLayout by giving every tab view in its strip new layout params with
 * side margins derived from dips, which shortens anything drawn across a tab's width.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 缩短 TabLayout 指示器: 每个 tab 左右留出边距, 指示器随 tab 宽度变窄
 */
public class TabLayoutUtil {

    public static void setUpIndicatorWidth(Activity activity, TabLayout tabLayout, int leftDip, int rightDip) {
        // TabLayout 唯一的子 View 是放置各 tab 的横向 LinearLayout
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        int left = DensityUtil.dip2px(activity, leftDip);
        int right = DensityUtil.dip2px(activity, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            // Width 0 with weight 1 makes the tabs split the strip evenly, and the margins come
            // out of each share. Only tabs present at call time change, and any earlier params of
            // a tab are replaced.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
