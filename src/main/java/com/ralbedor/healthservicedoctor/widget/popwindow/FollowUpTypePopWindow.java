/*
 * Shows a list of follow-up type strings as a three-column grid in a full-width popup and reports
 * the tapped string to a listener set by the caller. The constructor inflates the layout and
 * configures the popup, then builds the adapter over the list it was given. The adapter's click
 * callback looks up the string by position and forwards it. The host activity is dimmed as soon as
 * the popup is constructed, before any show call, and restored by the dismiss listener through
 * backgroundAlpha.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class FollowUpTypePopWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private RecyclerView mRecyclerView;
    /**
     * After construction this holds the caller's list itself, because the constructor assigns the
     * reference; the adapter and the click lookup both read that same list.
     */
    private List<String> listFollowUpType = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Stays null until setOnItemClickListener is called; taps made before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public FollowUpTypePopWindow(Activity context, List<String> listFollowUpType) {
        super(context);
        mContext = context;
        this.listFollowUpType = listFollowUpType;
        // initView must run first because initAdapter uses mRecyclerView, which initView looks up.
        initView();
        initAdapter();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_followup, null);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);
        // 设置PopupWindow的View
        this.setContentView(mMainView);
        // 设置PopupWindow的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // A fully transparent drawable, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置窗口背景变暗
        backgroundAlpha(0.5f);
        // Restores the activity's full opacity however the popup is dismissed.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new CommonAdapter<String>(mContext, R.layout.listitem_time_interval, listFollowUpType) {
            @Override
            protected void convert(ViewHolder holder, String followUpType, int position) {
                holder.setText(R.id.tv_time, followUpType);
                // Every cell gets the same background and text colour, so nothing marks a chosen
                // item.
                holder.setBackgroundRes(R.id.llty_item, R.drawable.rect_gray);
                holder.setTextColorRes(R.id.tv_time, R.color.color_gray_979797);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (null != onItemClickListener) {
                    // The position indexes the list the adapter was built from, so position 2
                    // yields the third string.
                    onItemClickListener.onItemClick(listFollowUpType.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.addItemDecoration(new MarginDecoration(mContext, R.dimen.item_margin));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Changes the host activity's own window, not the popup: it sets alpha on the activity's
     * layout params and adds or clears the dim flag to match. Only exactly 1 counts as full, so
     * 0.5f sets alpha 0.5 and adds FLAG_DIM_BEHIND, while 1f sets alpha 1 and clears it.
     * setAttributes must follow, because editing the params object alone does not apply the
     * change.
     */
    public void backgroundAlpha(float value) {

        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = value; // 0.0-1.0
        if (value == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);

    }


    /**
     * 外部通过此方法设置监听器
     *
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 暴露item点击数据，方便外部实现接口
     */
    public interface OnItemClickListener {
        void onItemClick(String followUpType);
    }
}
