package com.netease.nim.demo.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面各个 tab 的 Fragment 基类. tab 的布局由创建它的一方通过 setContentLayout 指定
 * (存在 arguments 里, Fragment 重建后仍在), 本类负责 inflate; 视图创建后调用 onInit.
 */
public abstract class MainTabFragment extends Fragment {
    private static final String KEY_CONTENT_LAYOUT = "main_tab_content_layout";

    /** 指定 tab 的布局, 须在 Fragment 加入界面之前调用 (在 newInstance 设置 arguments 之后) */
    public MainTabFragment setContentLayout(int layoutId) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(KEY_CONTENT_LAYOUT, layoutId);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(KEY_CONTENT_LAYOUT), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInit();
    }

    /** 视图已创建 (getView() 不为空) 时调用一次 */
    protected abstract void onInit();

    /** 切换到本 tab 时调用 */
    public void onCurrent() {
    }
}
