/*
 * Shows the bottom loading state of a paged list in three child views from
 * layout_recyclerview_footer. setState makes at most one of them visible and records the state,
 * which RecyclerViewStateUtils reads back to decide whether a load is already running or the list
 * has ended.
 */
package com.ralbedor.healthservicedoctor.recyclerviewloadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbedor.beichen.healthservicedoctor.R;

/**
 * 列表底部的加载状态: 正在加载 / 没有更多 / 网络错误(点击重试)
 */
public class LoadingFooter extends FrameLayout {

    public enum State {
        /** 不显示任何内容 */
        Normal,
        /** 已加载全部 */
        TheEnd,
        /** 正在加载 */
        Loading,
        /** 加载失败, 点击重试 */
        NetWorkError
    }

    private State mState = State.Normal;
    private final View mLoadingView;
    private final View mTheEndView;
    private final View mNetworkErrorView;

    public LoadingFooter(Context context) {
        super(context);
        // attachToRoot true places the inflated children inside this FrameLayout, so the
        // findViewById calls below search this footer.
        LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer, this, true);
        // The width matches the parent so that the footer spans the whole list row.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLoadingView = findViewById(R.id.footer_loading);
        mTheEndView = findViewById(R.id.footer_the_end);
        mNetworkErrorView = findViewById(R.id.footer_network_error);
        // The views are assigned before this call because setState uses them. It hides all three,
        // whatever the layout XML sets.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Normal leaves all three views hidden, while each other state shows exactly its own view.
        mLoadingView.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mTheEndView.setVisibility(state == State.TheEnd ? VISIBLE : GONE);
        mNetworkErrorView.setVisibility(state == State.NetWorkError ? VISIBLE : GONE);
    }
}
