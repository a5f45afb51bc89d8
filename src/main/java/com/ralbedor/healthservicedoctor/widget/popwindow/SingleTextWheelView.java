/*
 * Bottom popup with one five-row text wheel over the given list, starting on currentText when it
 * is present. Confirm reports the string and index under the wheel to the listener without
 * dismissing; cancel dismisses. It extends PopupWindow directly, so the activity window is not
 * dimmed.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.List;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 底部单列文字滚轮选择 (如医疗机构), 预选当前文字; 确定时回调所选文字与位置
 */
public class SingleTextWheelView extends PopupWindow {
    /**
     * Kept so confirm can turn the wheel index back into its string.
     */
    private final List<String> items;
    private final WheelView wheelView;
    private OnItemClickListener onItemClickListener;

    public SingleTextWheelView(Activity context, List<String> items, String currentText) {
        super(context);
        this.items = items;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popwindow_single_text_wheel, null);
        wheelView = (WheelView) mainView.findViewById(R.id.wheelView);
        wheelView.setVisibleItems(5);
        // Overrides item creation to supply a WheelTextView with its own default and current
        // colours when no recycled view is given. The base adapter then fills in the text.
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, items.toArray(new String[0])) {
            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A recycled view is reused as-is and keeps the colours it was created with.
                    WheelTextView textView = new WheelTextView(context);
                    textView.setDefaultColor(Color.parseColor("#FFCCCCCC"));
                    textView.setCurrentColor(Color.parseColor("#3f83f5"));
                    convertView = textView;
                }
                return super.getItem(index, convertView, parent);
            }
        });
        // 没有匹配的文字时选第一项
        wheelView.setCurrentItem(Math.max(0, items.indexOf(currentText)));

        mainView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mainView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The index is read at tap time, so it reflects where the user stopped the
                    // wheel, and the same index picks the string from items.
                    int which = wheelView.getCurrentItem();
                    onItemClickListener.onItemClick(SingleTextWheelView.this.items.get(which), which);
                }
            }
        });

        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 点击外部或返回键关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Read at confirm time. When it is null, confirm does nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String text, int which);
    }
}
