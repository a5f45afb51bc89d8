/*
 * Returning false from canScrollVertically keeps the grid from taking vertical scrolls, so an
 * enclosing scroll container handles the gesture.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格: 自身不纵向滚动, 交给外层滚动
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
