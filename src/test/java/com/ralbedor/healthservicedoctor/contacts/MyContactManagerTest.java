/*
 * Checks what a single login leaves behind in MyContactManager, in MyApplication and in the IM
 * account's preferences, using the stub server's seeded data. State is asserted as soon as
 * ContactsTestSupport.login returns, because that helper already waits for the contact load and
 * the tag list.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nim.demo.config.preference.Preferences;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyContactManagerTest {
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The contact and tag loaders: after login the doctor's own contacts, tags, labels and the tag list. */
    @Test
    public void loginLoadsTheDoctorsContactsAndTags() throws Exception {
        ContactsTestSupport.login();
        MyContactManager manager = MyContactManager.getInstance();
        assertTrue(manager.isLoadedContact());
        // All five contacts are kept in the list, but the IM index does not cover the one without
        // an IM account.
        assertEquals(5, manager.getContastList().size());
        // getContactByIm looks a contact up by IM account, and getContactByUid by user id. Both
        // lookups are checked here.
        ContactData zhang = manager.getContactByIm("res2001");
        assertEquals("张三", zhang.getName());
        assertEquals(Arrays.asList("高血压", "老年人"), zhang.getTags());
        // Labels keep the server's order; the second label is the one checked.
        assertEquals("高血压患者", zhang.getLabels().get(1).getName());
        assertEquals("13812340001", zhang.getNoPrefixPhone());
        assertEquals("李四", manager.getContactByUid("2002").getName());
        // another doctor's resident, and the contact without an IM account, are not in the index
        assertNull(manager.getContactByIm("res2005"));
        // An empty account string is not treated as a known contact.
        assertFalse(manager.isContactForIm(""));

        MyApplication application = MyApplication.getInstance();
        assertEquals(Arrays.asList("高血压", "老年人"), application.list_all_tags);
        // tag_sid_map maps each tag name to its server Sid, held as a string.
        assertEquals("2", application.tag_sid_map.get("老年人"));
        // The contact names are also cached in preferences under the doctor's IM account.
        assertTrue(Preferences.getString("doc13800000001", "key_contact_name_list").contains("赵小六"));
    }
}
