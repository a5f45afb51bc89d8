/*
 * Wraps ViewPager with one flag that, when cleared, makes both touch hooks return false without
 * calling the pager's own handlers, so swipe gestures never reach its drag logic.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势左右滑动的 ViewPager, 禁止后只能用 setCurrentItem 切换页面
 */
public class ViewPagerEx extends ViewPager {
    /**
     * Read on every touch event. It starts true, so the pager swipes normally until paging is
     * disabled.
     */
    private boolean pagingEnabled = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
