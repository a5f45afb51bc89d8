/*
 * Drives the record search screen under Robolectric against the stub server shared through
 * Records. Each test logs in, starts RecordManageActivity from a plain host activity, and keeps
 * the search form, which sits at adapter position 0 of the result list. A search is run by
 * clicking the form's search button and polling until a result appears at position 1, so every
 * item count asserted here includes the form row. Two tests touch process-wide state: the reader
 * singleton's address, and a system property that is cleared in a finally block.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.click;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.detail;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.expectToast;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.next;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.row;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.IdCardReaderDeviceListActivity;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.vo.CommitteeBean;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
public class RecordManageActivityTest {
    private RecordManageActivity activity;
    private RecyclerView list;
    /**
     * The search form row, laid out by Records.row so that its child rows can be found with
     * findViewById.
     */
    private View head;

    @Before
    public void setUp() throws Exception {
        // Records.login blocks until the login callback reports 0. Only then is the screen
        // started, and launched builds it from the intent that the start helper queued.
        Records.login();
        RecordManageActivity.startActivity(Records.host());
        activity = Records.launched(RecordManageActivity.class);
        list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        head = row(list, 0);
    }

    @After
    public void tearDown() {
        // Runs main-looper tasks a test left queued, so they do not spill into the next test.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks search and polls, within the ten-second limit of Records.waitFor, until an item
     * follows the form row, then returns that first hit at position 1. A search with no hits would
     * time out here, so tests that expect no hits use expectToast instead.
     */
    private View search() throws InterruptedException {
        click(head.findViewById(R.id.btn_search));
        Records.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return row(list, 1);
    }

    // A personal record found by name opens its detail screen
    @Test
    public void personalRecordFoundByNameOpensItsDetails() throws Exception {
        type(head, R.id.name_layout, "张三");
        View hit = search();
        // Two items: the form row plus the single hit.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("张三", detail(hit, R.id.name_layout).getText().toString());
        assertEquals("个人档案", detail(hit, R.id.record_type_layout).getText().toString());
        click(hit.findViewById(R.id.tv_foot));
        // next returns the intent the activity started. Its data extra carries the record id
        // rather than a record object.
        Intent opened = next(activity);
        assertEquals(ViewPersonalRecordActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("GR0001", opened.getStringExtra("data"));
    }

    /**
     * Opens the wheel popup behind a form row and confirms the item at that wheel position. The
     * index therefore depends on the order of the choices the screen offers.
     */
    private void choose(int rowId, int index) {
        click(head.findViewById(rowId));
        Records.pick(index);
    }

    // A family found by its head's ID number is opened whole, with its members
    @Test
    public void familyFoundByIdNumberOpensWithItsMembers() throws Exception {
        // Switches the search type to its second choice before the ID number is entered. The hit
        // is a family record, whose intent carries the whole FamilyRecord.
        choose(R.id.serach_type_layout, 1);
        ((EditText) head.findViewById(R.id.et_id_card)).setText("120113195503151239");
        View hit = search();
        assertEquals("家庭档案", detail(hit, R.id.record_type_layout).getText().toString());
        click(hit.findViewById(R.id.tv_foot));
        FamilyRecord family = (FamilyRecord) next(activity).getSerializableExtra("data");
        assertEquals("JT0001", family.getJtdaid());
        assertEquals(2, family.getFamilyMemberList().size());
    }

    @Test
    public void searchChecksTheIdNumberAndReportsNoHits() throws Exception {
        ((EditText) head.findViewById(R.id.et_id_card)).setText("120113195503151230");
        // This number differs from the valid one used above only in its last character, and that
        // is enough for the format check to refuse it with a toast.
        expectToast(head.findViewById(R.id.btn_search), "您输入的证件号码格式不正确，请重新输入");
        ((EditText) head.findViewById(R.id.et_id_card)).setText("");
        expectToast(head.findViewById(R.id.btn_search), "请输入证件号码");
        type(head, R.id.name_layout, "钱七");   // a resident of another organisation
        // Once a name is typed, the empty ID field no longer blocks the search. Because the
        // resident belongs elsewhere, the search ends with the no-data toast and the empty view.
        expectToast(head.findViewById(R.id.btn_search), "未查询到数据");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view_linear).getVisibility());
    }

    // without an ID type anything goes; the committee narrows the organisation's records
    @Test
    public void committeeNarrowsASearchWithoutIdType() throws Exception {
        choose(R.id.idcard_type_layout, 8);
        CommitteeBean committee = new CommitteeBean();
        committee.setCode("120113001002");
        committee.setName("瑞景第二居委会");
        // Feeds in what the committee picker would return by calling onActivityResult directly
        // with request code 1210 and a committee extra, so the picker itself never starts.
        activity.onActivityResult(1210, Activity.RESULT_OK, new Intent().putExtra("committee", committee));
        // Name and number are left empty, so only the committee limits what the search returns.
        search();
        // Three items: the form row plus the two records that match the committee.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // 建档 offers both kinds of record
    @Test
    public void newRecordMenuOpensPersonalRecordForm() {
        click(activity, R.id.tv_save);
        LinearLayout items = (LinearLayout) Records.popup().getContentView().findViewById(R.id.ll_items);
        // The first entry in the popup's item list is the personal record choice.
        click(items.getChildAt(0));
        assertEquals(AddPersonalRecordActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    // 前往连接 from the add screen with Bluetooth off opens one device list, for the add screen on top
    @Test
    public void connectingFromTheAddScreenOpensTheDeviceListOnce() {
        // no reader connected yet (another test may have connected one)
        ReflectionHelpers.setField(ReflectionHelpers.getField(IDCardReaderManage.getInstance(), "reader"), "address", null);
        click(activity, R.id.tv_save);
        click(((LinearLayout) Records.popup().getContentView().findViewById(R.id.ll_items)).getChildAt(0));
        // The add screen is built from the intent the record screen queued on the application.
        AddPersonalRecordActivity add = Records.launched(AddPersonalRecordActivity.class);
        click(add.findViewById(R.id.tv_readcard));
        // The read button shows a notice popup, and confirming it leads to the device list because
        // no reader address is set.
        click(Records.popup().getContentView().findViewById(R.id.tv_notice_submit));
        assertEquals(IdCardReaderDeviceListActivity.class.getName(), next(add).getComponent().getClassName());
        // Only the add screen may start the device list. The record screen below it must have
        // nothing queued.
        assertNull(next(activity));
    }

    // A reader picked from the paired devices fills the form from the card
    @Test
    public void cardReadThroughAPairedReaderFillsTheForm() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        // Robolectric's adapter shadow reports this one bonded device, so the device list shows a
        // single row. Clicking that row ends the list with RESULT_OK.
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        IdCardReaderDeviceListActivity.startActivityForResult(activity, 1);
        IdCardReaderDeviceListActivity devices = Records.launched(IdCardReaderDeviceListActivity.class);
        click(((LinearLayout) devices.findViewById(R.id.ll_devices)).getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(devices).getResultCode());

        File card = File.createTempFile("card", ".txt");
        card.deleteOnExit();
        Files.write(card.toPath(), "name=李四\nnation=汉族\nnumber=120113195806201424\n".getBytes(StandardCharsets.UTF_8));
        // The card fields are written to a temporary UTF-8 file, and its path is placed in this
        // property before the read is triggered.
        System.setProperty("idcard.reader.file", card.getPath());
        try {
            click(head.findViewById(R.id.tv_readcard));
            EditText number = (EditText) head.findViewById(R.id.et_id_card);
            // The card read completes later, so the test polls until the ID field is filled.
            Records.waitFor(() -> number.getText().length() > 0);
            assertEquals("李四", detail(head, R.id.name_layout).getText().toString());
            // A search with the form the card filled finds that same resident.
            assertEquals("李四", detail(search(), R.id.name_layout).getText().toString());
        } finally {
            // Cleared in finally so that later tests never see the file, even when an assertion
            // fails.
            System.clearProperty("idcard.reader.file");
        }
    }
}
