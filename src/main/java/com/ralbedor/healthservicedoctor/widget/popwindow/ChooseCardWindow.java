/*
 * Bottom sheet that inflates one text row per given name, in list order, into a container above a
 * cancel button. Tapping a row reports that row's name to the listener, and tapping cancel
 * dismisses the sheet.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.List;

/**
 * 底部选项列表：点选一项回调其名称，"取消" 关闭
 */
public class ChooseCardWindow extends BaseBottomPopupWindow {
    /**
     * Read at click time, so it may be set after construction. When it is null, row taps do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ChooseCardWindow(Activity activity, List<String> names) {
        super(activity, R.layout.popup_choose_card);
        LinearLayout llItems = (LinearLayout) contentView.findViewById(R.id.ll_items);
        for (final String name : names) {
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.popup_choose_card_item, llItems, false);
            item.setText(name);
            // Each row's listener captures its own name, so duplicate names give rows that report
            // the same string. A row tap does not dismiss the sheet; the listener must do that.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(name);
                    }
                }
            });
            llItems.addView(item);
        }
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String name);
    }
}
