/*
 * Specializes MultiItemTypeAdapter for lists that use a single row layout: every view type
 * resolves to the layout id given at construction, so subclasses only implement convert.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

import android.content.Context;

import java.util.List;

/**
 * 单一行布局的通用适配器, 子类只需实现 convert
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // viewType is ignored, so any types the subclass returns from getItemViewType still
        // inflate this one layout.
        return mLayoutId;
    }
}
