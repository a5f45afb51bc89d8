/*
 * Draws a view into a bitmap on the main thread in onPreExecute, writes it to a PNG file in the
 * app cache in doInBackground, then in onPostExecute sends that file as a P2P image message to
 * imAccount. After that it finishes the activities held in
 * AppointmentHospitalListActivity.activities and calls the optional IExecute. The bitmap field
 * carries the image between the first two steps and is recycled once writing ends.
 */
package com.ralbedor.healthservicedoctor.comm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把页面 (ScrollView 时为其全部内容) 截成图片, 以图片消息发给居民的 IM 帐号, 完成后回调 IExecute
 */
public class ScreenShotAction extends AsyncTask<Void, Void, File> {
    private final Activity activity;
    private final View view;
    private final String imAccount;
    private Bitmap bitmap;
    private IExecute iExecute;

    public ScreenShotAction(Activity activity, View view, String imAccount) {
        this.activity = activity;
        this.view = view;
        this.imAccount = imAccount;
    }

    public void setiExecute(IExecute iExecute) {
        this.iExecute = iExecute;
    }

    @Override
    protected void onPreExecute() {
        // 在界面线程上绘制
        View content = view instanceof ScrollView ? ((ViewGroup) view).getChildAt(0) : view;
        // The content must already be laid out, because a zero width or height makes createBitmap
        // throw.
        bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
    }

    @Override
    protected File doInBackground(Void... voids) {
        // The millisecond timestamp keeps the file names of separate shots apart.
        File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so it cannot be used
            // afterwards; an AsyncTask can run only once in any case.
            bitmap.recycle();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createImageMessage(imAccount, SessionTypeEnum.P2P, file), false);
        } else {
            ToastUtil.showLongToast("截图失败");
        }
        // 发送后关闭本次预约流程的界面, 回到聊天
        for (Activity bookingActivity : AppointmentHospitalListActivity.activities) {
            bookingActivity.finish();
        }
        // Called last, after the send and the finishing of activities, whether or not the file was
        // written.
        if (iExecute != null) {
            iExecute.onPostExecute();
        }
    }

    public interface IExecute {
        void onPostExecute();
    }
}
