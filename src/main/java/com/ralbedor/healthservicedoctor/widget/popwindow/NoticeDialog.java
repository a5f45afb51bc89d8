/*
 * Popup that fills the whole window and binds its title, message and buttons from the inflated
 * layout. Setters switch between the two-button footer and the single confirm text. Cancel
 * dismisses on its own, while submit and sure only run listeners the caller supplies, so the
 * caller must close the dialog. It extends PopupWindow directly and never changes the activity
 * window's alpha.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

/**
 * 居中的提示对话框. 两种样式: 底部"取消/确定"两个按钮 (取消直接关闭), 或者单个"确定"文字按钮
 * (setBottomButtonLayoutVisible(false) + setTvSureContentVisible(true)). 确定类按钮的监听由调用方设置,
 * 调用方在监听里自行 dismiss.
 */
public class NoticeDialog extends PopupWindow {
    /**
     * Views are looked up once in the constructor and kept final, so each setter only changes an
     * existing view.
     */
    private final TextView tvTitle;
    private final TextView tvContent;
    private final View llBottom;
    private final TextView tvCancel;
    private final TextView tvSubmit;
    private final TextView tvSure;

    public NoticeDialog(Activity context) {
        super(context);
        View mainView = LayoutInflater.from(context).inflate(R.layout.popwindow_notice_dialog, null);
        tvTitle = (TextView) mainView.findViewById(R.id.tv_notice_title);
        tvContent = (TextView) mainView.findViewById(R.id.tv_notice_content);
        llBottom = mainView.findViewById(R.id.ll_notice_bottom);
        tvCancel = (TextView) mainView.findViewById(R.id.tv_notice_cancel);
        tvSubmit = (TextView) mainView.findViewById(R.id.tv_notice_submit);
        tvSure = (TextView) mainView.findViewById(R.id.tv_notice_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in height as well as width makes the popup cover the screen, so taps
        // beside the dialog content still land inside the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 有背景时返回键可以关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden title takes no space.
     */
    public void setTitleVisible(boolean visible) {
        tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setNoticeContent(String content) {
        tvContent.setText(content);
    }

    public void setBottomButtonLayoutVisible(boolean visible) {
        llBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelButtonText(String text) {
        tvCancel.setText(text);
    }

    public void setSubmitButtonText(String text) {
        tvSubmit.setText(text);
    }

    /**
     * Replaces any earlier listener. With none set, tapping submit does nothing.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        tvSubmit.setOnClickListener(listener);
    }

    public void setTvSureContentVisible(boolean visible) {
        tvSure.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSureButtonText(String text) {
        tvSure.setText(text);
    }

    public void setSureListener(View.OnClickListener listener) {
        // Same contract as the submit listener, but for the single confirm text shown by
        // setTvSureContentVisible(true).
        tvSure.setOnClickListener(listener);
    }
}
