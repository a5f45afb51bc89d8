/*
 * Watches a list's scroll state and calls onLoadNextPage once scrolling stops with the last
 * adapter item on screen. It works only with LinearLayoutManager or a subclass, since other
 * managers return early. Subclasses override onLoadNextPage to start the next page request.
 */
package com.ralbedor.healthservicedoctor.recyclerviewloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滑动停止且最后一项可见时回调 onLoadNextPage, 用于加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The child count check skips empty lists. For example, with 20 items and lastVisible 19
        // the callback fires; with a wrapper, the footer counts as that last item.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * This method does nothing by default, and subclasses put the next-page request here.
     */
    public void onLoadNextPage(View view) {
    }
}
