/*
 * Bottom sheet titled with the given date text that lays time periods out three to a row and
 * highlights the one at currentItem. A tap moves currentItem to that row, redraws every row so the
 * old highlight clears, and passes the tapped period to the listener. The window stays open.
 * getCurrentItem lets the caller read the last choice later.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.appointment.TimePeriod;

import java.util.List;

/**
 * 预约时间段选择: 标题为就诊日期, 下面三列显示时间段, 上次选中的时间段高亮
 */
public class TimeIntervalWindow extends BaseBottomPopupWindow {
    /**
     * Position of the highlighted row. A value that matches no row, such as -1, highlights
     * nothing.
     */
    private int currentItem;
    private OnItemClickListener onItemClickListener;

    public TimeIntervalWindow(Activity activity, final List<TimePeriod> timePeriods, int currentItem, String dateWeekNoon) {
        super(activity, R.layout.popupwindow_time_interval);
        this.currentItem = currentItem;
        ((TextView) contentView.findViewById(R.id.tv_date)).setText(dateWeekNoon);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        final CommonAdapter<TimePeriod> adapter = new CommonAdapter<TimePeriod>(activity, R.layout.listitem_time_interval, timePeriods) {
            @Override
            protected void convert(ViewHolder holder, TimePeriod timePeriod, int position) {
                // Qualified with TimeIntervalWindow.this because the constructor parameter of the
                // same name is in scope here. Unqualified, the adapter would keep comparing
                // against the value passed in.
                boolean selected = position == TimeIntervalWindow.this.currentItem;
                holder.setText(R.id.tv_time, timePeriod.getPeriodName());
                holder.setBackgroundRes(R.id.llty_item, selected ? R.drawable.sl_blue_solid_gray_stroke_bg : R.drawable.rect_stroke_gray_corner_3dp);
                holder.setTextColorRes(R.id.tv_time, selected ? R.color.white : R.color.color_gray_979797);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The qualifier is required, because an unqualified name would mean the
                // constructor parameter, which an inner class cannot assign.
                TimeIntervalWindow.this.currentItem = position;
                adapter.notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(timePeriods.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 最近一次选中的时间段位置, 未选过时为构造时传入的位置
     */
    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TimePeriod bean);
    }
}
