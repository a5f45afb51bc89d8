/*
 * Acts as a RecyclerView holder that looks up row views by id once and caches them in a
 * SparseArray. Each setter then fetches the view through getView and returns this, so calls can be
 * chained inside an adapter's convert. The cast to the expected view type happens at the call
 * site, so an id that names a different kind of view throws ClassCastException there.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 通用 ViewHolder: 按 id 查找并缓存行内控件, 提供常用的设置方法
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * The cache is keyed by view id and is filled lazily, one entry per id requested.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A view that findViewById cannot find is stored as null, so it is searched for again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The unchecked cast is checked only when the caller assigns the result. For example,
        // setText on an ImageView's id fails at that assignment.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // colorRes is a color resource id, not a color value, and it is resolved against the
        // holder's context.
        tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        TextView tv = getView(viewId);
        tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /** 头像控件按云信帐号加载头像 */
    public ViewHolder setHeadViewImage(int viewId, String account) {
        HeadImageView iv = getView(viewId);
        iv.loadBuddyAvatar(account);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** false 时隐藏但保留位置(INVISIBLE) */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** false 时不占位置(GONE) */
    public ViewHolder setVisibleOrGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setEnable(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // This works for any view implementing Checkable, such as CheckBox, not only
        // CompoundButton.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }
}
