/*
 * Bottom sheet with a single wheel over the given strings, starting on the first one. Confirm
 * passes the string under the wheel to the listener and leaves closing to the caller. Cancel
 * dismisses.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.view.View;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 单选滚轮: "确定" 把选中的文字交给调用方, 由调用方关闭
 */
public class SingleTextViewPicker extends BaseBottomPopupWindow {
    private WindowInterface windowInterface;

    public SingleTextViewPicker(Activity activity, final ArrayList<String> items) {
        super(activity, R.layout.popup_single_wheel);
        final WheelView wheelView = (WheelView) contentView.findViewById(R.id.wv_single);
        wheelView.setVisibleItems(3);
        // The wheel gets an array copy, but confirm reads from the list by wheel index, so both
        // must hold the same items in the same order for the reported string to match what is
        // shown.
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(activity, items.toArray(new String[0])));
        wheelView.setCurrentItem(0);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing.
                if (windowInterface != null) {
                    windowInterface.textViewSaveClick(items.get(wheelView.getCurrentItem()));
                }
            }
        });
    }

    public void setWindowInterface(WindowInterface windowInterface) {
        this.windowInterface = windowInterface;
    }

    public interface WindowInterface {
        void textViewSaveClick(String value);
    }
}
