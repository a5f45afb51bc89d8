/*
 * Full-width popup with two text actions whose labels, visibility and click handlers are all set
 * by the caller. Dimming is applied inside the two show overrides rather than at construction, and
 * the dismiss listener lifts it. The popup never closes itself on an item click, so the caller's
 * listeners must call dismiss.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ItemChooseWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private TextView tv_set_read, tv_delete;

    public ItemChooseWindow(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_item_choose, null);
        tv_set_read = (TextView) mMainView.findViewById(R.id.tv_set_read);
        tv_delete = (TextView) mMainView.findViewById(R.id.tv_delete);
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
        // Dimming starts each time the window is shown and is undone only here.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 设置窗口背景变暗
        backgroundAlpha(0.5f);
        // Dimming before the super call means the activity is already darkened when the popup
        // appears.
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The anchored drop-down form dims in the same order as showAtLocation.
        backgroundAlpha(0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Exactly 1 restores alpha and clears FLAG_DIM_BEHIND on the host activity's window. Any other
     * value, such as 0.5f, sets that alpha and adds the flag.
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
     * 设置文字
     */
    public void setItemText(String read, String delete) {
        tv_set_read.setText(read);
        tv_delete.setText(delete);
    }

    /**
     * 设置是否显示
     */
    public void setItemVisible(boolean showFirst, boolean showSecond) {
        // GONE removes a hidden item from the layout, so the other takes its space. Passing false
        // for both leaves the popup with no actions.
        tv_set_read.setVisibility(showFirst ? View.VISIBLE : View.GONE);
        tv_delete.setVisibility(showSecond ? View.VISIBLE : View.GONE);
    }

    /**
     * 外部通过此方法设置监听器
     */
    public void setFirstClickListener(View.OnClickListener onClickListener) {
        // The handler is attached to the first item only and does not dismiss the popup.
        tv_set_read.setOnClickListener(onClickListener);
    }

    /**
     * 外部通过此方法设置监听器
     */
    public void setSecondClickListener(View.OnClickListener onClickListener) {
        // The handler is attached to the second item only and does not dismiss the popup.
        tv_delete.setOnClickListener(onClickListener);
    }
}
