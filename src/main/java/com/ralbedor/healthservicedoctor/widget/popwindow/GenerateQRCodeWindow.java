/*
 * Popup that shows a person's avatar, name and address together with a QR code for text the caller
 * supplies. The constructor stores the values, then initView fills the views and loads the avatar
 * for the account. It also sets up a full-width focusable popup that dims the host activity
 * immediately. GenerateQRcode fills the code image later, and tapping the content root or any
 * dismissal restores the activity's opacity.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.qrcode.QRCodeEncoder;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.BGAQRCodeUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class GenerateQRCodeWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private TextView tv_name, tv_address;
    private HeadImageView headImageView;
    private ImageView iv_QRcode;
    private String address, name, account;

    public GenerateQRCodeWindow(Activity context, String name, String address, String account) {
        super(context);
        mContext = context;
        this.name = name;
        this.address = address;
        // All three strings must be stored before initView, which reads them only once.
        this.account = account;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_my_qrcode, null);
        headImageView = (HeadImageView) mMainView.findViewById(R.id.iv_head);
        tv_name = (TextView) mMainView.findViewById(R.id.tv_name);
        tv_address = (TextView) mMainView.findViewById(R.id.tv_address);
        iv_QRcode = (ImageView) mMainView.findViewById(R.id.iv_QRcode);
        tv_name.setText(name);
        tv_address.setText(address);
        // The avatar is loaded by account, not by the name shown.
        headImageView.loadBuddyAvatar(account);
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
        // Restores opacity whenever the popup closes.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });
        // Clicks on the root view that no child consumes close the popup.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * Builds a square QR bitmap whose side is 200dp converted to pixels, with no logo. Exceptions
     * are printed and the previous image stays.
     */
    public void GenerateQRcode(String content) {
        try {
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(mContext, 200));
            iv_QRcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only exactly 1 clears FLAG_DIM_BEHIND and restores alpha, so 0.99f would still dim while
     * 0.5f half-dims the host activity.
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
}
