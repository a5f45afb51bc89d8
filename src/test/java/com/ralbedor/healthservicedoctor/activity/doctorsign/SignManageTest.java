/*
 * Robolectric tests for the tab of DoctorSignManageActivity that lists residents waiting to sign,
 * run against the stub server. setUp logs in and snapshots the store, then builds the screen from
 * the intent its static starter records; tearDown clears the card-reader property and rolls the
 * store back. Position 0 of the tab's list is a search form, and resident rows start at position
 * 1. Small helpers type into that form, press search, read row names, and fake a stopped scroll so
 * the next page loads.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import static com.ralbedor.healthservicedoctor.activity.doctorsign.SignTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.record_manage.ViewPersonalRecordActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.CommitteeActivity;
import com.ralbedor.healthservicedoctor.fragment.PendingResidentsFragment;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The signing management screen and its tab of residents waiting to sign, with the committee pick. */
@RunWith(RobolectricTestRunner.class)
public class SignManageTest {
    private DoctorSignManageActivity manage;
    /**
     * The tab fragment's root view is the list itself, so every row, the search form at position 0
     * included, is read through this one RecyclerView.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Login must come first: the screen's requests carry the session token, and the store
        // snapshot taken here is what tearDown restores.
        loginAndSaveStore();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The static starter only records an intent on the host; open() takes that intent and
        // builds the real activity from it.
        DoctorSignManageActivity.startActivity(host);
        manage = SignTestSupport.open(host, DoctorSignManageActivity.class);
        // This relies on the pending-residents fragment being the first one the manager holds once
        // setup has finished.
        list = (RecyclerView) manage.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @After
    public void tearDown() {
        // readCardFillsNumberAndName points this property at a temp card file, so it is cleared
        // before any other test runs.
        System.clearProperty("idcard.reader.file");
        restoreStore();
    }

    private View head() {
        // rowAt measures and lays out again on every call, so the form view returned here stays
        // current after the adapter changes.
        return rowAt(list, 0);
    }

    private void type(int layout, int field, String value) {
        ((EditText) head().findViewById(layout).findViewById(field)).setText(value);
    }

    private void search() {
        click(head().findViewById(R.id.btn_search));
    }

    @Test
    public void manageScreenHasPendingAndAuditTabs() {
        TabLayout tabs = manage.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("待签约居民", tabs.getTabAt(0).getText().toString());
        assertEquals("待审核签约", tabs.getTabAt(1).getText().toString());
        assertEquals("家医预签约", text(manage, R.id.toolbar_title));
    }

    @Test
    public void searchChecksTheFormAndListsOnlyUnsignedResidents() throws Exception {
        search();
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        type(R.id.idcard_no_layout, R.id.et_id_card, "12011319900101");
        search();
        assertEquals("您输入的证件号码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        // 王五 (GR0003) is signed already
        type(R.id.idcard_no_layout, R.id.et_id_card, "");
        type(R.id.name_layout, R.id.item_detail, "王五");
        search();
        // Search replies arrive off the main thread, so the test polls until the not-found toast
        // shows instead of asserting right away.
        waitForToast("未查询到数据");
        // When nothing is found, the result caption stays hidden.
        assertEquals(View.GONE, head().findViewById(R.id.tv_search_result).getVisibility());

        type(R.id.name_layout, R.id.item_detail, "赵小六");
        search();
        // A count above 1 means at least one resident row has arrived after the form row.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("赵小六", text(rowAt(list, 1), R.id.tv_name));
        // The labels view shows the category tag of the resident who was found.
        assertEquals("0-6岁儿童", text(rowAt(list, 1), R.id.tv_labels));
        assertEquals(View.VISIBLE, head().findViewById(R.id.tv_search_result).getVisibility());
    }

    @Test
    public void readCardFillsNumberAndName() throws Exception {
        // The card contents come from a temp file of name= and number= lines whose path is placed
        // in the idcard.reader.file property before the reader connects.
        File card = File.createTempFile("card", ".txt");
        Files.write(card.toPath(), "name=赵小六\nnumber=12011320200505202X\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("idcard.reader.file", card.getPath());
        // The reader connects to an address shaped like a Bluetooth MAC before the read button is
        // tapped.
        IDCardReaderManage.getInstance().connect("00:11:22:AA:BB:CC");
        click(head().findViewById(R.id.tv_readcard));
        // The card is read asynchronously, so the test waits for the number field to fill before
        // checking the name and the ID type.
        waitFor(() -> "12011320200505202X".equals(text(head().findViewById(R.id.idcard_no_layout), R.id.et_id_card)));
        assertEquals("赵小六", text(head().findViewById(R.id.name_layout), R.id.item_detail));
        assertEquals("居民身份证", row(head(), R.id.idcard_type_layout));
    }

    @Test
    public void rowButtonsOpenSigningAndRecordAndSignedRowsLeave() throws Exception {
        type(R.id.name_layout, R.id.item_detail, "赵小六");
        search();
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The count is taken before the broadcast so the later wait can prove that exactly one row
        // was removed.
        int rows = list.getAdapter().getItemCount();

        click(rowAt(list, 1).findViewById(R.id.tv_service_available));
        // The available-service button opens the signing screen with the resident bean and
        // is_signperson set to true.
        Intent toSign = next(manage, DoctorSignInfoActivity.class);
        assertEquals("GR0004", ((SignUserBeanPerson) toSign.getSerializableExtra("sign_userbeanperson")).getGrdaid());
        assertEquals(true, toSign.getBooleanExtra("is_signperson", false));

        click(rowAt(list, 1).findViewById(R.id.tv_service_done));
        // The done-service button opens the personal record, passing only the record id under
        // "data".
        assertEquals("GR0004", next(manage, ViewPersonalRecordActivity.class).getStringExtra("data"));

        // SignContractActivity announces the signed resident
        manage.sendBroadcast(new Intent(PendingResidentsFragment.ACTION_REMOVE_RECORD)
                .putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList("GR0004"))));
        // The fragment takes the id list from the broadcast and drops the matching row, leaving
        // one row fewer.
        waitFor(() -> list.getAdapter().getItemCount() == rows - 1);
    }

    /** Asks for the next page as the list does when a scroll stops on its last row. */
    private void scrollToEnd() throws Exception {
        // The last row is laid out first so the layout manager sees it on screen when the scroll
        // listener asks.
        rowAt(list, list.getAdapter().getItemCount() - 1);
        // dispatchOnScrollStateChanged is not public, so reflection calls it to send IDLE to the
        // scroll listeners the way a real fling ending would.
        Method stopped = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        stopped.setAccessible(true);
        stopped.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        // The main looper runs for up to 500 ms so that delayed work posted by the load-more logic
        // is carried out.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        head();   // lays the whole list out once
        // The loop starts at 1 to skip the search form; rows with no name view are left out by the
        // null check.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    // a resident signed from two loaded pages leaves them, and the next page brings only the row that moved up
    @Test
    public void signedRowLeavesThePagesWithoutRepeatingRows() throws Exception {
        // copies is the exact list the test expects at the end: twenty numbered names in the order
        // they are inserted.
        List<String> copies = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            copies.add("赵小六" + i);
            // The copy is a deep copy, so changing its id and name leaves the seeded resident
            // unchanged.
            JsonObject copy = resident("GR0004").deepCopy();
            // With i from 1 to 20 the ids run from GR0911 to GR0930, which keeps them apart from
            // the seeded ids.
            copy.addProperty("GRDAID", "GR09" + (10 + i));
            copy.addProperty("XM", "赵小六" + i);
            // The rows go straight into the stub store; restoreStore removes them after the test.
            SERVER.store.collection("residents").add(copy);
        }
        type(R.id.name_layout, R.id.item_detail, "赵小六");
        search();
        // The waits imply pages of ten rows: with 21 matches the first page shows 10 and one
        // scroll brings the count to 20.
        waitFor(() -> names().size() == 10);
        scrollToEnd();
        waitFor(() -> names().size() == 20);

        // The signing is posted to the server first, so the server stops listing the resident
        // before the screen drops it locally and 19 rows remain.
        apply("GR0004");
        manage.sendBroadcast(new Intent(PendingResidentsFragment.ACTION_REMOVE_RECORD)
                .putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList("GR0004"))));
        waitFor(() -> names().size() == 19);
        scrollToEnd();
        // The wait asks for more than 19 instead of exactly 20, so a repeated row reaches the
        // assertEquals and fails there rather than as a timeout.
        waitFor(() -> names().size() > 19);
        assertEquals(copies, names());
    }

    @Test
    public void committeePickFiltersTheSearch() throws Exception {
        click(head().findViewById(R.id.committee_layout));
        Intent toCommittees = next(manage, CommitteeActivity.class);
        // The committee picker is started with the doctor's organisation id under "data".
        assertEquals("org-1", toCommittees.getStringExtra("data"));
        CommitteeActivity committees = start(CommitteeActivity.class, toCommittees);
        RecyclerView rows = committees.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Row 0 of the picker is the all-committees choice, and the real committees start at row
        // 1.
        assertEquals("所有居委会", text(rowAt(rows, 0), R.id.tv_single));
        assertEquals("瑞景第一居委会", text(rowAt(rows, 1), R.id.tv_single));
        click(rowAt(rows, 1));
        // Robolectric does not deliver activity results on its own, so the picker's result intent
        // is handed back to the manage screen by hand.
        shadowOf(manage).receiveResult(toCommittees, Activity.RESULT_OK, shadowOf(committees).getResultIntent());
        assertEquals("瑞景第一居委会", row(head(), R.id.committee_layout));

        // 赵小六 lives under 瑞景第二居委会
        type(R.id.name_layout, R.id.item_detail, "赵小六");
        search();
        // A name that gives a row when unfiltered now gives the not-found toast, which shows the
        // committee is sent with the search.
        waitForToast("未查询到数据");
    }
}
