/*
 * Keeps the status bar showing the newest signing-request notification stored in the local
 * database. publishLastSignatrueNotificationEvent shows the record it is given, or else looks up
 * the newest TYPE_SIGNATRUE record by time, and it cancels the status bar entry when none is left.
 * deleteByKey removes a stored record by id; a following publish with null then moves the status
 * bar on to the next newest record. Because a single notification id is used, each publish
 * replaces the one before.
 */
package com.ralbedor.healthservicedoctor.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.po.MyNotificationDao;

import java.util.List;

/**
 * 本地通知管理: 推送来的通知保存在数据库 (MyNotification), 状态栏只显示最新一条签约申请
 */
public class MyNotificationManager {
    // 通知类型: 签约申请
    public static final int TYPE_SIGNATRUE = 1;
    private static final int SIGNATRUE_NOTIFY_ID = 1;
    private static final String SIGNATRUE_CHANNEL_ID = "signatrue";

    private static MyNotificationManager instance;

    /**
     * The single instance is created lazily, and synchronized makes sure concurrent first calls
     * create only one.
     */
    public static synchronized MyNotificationManager getInstance() {
        if (instance == null) {
            instance = new MyNotificationManager();
        }
        return instance;
    }

    /**
     * The DAO is fetched from the application's session on each use rather than kept in a field.
     */
    private MyNotificationDao getDao() {
        return MyApplication.getInstance().getDaoSession().getMyNotificationDao();
    }

    public void deleteByKey(long id) {
        getDao().deleteByKey(id);
    }

    /**
     * 在状态栏显示签约申请通知, 点击进入签约详情审核。notification 为 null 时取库中最新的一条签约申请,
     * 库中已没有签约申请时清除状态栏通知
     */
    public void publishLastSignatrueNotificationEvent(MyNotification notification) {
        if (notification == null) {
            List<MyNotification> list = getDao().queryBuilder()
                    .where(MyNotificationDao.Properties.Type.eq(TYPE_SIGNATRUE))
                    .orderDesc(MyNotificationDao.Properties.Time).limit(1).list();
            // Because of limit(1) the query returns at most one record, the newest by Time.
            notification = list.isEmpty() ? null : list.get(0);
        }
        Context context = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            manager.cancel(SIGNATRUE_NOTIFY_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating a channel that already exists leaves
            // it unchanged, so doing this on every publish changes nothing.
            manager.createNotificationChannel(new NotificationChannel(SIGNATRUE_CHANNEL_ID, "签约申请", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // 与 FamilyDoctorSigningActivity.start 传同样的参数
        Intent intent = new Intent();
        intent.setClassName(context, "com.ralbedor.healthservicedoctor.activity.FamilyDoctorSigningActivity");
        intent.putExtra("data", notification.getSid());
        // notification must already be stored, because getId().longValue() needs a non-null id.
        intent.putExtra("extra_key_my_notification_id", notification.getId().longValue());
        // NEW_TASK is required when starting an activity from the application context; SINGLE_TOP
        // reuses the screen if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The same request code is used each time, and with FLAG_UPDATE_CURRENT the existing
        // PendingIntent takes the new extras, so a tap opens the latest request rather than an
        // earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, SIGNATRUE_NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notifying under the fixed id replaces any earlier signing notification; auto-cancel
        // removes it once tapped.
        manager.notify(SIGNATRUE_NOTIFY_ID, new NotificationCompat.Builder(context, SIGNATRUE_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_app_logo)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
