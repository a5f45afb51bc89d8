/*
 * Checks that after an approved signing application is deleted, republishing shows the latest
 * remaining application of that type, and shows nothing once none are left. Rows go straight into
 * the greenDAO session owned by MyApplication. The posted notification is read back from
 * Robolectric's shadow NotificationManager.
 */
package com.ralbedor.healthservicedoctor.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.po.MyNotificationDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationManagerTest {

    @Test
    public void approvedApplicationIsDeletedAndTheLatestRemainingOneIsShown() {
        MyNotificationDao dao = MyApplication.getInstance().getDaoSession().getMyNotificationDao();
        // Order comes from the time field, not insert order. The newer application has time 2000
        // though inserted last. The type-2 row at 3000 must be ignored because it is not a signing
        // application.
        long older = dao.insert(new MyNotification(null, MyNotificationManager.TYPE_SIGNATRUE, "L1", "签约申请", "张三申请签约", 1000L));
        dao.insert(new MyNotification(null, 2, "X", "其他", "不是签约申请", 3000L));
        long newer = dao.insert(new MyNotification(null, MyNotificationManager.TYPE_SIGNATRUE, "L2", "签约申请", "李四申请签约", 2000L));
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // as FamilyDoctorSigningActivity does after approving the newer application
        MyNotificationManager.getInstance().deleteByKey(newer);
        // With the 2000 row deleted, the 1000 row is the latest left. Its text is shown and its id
        // travels in the content intent's extra; -1 would mean the extra is missing.
        MyNotificationManager.getInstance().publishLastSignatrueNotificationEvent(null);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("张三申请签约", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(older, shadowOf(shown.contentIntent).getSavedIntent().getLongExtra("extra_key_my_notification_id", -1));

        MyNotificationManager.getInstance().deleteByKey(older);
        MyNotificationManager.getInstance().publishLastSignatrueNotificationEvent(null);
        // With no signing application left, no notification remains.
        assertEquals(0, shadowOf(manager).size());
    }
}
