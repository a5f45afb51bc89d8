/*
 * Drives the main screen's contacts tab under Robolectric, after ContactsTestSupport.openContacts
 * has logged in and waited for five contacts in MyApplication.list_all_people. The tests read the
 * ListView through its adapter instead of through drawn rows, so most checks need no layout. Only
 * the sidebar test measures and lays the list out, because it needs the first visible position.
 * The @After hook drains the main looper so that work a test posted runs before the next test
 * starts.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.group.MyTeamListActivity;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The contacts tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Walks the adapter from getHeaderViewsCount() up to getCount(), so header positions are
     * skipped and only contact names are returned. With one header and five contacts, getCount()
     * is 6 and i runs from 1 to 5.
     */
    static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((ContactData) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void contactsAreSortedByPinyinAndShared() throws Exception {
        Activity main = ContactsTestSupport.openContacts();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The expected order follows the pinyin initials L, S, W, Z, Z. The two Z names are then
        // ordered by the rest of their spelling (zhang before zhao).
        List<String> sorted = Arrays.asList("李四", "孙八", "王五", "张三", "赵小六");
        assertEquals(sorted, shown(list));
        // The shared list_all_people keeps the same order: index 0 carries sort letter L, and
        // index 3 is the fourth name above.
        assertEquals("L", MyApplication.getInstance().list_all_people.get(0).getSortLetters());
        assertEquals("张三", MyApplication.getInstance().list_all_people.get(3).getName());
    }

    @Test
    public void searchByNamePinyinOrInitials() throws Exception {
        Activity main = ContactsTestSupport.openContacts();
        ListView list = (ListView) main.findViewById(R.id.listView);
        EditText search = (EditText) main.findViewById(R.id.et_searchText);
        // Initials, a full-pinyin prefix and Chinese characters each match. "x" matches nothing
        // even though one name has an x syllable inside it, so a match must start at the
        // beginning. Any typed text shows the cancel button.
        search.setText("zs");
        assertEquals(Arrays.asList("张三"), shown(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_cancel).getVisibility());
        search.setText("zhao");
        assertEquals(Arrays.asList("赵小六"), shown(list));
        search.setText("王");
        assertEquals(Arrays.asList("王五"), shown(list));
        search.setText("x");
        assertEquals(Arrays.asList(), shown(list));
        // Cancel empties the search text, hides itself and restores all five rows.
        click(main, R.id.tv_cancel);
        assertEquals(5, shown(list).size());
        assertEquals(View.GONE, main.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void rowAndHeaderOpenTheirScreens() throws Exception {
        Activity main = ContactsTestSupport.openContacts();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The position includes the header row, so 2 lands on the second contact in sorted order.
        // The detail intent carries that contact as the serializable extra "extra_contactdata".
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailDataActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("孙八", ((ContactData) detail.getSerializableExtra("extra_contactdata")).getName());

        // Each getNextStartedActivity call takes one started intent, so each click is checked
        // right after it happens.
        click(main, R.id.rlty_group);
        Intent teams = shadowOf(main).getNextStartedActivity();
        assertEquals(MyTeamListActivity.class.getName(), teams.getComponent().getClassName());
        click(main, R.id.rlty_mass);
        assertEquals(MessageGroupSendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideBarLetterScrollsToItsFirstContact() throws Exception {
        Activity main = ContactsTestSupport.openContacts();
        ListView list = (ListView) main.findViewById(R.id.listView);
        View bar = main.findViewById(R.id.sidebar);
        // A 2700 px bar at 100 px per letter holds 27 entries. y = 2250 gives 2250 / 100 = 22,
        // which is the zero-based index of the 23rd entry.
        bar.layout(0, 0, 50, 2700);
        // one letter is 100 px high; W is the 23rd
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2250, 0));
        // The list is laid out only 60 px high, so getFirstVisiblePosition reflects the scroll
        // that the sidebar touch asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 60);
        assertEquals("王五", ((ContactData) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());
    }
}
