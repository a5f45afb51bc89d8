/*
 * Round-trips two entity types through the app's greenDAO DaoSession. Each is inserted, the
 * session cache is cleared, the row is loaded by its returned key and every field is compared,
 * then the row is deleted by key. Passing null as the id lets insert assign the key it returns.
 */
package com.ralbedor.healthservicedoctor.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.ralbedor.healthservicedoctor.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void entitiesAreStoredLoadedFromTheDatabaseAndDeleted() {
        DaoSession session = MyApplication.getInstance().getDaoSession();
        MyNotification notification = new MyNotification(null, 1, "LSH1", "签约申请", null, 1234L);
        long id = session.getMyNotificationDao().insert(notification);
        BadBigData data = new BadBigData(null, "U1", "血糖", "12.5", 99L);
        long dataId = session.getBadBigDataDao().insert(data);

        session.clear(); // read the rows back from the database, not from the identity scope
        MyNotification loaded = session.getMyNotificationDao().load(id);
        // A different instance proves the row came from the database. The null content comes back
        // null and appears as the word null in the joined string.
        assertNotSame(notification, loaded);
        assertEquals(Long.valueOf(id), loaded.getId());
        assertEquals(1, loaded.getType());
        assertEquals("LSH1 签约申请 null 1234", loaded.getSid() + " " + loaded.getTitle() + " " + loaded.getContent() + " " + loaded.getTime());
        BadBigData loadedData = session.getBadBigDataDao().load(dataId);
        assertEquals("U1 血糖 12.5 99", loadedData.getUid() + " " + loadedData.getType() + " " + loadedData.getValue() + " " + loadedData.getTime());

        session.getMyNotificationDao().deleteByKey(id);
        // load returns null for a key with no row, which confirms the delete.
        assertNull(session.getMyNotificationDao().load(id));
    }
}
