/*
 * Base for the bottom sheets here. It inflates a layout into a full-width, content-height,
 * focusable popup and dims the whole activity window to half opacity when shown through
 * showAtLocation. The dismiss listener restores full opacity. Subclasses find their views in
 * contentView and wire up their own buttons.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 底部弹窗基类：整宽，可点外部关闭，显示时窗口变暗，关闭时恢复
 */
public class BaseBottomPopupWindow extends PopupWindow {
    protected final Activity activity;
    protected final View contentView;

    public BaseBottomPopupWindow(Activity activity, int layoutId) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set, even a fully transparent one, so that outside taps and the
        // back key can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring opacity in the dismiss listener covers every path that closes the
                // popup, not only the cancel buttons.
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed before the popup is shown. Only this show path dims; showAsDropDown
        // leaves the window at full opacity.
        backgroundAlpha(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Changes the alpha of the activity's whole window rather than drawing a scrim. A value of 1f
     * is fully opaque.
     */
    public void backgroundAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }
}
