/*
 * Robolectric tests for family records built from personal records. They cover creating a family
 * around a resident, choosing members by search, viewing and editing an existing family, and
 * returning a member's edited record. openRecord and openFamilyOf launch a view screen and wait
 * until its data has loaded. member copies a loaded record's identity fields into the FamilyMember
 * form that member choosers return. Results between screens are passed by hand through
 * receiveResult or onActivityResult, and assertions read both the screens and the families and
 * residents in the server store.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.click;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.detail;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.expectToast;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.next;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignInfoActivity;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FamilyRecordTest {

    @Before
    public void setUp() throws Exception {
        Records.login();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Launches the record view for grdaid and waits until the loaded record carries that id, so
     * callers get the activity with its data ready.
     */
    private static ViewPersonalRecordActivity openRecord(String grdaid) throws InterruptedException {
        ViewPersonalRecordActivity.startActivity(Records.host(), grdaid);
        ViewPersonalRecordActivity activity = Records.launched(ViewPersonalRecordActivity.class);
        Records.waitFor(() -> activity.personalRecord.getGrdaid().equals(grdaid));
        return activity;
    }

    /**
     * Opens the family screen reached from a personal record and waits until at least one member
     * is listed; it returns the base type because tests use only its shared fields.
     */
    private static BaseFamilyRecordActivity openFamilyOf(String grdaid) throws InterruptedException {
        ViewFamilyRecordFromPersonalRecordActivity.startActivity(Records.host(), grdaid);
        ViewFamilyRecordFromPersonalRecordActivity activity = Records.launched(ViewFamilyRecordFromPersonalRecordActivity.class);
        Records.waitFor(() -> activity.familyMemberList.size() > 0);
        return activity;
    }

    /**
     * Copies Grdaid, Xm, Zjlx, Zjhm and Qyzt into a new member. No relation is set, which is why a
     * member added this way must still be given one before saving.
     */
    private static FamilyRecord.FamilyMember member(PersonalRecord record) {
        FamilyRecord.FamilyMember member = new FamilyRecord.FamilyMember();
        member.setGrdaid(record.getGrdaid());
        member.setXm(record.getXm());
        member.setZjlx(record.getZjlx());
        member.setZjhm(record.getZjhm());
        member.setQyzt(record.getQyzt());
        return member;
    }

    // A family is built around a resident's record, a member joins with a relation, the family is saved
    // and shown, and the open record learns its family
    @Test
    public void familyIsCreatedAroundARecord() throws Exception {
        // Both records are opened first: the second record is turned into a member, and the head's
        // screen stays open to show that it picks up the new family id.
        ViewPersonalRecordActivity headRecord = openRecord("GR0006");
        PersonalRecord other = openRecord("GR0008").personalRecord;
        CreateFamilyRecordActivity.startActivity(headRecord, headRecord.personalRecord);
        CreateFamilyRecordActivity activity = Records.launched(CreateFamilyRecordActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Row 0 is the family header with the head's name; member rows start at 1, with the head
        // at row 1.
        assertEquals("周九", detail(row(list, 0), R.id.household_head_name_layout).getText().toString());

        click(activity, R.id.tv_save);
        // Here tv_save asks for a member. The chooser intent lists the ids already in the family
        // under "data", so the chooser can refuse them.
        Intent choose = next(activity);
        assertEquals(Collections.singletonList("GR0006"), choose.getStringArrayListExtra("data"));
        // The chosen member comes back as a FamilyMember under "data" and becomes row 2.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("data", member(other)));
        // Saving is refused while the added member has no relation to the head.
        expectToast(activity.findViewById(R.id.btn_save), "请为 郑十一 成员选择与户主关系");
        click(row(list, 2).findViewById(R.id.relationship_layout));
        // Option 2 of the relation list is 子.
        Records.pick(2);
        assertEquals("子", detail(row(list, 2), R.id.relationship_layout).getText().toString());

        // After saving, both the other resident in the store and the head screen that is still
        // open carry the new family id.
        FamilyRecord family = saved(activity);
        assertEquals("周九", family.getXm());
        assertEquals(2, family.getFamilyMemberList().size());
        assertEquals(family.getJtdaid(), Records.resident("GR0008", "JTDAID"));
        assertEquals(family.getJtdaid(), headRecord.personalRecord.getJtdaid());
    }

    /** Saves the new family and returns the family the next screen shows. */
    private static FamilyRecord saved(CreateFamilyRecordActivity activity) throws Exception {
        expectToast(activity.findViewById(R.id.btn_save), "保存成功");
        // The next screen may start only after the save has been answered, so the intent is
        // polled; the one-slot array lets the lambda keep the intent it found.
        Intent[] shown = new Intent[1];
        Records.waitFor(() -> (shown[0] = next(activity)) != null);
        return (FamilyRecord) shown[0].getSerializableExtra("data");
    }

    // A member added and removed again before saving leaves the saved family to be shown through the head
    @Test
    public void removedMemberIsNotUsedToShowTheSavedFamily() throws Exception {
        PersonalRecord head = openRecord("GR0005").personalRecord;
        PersonalRecord other = openRecord("GR0007").personalRecord;
        CreateFamilyRecordActivity.startActivity(Records.host(), head);
        CreateFamilyRecordActivity activity = Records.launched(CreateFamilyRecordActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        click(activity, R.id.tv_save);
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK, new Intent().putExtra("data", member(other)));
        // Removing row 2 needs a confirmation in a popup before the member leaves the list.
        click(row(list, 2).findViewById(R.id.tv_right_button));
        click(Records.popup().getContentView().findViewById(R.id.tv_notice_submit));

        FamilyRecord family = saved(activity);
        assertEquals("钱七", family.getXm());
        assertEquals(1, family.getFamilyMemberList().size());
        // The removed resident keeps an empty JTDAID in the store.
        assertEquals("", Records.resident("GR0007", "JTDAID"));
    }

    // the head can neither be removed nor doubled
    @Test
    public void headIsKeptSingleAndInPlace() throws Exception {
        PersonalRecord head = openRecord("GR0007").personalRecord;
        CreateFamilyRecordActivity.startActivity(Records.host(), head);
        CreateFamilyRecordActivity activity = Records.launched(CreateFamilyRecordActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Row 1 is the head; its remove button only shows a toast.
        expectToast(row(list, 1).findViewById(R.id.tv_right_button), "此成员为户主，不可以移除！");
        // A second member is built from the head's data with another id and ID number, so the
        // screen treats it as a different resident; it goes straight to onActivityResult.
        FamilyRecord.FamilyMember second = member(head);
        second.setGrdaid("GR0005");
        second.setZjhm("131002198008083031");
        activity.onActivityResult(CreateFamilyRecordActivity.REQUEST_CODE_CHOOSE_MEMBER, Activity.RESULT_OK, new Intent().putExtra("data", second));
        click(row(list, 2).findViewById(R.id.relationship_layout));
        // Option 0 of the relation list makes the member head, and this is refused while a head
        // already exists.
        Records.pick(0);
        assertEquals("已存在户主，请先变更原户主关系！", ShadowToast.getTextOfLatestToast());
    }

    // without a record to start from, the screen first asks for members and closes on 取消
    @Test
    public void emptyFamilyAsksForMembersFirst() {
        // Passing no record starts an empty family.
        CreateFamilyRecordActivity.startActivity(Records.host(), null);
        CreateFamilyRecordActivity activity = Records.launched(CreateFamilyRecordActivity.class);
        // The looper is advanced by 200 ms so the member prompt is already showing when the latest
        // dialog is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    // A searched resident joins unless signed, in a family or already a member
    @Test
    public void memberIsChosenFromTheSearch() throws Exception {
        // GR0007 is passed as a resident already in the family; the last argument is the request
        // code.
        ChooseFamilyMemberActivity.startActivityForResult(Records.host(), new ArrayList<>(Collections.singletonList("GR0007")), 1);
        ChooseFamilyMemberActivity activity = Records.launched(ChooseFamilyMemberActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Row 0 holds the search form, and results follow from row 1.
        View head = row(list, 0);
        Records.type(head, R.id.name_layout, "王五");
        click(head.findViewById(R.id.btn_search));
        // Two items means the form plus the one resident found by name.
        Records.waitFor(() -> list.getAdapter().getItemCount() == 2);
        expectToast(row(list, 1).findViewById(R.id.tv_right_button), "居民已签约，不允许加入家庭。");
        Records.type(head, R.id.name_layout, "吴十");
        click(head.findViewById(R.id.btn_search));
        // Waiting for the new name in row 1 makes sure the second search has replaced the first
        // result before its button is pressed.
        Records.waitFor(() -> "吴十".equals(detail(row(list, 1), R.id.name_layout).getText().toString()));
        // This resident's id is the one passed in as already a member.
        expectToast(row(list, 1).findViewById(R.id.tv_right_button), "居民已在此家庭中，不能重复加入。");

        click(row(list, 1).findViewById(R.id.tv_left_button));
        // The left button opens the member's record detail, and its intent carries 2 under
        // DATA_FLAG.
        Intent details = next(activity);
        assertEquals(2, details.getIntExtra(ViewPersonalRecordFromFamilyRecordActivity.DATA_FLAG, 0));
        // That detail screen is launched by hand in add-member mode, and its right button returns
        // the resident as a FamilyMember.
        ViewPersonalRecordFromFamilyRecordActivity.startActivityForResult(Records.host(), "GR0007",
                ViewPersonalRecordFromFamilyRecordActivity.OPERATION_ADD_MEMBER, new ArrayList<>(), 1);
        ViewPersonalRecordFromFamilyRecordActivity record = Records.launched(ViewPersonalRecordFromFamilyRecordActivity.class);
        Records.waitFor(() -> record.personalRecord.getGrdaid().equals("GR0007"));
        click(record.findViewById(R.id.tv_right_button));
        FamilyRecord.FamilyMember chosen = (FamilyRecord.FamilyMember) shadowOf(record).getResultIntent().getSerializableExtra("data");
        assertEquals("吴十", chosen.getXm());
        // When that result is fed back, the chooser passes the same member on as its own result.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        assertEquals(chosen.getGrdaid(), ((FamilyRecord.FamilyMember) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getGrdaid());
    }

    // The family of a record is shown; its phone is edited and saved
    @Test
    public void familyIsShownAndUpdated() throws Exception {
        // GR0002 belongs to family JT0001 in the store, as the end of the test confirms.
        BaseFamilyRecordActivity activity = openFamilyOf("GR0002");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        assertEquals("张三", detail(row(list, 0), R.id.household_head_name_layout).getText().toString());
        assertEquals("配偶", detail(row(list, 2), R.id.relationship_layout).getText().toString());
        // The left button turns on editing before any member or field is changed.
        click(activity.tvLeftButton);
        expectToast(row(list, 1).findViewById(R.id.tv_right_button), "此成员为户主，不可以移除！");
        click(row(list, 2).findViewById(R.id.relationship_layout));
        Records.pick(0);
        assertEquals("已存在户主，不可以将此成员设为户主！", ShadowToast.getTextOfLatestToast());
        ((EditText) detail(row(list, 0), R.id.family_phone_layout)).setText("022-26390009");
        // The right button saves the family; the store's JT0001 then holds the new phone under
        // JTDH, and the resident still points to that family.
        expectToast(activity.tvRightButton, "保存成功");
        assertEquals("022-26390009", Store.str(Records.SERVER.store.first("families", f -> "JT0001".equals(Store.str(f, "JTDAID"))), "JTDH"));
        assertEquals("JT0001", Records.resident("GR0002", "JTDAID"));
    }

    // a newly picked region keeps road, building and house number in the detail address
    @Test
    public void newRegionKeepsTheRestOfTheAddress() throws Exception {
        BaseFamilyRecordActivity activity = openFamilyOf("GR0002");
        View head = row((RecyclerView) activity.findViewById(R.id.recyclerview), 0);
        click(activity.tvLeftButton);
        click(head.findViewById(R.id.family_address_layout));
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        // At least two items are needed because index 1 is clicked.
        Records.waitFor(() -> items.getChildCount() > 1);
        click(items.getChildAt(1));
        // The region part of the detail address is replaced by the new committee, while the road,
        // building and house number after it stay the same.
        assertEquals("天津市北辰区瑞景街道瑞景第二居委会北辰道1号101室", detail(head, R.id.family_detail_layout).getText().toString());
    }

    // A member's record edited from the family screen goes back to it, by back key or by 家庭档案
    @Test
    public void editedMemberRecordGoesBackToTheFamily() throws Exception {
        // Opened for a result in view mode with REQUEST_CODE_VIEW_MEMBER, as the family screen
        // opens it.
        ViewPersonalRecordFromFamilyRecordActivity.startActivityForResult(Records.host(), "GR0006",
                ViewPersonalRecordFromFamilyRecordActivity.OPERATION_VIEW_MEMBER, BaseFamilyRecordActivity.REQUEST_CODE_VIEW_MEMBER);
        ViewPersonalRecordFromFamilyRecordActivity activity = Records.launched(ViewPersonalRecordFromFamilyRecordActivity.class);
        Records.waitFor(() -> activity.personalRecord.getGrdaid().equals("GR0006"));
        // The left button enables editing, and the right button saves the typed contact name.
        click(activity.tvLeftButton);
        Records.type(activity.getWindow().getDecorView(), R.id.contact_name_layout, "周小九");
        expectToast(activity.tvRightButton, "保存成功");
        // The middle button returns to the family: the screen finishes with RESULT_OK and the
        // edited record under "data".
        click(activity.tvMiddleButton);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("周小九", ((PersonalRecord) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getLxrxm());
    }

    // The family is signed through its head once the server allows it
    @Test
    public void familySigningOpensTheSigningScreen() throws Exception {
        BaseFamilyRecordActivity activity = openFamilyOf("GR0001");
        // The signing screen starts only after the server reply, so the next intent is polled.
        click(activity.tvRightButton);
        Intent[] sign = new Intent[1];
        Records.waitFor(() -> (sign[0] = next(activity)) != null);
        assertEquals(DoctorSignInfoActivity.class.getName(), sign[0].getComponent().getClassName());
    }
}
