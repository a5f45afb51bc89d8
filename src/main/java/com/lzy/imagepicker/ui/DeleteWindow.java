/*
 * A confirmation popup that shows a caller-supplied title with a delete action and a cancel
 * action. The constructor inflates the layout and wires all listeners, so the window can be shown
 * straight after construction. Showing it through either overridden show method dims the host
 * activity to half opacity. Any dismissal, whether from cancel, delete or the platform, restores
 * full opacity through the dismiss listener. The delete action calls the registered listener, if
 * there is one, before closing.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.imagepicker.R;

/**
 * @Description:删除窗口
 */
public class DeleteWindow extends PopupWindow {

    /**
     * Callback for the delete action only; cancel has no callback and just dismisses.
     */
    public interface OnButtonClickListener {
        void onButtonDeleteClick();
    }

    /**
     * Optional; while it is null, a delete tap still closes the popup.
     */
    private OnButtonClickListener onButtonClickListener;
    /**
     * Held as an Activity rather than a plain Context because backgroundAlpha needs its window.
     */
    private Activity mContext;
    private View mMainView;
    private TextView textViewTitle;
    private TextView textViewDelete;
    private TextView tv_cancel;
    private String title;

    /**
     * 构造方法.
     *
     * @param context 上下文
     */
    public DeleteWindow(Activity context, String title) {
        super(context);
        this.mContext = context;
        this.title = title;
        initView();
    }

    /**
     * 初始化View.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = mInflater.inflate(R.layout.popupwindow_delete, null);
        tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        textViewTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        textViewDelete = (TextView) mMainView.findViewById(R.id.tv_delete);

        textViewTitle.setText(title);
        setContentView(mMainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets the popup take key events such as back.
        // The drawable is transparent, so only the layout's own background shows.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The host activity's window is dimmed each time the popup is shown. The dismiss listener
        // below restores it to 1.
        //添加pop窗口关闭事件
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the popup is still showing while it runs; a
                // null listener is skipped and the popup still closes.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonDeleteClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Sets the host window's alpha and toggles FLAG_DIM_BEHIND: exactly 1 clears the flag and any
     * other value sets it. For example, 0.5f gives a half-transparent, dimmed window and 1f
     * restores it. The attributes object is changed in place and only takes effect once it is
     * written back with setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown first, so if the superclass call throws, the activity is never
        // dimmed.
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(0.5f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        backgroundAlpha(0.5f);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
