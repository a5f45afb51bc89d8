/*
 * Wraps any RecyclerView adapter and places header views before its rows and footer views after
 * them. Positions are split into three ranges: [0, headers), [headers, headers+inner) and the
 * footers after that. getItemViewType gives each header or footer its own type above fixed bases,
 * onCreateViewHolder maps that type back to the stored View, and everything else is delegated to
 * the inner adapter with the header count subtracted. Header and footer views are added directly
 * to lists. onAttachedToRecyclerView installs span sizes for grid layouts.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任意 RecyclerView.Adapter 加头部和尾部. 头部排在内层数据之前, 所以内层适配器看到的
 * holder.getAdapterPosition() 包含头部行数.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types are 100000+index and footer view types are 200000+index. Inner adapter
     * view types must stay below 100000, because onCreateViewHolder routes anything at or above
     * that value to a header or footer.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;
    /** 跨度 -1 表示占满整行 */
    private static final int SPAN_FULL = -1;

    protected final RecyclerView.Adapter mInnerAdapter;
    protected final List<View> mHeaderViews = new ArrayList<>();
    protected final List<View> mFootViews = new ArrayList<>();
    private final int mHeaderSpan;
    private final int mFooterSpan;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this(adapter, SPAN_FULL, SPAN_FULL);
    }

    /**
     * @param headerSpan 网格布局下头部所占列数, -1 为整行
     * @param footerSpan 网格布局下尾部所占列数, -1 为整行
     */
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter, int headerSpan, int footerSpan) {
        mInnerAdapter = adapter;
        mHeaderSpan = headerSpan;
        mFooterSpan = footerSpan;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // For example, the header at position 1 gets type 100001, and onCreateViewHolder maps
            // that back to mHeaderViews.get(1).
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            // For example, with 2 headers and 5 inner rows, position 7 is footer index 0, so it
            // gets type 200000.
            return TYPE_FOOTER_BASE + position - getHeadersCount() - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer base is checked first because every footer type is also at or above the
        // header base.
        if (viewType >= TYPE_FOOTER_BASE) {
            return new ViewHolder(parent.getContext(), mFootViews.get(viewType - TYPE_FOOTER_BASE));
        }
        if (viewType >= TYPE_HEADER_BASE) {
            // The holder wraps the stored View itself, so each header or footer view can sit in
            // only one holder at a time.
            return new ViewHolder(parent.getContext(), mHeaderViews.get(viewType - TYPE_HEADER_BASE));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fully built when added, so only inner rows are bound, at
        // their inner position.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // For example, 1 header, 10 rows and 1 footer give 12 items.
        return getHeadersCount() + mInnerAdapter.getItemCount() + mFootViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Without this lookup, a grid would place each header or footer in one column, like a
            // normal row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position)) {
                        return spanOf(mHeaderSpan, gridLayoutManager);
                    }
                    if (isFooter(position)) {
                        return spanOf(mFooterSpan, gridLayoutManager);
                    }
                    // Inner rows always take one column.
                    return 1;
                }
            });
        }
    }

    private static int spanOf(int span, GridLayoutManager manager) {
        // For example, SPAN_FULL with a 3-column grid returns 3, while any other value is used as
        // given.
        return span == SPAN_FULL ? manager.getSpanCount() : span;
    }
}
