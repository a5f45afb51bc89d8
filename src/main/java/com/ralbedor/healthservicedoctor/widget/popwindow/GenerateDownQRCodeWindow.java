/*
 * Popup that shows a title, a notice and a QR code image built from text the caller supplies.
 * Construction fills the two texts, configures a full-width focusable popup and dims the host
 * activity at once. GenerateQRcode must be called afterwards to fill the image. A tap on the
 * content view, or any dismissal, restores the activity's opacity.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * 生成下载app的二维码pw
 */
public class GenerateDownQRCodeWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private TextView tv_title, tv_notice;
    private ImageView iv_QRcode;
    private String title, notice;

    /**
     * title and notice are read once in initView, and no setter changes them later.
     */
    public GenerateDownQRCodeWindow(Activity context, String title, String notice) {
        super(context);
        mContext = context;
        this.title = title;
        this.notice = notice;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_down_qrcode, null);
        tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        tv_notice = (TextView) mMainView.findViewById(R.id.tv_notice);
        iv_QRcode = (ImageView) mMainView.findViewById(R.id.iv_QRcode);
        tv_title.setText(title);
        tv_notice.setText(notice);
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
        // Restores opacity whenever the popup closes, including after the click handler below.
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
     * Encodes content into a square bitmap whose side is 200dp converted to pixels, passes the app
     * logo to the encoder, and shows the result. Any exception, such as a failed encode, is
     * printed and leaves the image view as it was.
     */
    public void GenerateQRcode(String content) {
        try {
            Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.ic_app_logo);
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(mContext, 200), logo);
            iv_QRcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any value other than exactly 1 sets that alpha on the host activity's window and adds
     * FLAG_DIM_BEHIND. For example, 0.5f half-dims it, while 1f restores alpha and clears the
     * flag.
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
