package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.List;

/**
 * 底部弹出的选项列表 (每行一个文字选项, 最下方为"取消"), 点击选项时把选项文字交给调用者;
 * 构造时使宿主窗口变暗, 关闭时恢复
 */
public class ChooseCardWindow extends PopupWindow {
    private Activity mContext;
    private OnItemClickListener onItemClickListener;

    public ChooseCardWindow(Activity context, List<String> items) {
        super(context);
        mContext = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_card, null);
        LinearLayout lltyItems = (LinearLayout) mainView.findViewById(R.id.llty_items);
        for (final String item : items) {
            TextView tvItem = new TextView(context);
            tvItem.setText(item);
            tvItem.setTextSize(16);
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            });
            lltyItems.addView(tvItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mainView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置宿主窗口的透明度, 1 时取消变暗
     */
    public void backgroundAlpha(float value) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = value;
        if (value == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }
}
