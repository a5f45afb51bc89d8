/*
 * Wheel picker popup that lets the user pick one item from a list and returns the chosen object,
 * not just its label. initData turns each element into its display name. initView builds the wheel
 * over those names and preselects the entry that matches selectedText. The submit button hands
 * back the element at the wheel's current index, relying on label index i standing for dataList
 * element i. The host activity is dimmed on construction and restored on dismissal.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class IDCardTypeWindow<T> extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private WheelView wheelView;
    private Button btn_cancel, btn_submit;
    private TextView textViewTitle;
    /**
     * Holds the caller's list reference; its elements must be SingleChooseWheelData, whatever T
     * says.
     */
    private List<T> dataList = new ArrayList<>();
    /**
     * Display names in the same order as dataList, so wheel index i names element i.
     */
    private List<String> tempList = new ArrayList<>();
    private String selectedText = "";

    private OnSubmitClickListener mOnSubmitClickListener;
    private MyArrayAdapter arrayAdapter;

    public IDCardTypeWindow(Activity context, List<T> dataList, String title, String selectedText) {
        super(context);
        mContext = context;
        this.dataList = dataList;
        this.selectedText = selectedText;
        // initData must run before initView, which builds the adapter from tempList. The title is
        // set last because textViewTitle exists only after initView.
        initData();
        initView();
        textViewTitle.setText(title);
    }

    private void initData() {
        if (dataList != null) {
            // The raw cast skips the type check, so a list holding other types throws
            // ClassCastException here while iterating. A null list leaves tempList empty.
            for (SingleChooseWheelData bean : (List<SingleChooseWheelData>) (List) dataList) {
                tempList.add(bean.getName());
            }
        }
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.idcard_type_popupwindow, null);
        textViewTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);
        wheelView = (WheelView) mMainView.findViewById(R.id.wheelView);
        wheelView.setVisibleItems(3);
        arrayAdapter = new MyArrayAdapter(mContext, tempList.toArray(new String[]{}));
        wheelView.setViewAdapter(arrayAdapter);
        wheelView.setCurrentItem(0);

        // indexOf returns the first match, so with labels A, B, B and selectedText B the wheel
        // starts at index 1. Empty, null or unknown text leaves it at 0.
        if (!TextUtils.isEmpty(selectedText) && tempList.indexOf(selectedText) != -1) {
            int index = tempList.indexOf(selectedText);
            wheelView.setCurrentItem(index);
        } else {
            wheelView.setCurrentItem(0);
        }

        // 设置PopupWindow的View
        this.setContentView(mMainView);
        // 设置PopupWindow的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置窗口背景变暗
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });

        // Cancel closes the popup without reporting anything.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback happens when no listener is set or the list is null or empty, but
                // the popup still closes.
                if (mOnSubmitClickListener != null && dataList != null && !dataList.isEmpty()) {
                    mOnSubmitClickListener.onSubmitClick(dataList.get(wheelView.getCurrentItem()));
                }
                dismiss();
            }
        });
    }

    /**
     * Wheel adapter over the name array, using text size 16, sans-serif normal weight and
     * WheelTextView items.
     */
    private class MyArrayAdapter extends ArrayWheelAdapter<Object> {

        // Constructors
        public MyArrayAdapter(Context context, String[] items) {
            super(context, items);
            setTextSize(16);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Indexes outside 0 to count minus 1 yield null instead of a view. A new WheelTextView
            // with its default and current colours is made only when no view is offered for reuse.
            if (index >= 0 && index < getItemsCount()) {
                if (convertView == null) {
                    convertView = new WheelTextView(context);
                    ((WheelTextView) convertView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
                    ((WheelTextView) convertView).setCurrentColor(Color.parseColor("#3f83f5"));
                }
                WheelTextView textView = (WheelTextView) convertView;
                CharSequence itemText = getItemText(index);
                // A null label is shown as an empty string.
                textView.setText(itemText == null ? "" : itemText);
                configureTextView(textView);
                return convertView;
            }
            return null;
        }
    }

    /**
     * Only exactly 1 restores alpha and clears FLAG_DIM_BEHIND; 0.5f sets alpha 0.5 on the
     * activity window and adds the flag.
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

    public interface OnSubmitClickListener<T> {
        void onSubmitClick(T bean);


    }

    /**
     * 外部通过此方法设置监听器
     *
     */
    public void setmOnSubmitClickListener(OnSubmitClickListener mOnSubmitClickListener) {
        // Replaces any earlier listener; null turns off submit callbacks.
        this.mOnSubmitClickListener = mOnSubmitClickListener;
    }
}
