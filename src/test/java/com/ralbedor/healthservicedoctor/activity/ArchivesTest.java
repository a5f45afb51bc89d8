/*
 * Robolectric tests of the base and special archive screens, which are reached from a resident's
 * contact detail after logging in. Before each test the stub store gets a resident record for the
 * first fixture's ID number if it has none, so the base archive has data to show. The helpers find
 * the visible fragment's list and read text from its laid-out rows, and waitFor covers the
 * asynchronous loading of tabs and rows.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.ralbedor.healthservicedoctor.FollowupTestSupport.SERVER;
import static com.ralbedor.healthservicedoctor.FollowupTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.FollowupTestSupport;
import com.ralbedor.healthservicedoctor.contacts.ContactDetailDataActivityTest;
import com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {
    /**
     * This contact has no IM_GUID; the screens receive it directly in the launch intent under
     * extra_contactdata.
     */
    static final ContactData NOBODY = FollowupTestSupport.contact("{\"Name\":\"无档案\",\"GRDAID\":\"GR9999\",\"IdCard\":\"110101190001010000\"}");

    @Before
    public void login() throws Exception {
        FollowupTestSupport.login();
        // 张三's personal record, as the records area keeps it
        if (SERVER.store.first("residents", r -> "120113195503151239".equals(r.get("ZJHM").getAsString())) == null) {
            // Runs only when no stored resident has this ZJHM, so repeated runs do not add a
            // second copy; the lookup reads ZJHM from every resident, so each resident must carry
            // that field.
            JsonObject resident = new JsonObject();
            resident.addProperty("GRDAID", "GR0001");
            resident.addProperty("XM", "张三");
            resident.addProperty("XB", "1");
            resident.addProperty("CSRQ", "1955-03-15");
            resident.addProperty("ZJHM", "120113195503151239");
            SERVER.store.add("residents", resident);
        }
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView page(Activity activity) {
        // Returns the list of the first fragment whose user-visible hint is set and whose view
        // exists, and throws AssertionError when no fragment qualifies.
        for (android.support.v4.app.Fragment f : ((BaseCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no page");
    }

    /** 张三's contact detail, then the tile of that name: the screen it opens. */
    static Activity fromContactDetail(String tile, Class<? extends Activity> screen) throws InterruptedException {
        // Logs in, opens the contact detail for IM id res2001, taps the tile with the given label
        // and returns the activity of the expected class started from there.
        ContactsTestSupport.login();
        Activity detail = ContactDetailDataActivityTest.open("res2001");
        ContactDetailDataActivityTest.tapModule(detail, tile);
        return ContactsTestSupport.next(detail, screen);
    }

    static String rowText(RecyclerView list, int row, int id) {
        // row indexes the laid-out children, not adapter positions, so 0 is the first row on
        // screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void baseArchiveIsShownInTabs() throws Exception {
        Activity activity = fromContactDetail("基础档案", BaseDocumentActivity.class);
        assertEquals("基础档案(张三)", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        // The tabs are added after the archive loads, so the count is polled rather than read
        // once.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("基本信息", tabs.getTabAt(0).getText());
        assertEquals("血压血糖", tabs.getTabAt(1).getText());
        waitFor(() -> page(activity).getChildCount() > 0);
        assertEquals("姓名", rowText(page(activity), 0, R.id.item_title));
        assertEquals("张三", rowText(page(activity), 0, R.id.item_detail));
    }

    @Test
    public void specialArchivesAreTheSubmittedFollowUpsByClass() throws Exception {
        Activity activity = fromContactDetail("专项档案", SpecialArchivesActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("高血压", tabs.getTabAt(0).getText());
        assertEquals("健康体检", tabs.getTabAt(1).getText());
        // Expects exactly two rows on the visible page.
        waitFor(() -> page(activity).getChildCount() == 2);
        assertEquals("高血压患者随访", rowText(page(activity), 0, R.id.tv_title));
    }

    @Test
    public void residentWithoutArchivesIsTold() throws Exception {
        Robolectric.buildActivity(BaseDocumentActivity.class, new android.content.Intent().putExtra("extra_contactdata", NOBODY)).setup();
        waitFor(() -> "没有基础档案".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(SpecialArchivesActivity.class, new android.content.Intent().putExtra("extra_contactdata", NOBODY)).setup();
        waitFor(() -> "没有专项档案".equals(ShadowToast.getTextOfLatestToast()));
    }
}
