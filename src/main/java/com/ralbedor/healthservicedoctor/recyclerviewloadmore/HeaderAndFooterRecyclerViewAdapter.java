/*
 * Specializes HeaderAndFooterWrapper for paged lists. It exposes the wrapped adapter and the first
 * footer view, which RecyclerViewStateUtils reads to find or add the LoadingFooter.
 */
package com.ralbedor.healthservicedoctor.recyclerviewloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;

/**
 * 分页列表用的头尾包装适配器, 尾部放 LoadingFooter (由 RecyclerViewStateUtils 添加)
 */
public class HeaderAndFooterRecyclerViewAdapter extends HeaderAndFooterWrapper<Object> {

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /** 第一个尾部, 没有时为 null */
    public View getFooterView() {
        // Only index 0 is returned, so the loading footer must be the first footer added.
        return mFootViews.isEmpty() ? null : mFootViews.get(0);
    }
}
