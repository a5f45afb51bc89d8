/*
 * Serves as the base RecyclerView adapter that binds items of a caller-owned list into ViewHolder
 * rows. onCreateViewHolder inflates the layout chosen by getItemLayoutId and attaches click and
 * long-click handlers to the row. onBindViewHolder fetches the item and hands it to the subclass's
 * convert. Both the click handlers and the binding read the current listener and position at event
 * time, so a listener set after rows exist still applies.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器基类. 直接持有调用方传入的列表对象, 调用方原地修改后再 notify.
 * convert 与点击回调给出的 position 都是 holder.getAdapterPosition(), 即 RecyclerView 所设
 * 适配器中的位置: 外面套了 HeaderAndFooterWrapper 时包含头部行数, 由调用方自行减去.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** viewType 对应的行布局 */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * Subclasses fill the row's views from item t here, using the holder's setters.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView without adding the row to it yet.
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(mContext, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, so it reflects any moves since
                    // the row was bound.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, so the long press is not consumed and
                // normal handling continues.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is picked by the inner position argument, while convert receives
        // getAdapterPosition(), which can differ under a wrapper.
        convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but onBindViewHolder and removeItem still dereference
        // mDatas.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** 删除一项并刷新本适配器 */
    public void removeItem(int position) {
        // Removing an item mutates the caller's list in place, and only observers of this adapter
        // are notified.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /** 返回 true 表示已消费长按 */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
