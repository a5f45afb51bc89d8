/*
 * A full-width, untitled dialog anchored to the bottom whose update() rebuilds two rows from
 * string lists: tabs for the levels already chosen and items for the current level. Taps report
 * only an index into the list that was shown, so the listener must keep its own data and call
 * update() again to display the next state.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.List;

/**
 * 地址级联选择对话框：上方为已选各级（点击回到该级），下方为当前级的可选项
 */
public class SelectorDialog extends Dialog {
    private final OnSelectorListener listener;
    private final LinearLayout llTabs, llItems;

    public SelectorDialog(Context context, OnSelectorListener listener) {
        super(context);
        this.listener = listener;
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address_selector);
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * tabs：已选各级名称，最后一项为当前级；items：当前级的可选项
     */
    public void update(List<String> tabs, List<String> items) {
        fill(llTabs, R.layout.dialog_address_selector_tab, tabs, true);
        fill(llItems, R.layout.dialog_address_selector_item, items, false);
    }

    private void fill(LinearLayout layout, int itemLayout, List<String> texts, final boolean tab) {
        // Old children are removed first, so each call fully replaces the row; an empty list
        // leaves it blank.
        layout.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, layout, false);
            tv.setText(texts.get(i));
            // i keeps changing in the loop, so its current value is copied into a final local that
            // the anonymous listener can capture.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tab) {
                        listener.onTabClick(index);
                    } else {
                        listener.onItemClick(index);
                    }
                }
            });
            layout.addView(tv);
        }
    }

    public interface OnSelectorListener {
        void onTabClick(int level);

        void onItemClick(int position);
    }
}
