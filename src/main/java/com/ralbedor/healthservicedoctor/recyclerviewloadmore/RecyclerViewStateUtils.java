/*
 * Drives the LoadingFooter at the bottom of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. The full setter adds the footer on first use, updates its
 * state and retry click, and scrolls to it. The short setter and the getter only act on a footer
 * that already exists. The casts throw ClassCastException if the adapter or its first footer is
 * another type.
 */
package com.ralbedor.healthservicedoctor.recyclerviewloadmore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置/读取分页列表底部 LoadingFooter 的状态.
 * RecyclerView 的适配器必须是 HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态, 没有底部时先添加. 数据不足一页时不加底部.
     *
     * @param errorListener 仅在 NetWorkError 时生效, 点击底部重试
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // A finishing activity is skipped so that no footer view is built from it.
        if (instance == null || instance.isFinishing()) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // This compares the whole inner list, not just the last page. For example, with pageSize
        // 10 and 7 rows, no footer is added and the state is left unchanged.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(instance);
            adapter.addFootView(footer);
            // The footer is now the last item, so its insertion is announced at getItemCount()-1.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }
        footer.setState(state);
        // Any other state clears the click listener, so the footer only responds to taps while it
        // shows the network error.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        // Scrolling to the last item brings the footer into view so its new state is seen.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** 已有底部时设置其状态 */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /** 当前底部状态, 没有底部时为 Normal */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        // When there is no footer, this returns Normal, the same as an idle footer.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        return (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
    }
}
