/*
 * Bottom sheet with one check box per item, pre-checking each item equal to a string in checked.
 * Confirm collects the checked labels in on-screen order and always passes them to the listener,
 * even when the list is empty. It dismisses only when at least one box is checked. Cancel
 * dismisses without a callback.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多选列表: 预先勾选传入的项; "确定" 把勾选的项 (按列表顺序) 交给调用方, 有勾选时自行关闭
 */
public class MultiselectWindow extends BaseBottomPopupWindow {
    private WindowInterface windowInterface;

    public MultiselectWindow(Activity activity, ArrayList<String> items, String[] checked) {
        super(activity, R.layout.popup_multiselect);
        final LinearLayout options = (LinearLayout) contentView.findViewById(R.id.ll_options);
        for (String item : items) {
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(item);
            // Matching is exact string equality through List.contains. Items not found in checked
            // start unchecked.
            checkBox.setChecked(Arrays.asList(checked).contains(item));
            options.addView(checkBox);
        }
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> picked = new ArrayList<>();
                // Every child of the container is cast to CheckBox, so the loop relies on the
                // container holding only these boxes.
                for (int i = 0; i < options.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) options.getChildAt(i);
                    if (checkBox.isChecked()) {
                        picked.add(checkBox.getText().toString());
                    }
                }
                if (windowInterface != null) {
                    windowInterface.textViewSaveClick(picked);
                }
                // With nothing checked, the window stays open after the listener has received an
                // empty list.
                if (!picked.isEmpty()) {
                    dismiss();
                }
            }
        });
    }

    public void setWindowInterface(WindowInterface windowInterface) {
        this.windowInterface = windowInterface;
    }

    public interface WindowInterface {
        void textViewSaveClick(List<String> list);
    }
}
