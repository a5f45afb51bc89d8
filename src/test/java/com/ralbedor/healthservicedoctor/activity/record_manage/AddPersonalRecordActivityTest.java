/*
 * Robolectric tests that drive the screen for creating a resident's personal record. Before each
 * test, setUp logs in through Records, launches a fresh AddPersonalRecordActivity and keeps its
 * save button. The tests fill fields with the shared Records helpers and the local helpers for ID
 * number, committee and tags. They then check toasts, derived fields, the next screen and what the
 * server store held by Records.SERVER contains afterwards. Tests that change shared state, such as
 * a system setting or the session user, restore it in a finally block so that later tests start
 * from the same values.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.click;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.detail;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.expectToast;
import static com.ralbedor.healthservicedoctor.activity.record_manage.Records.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.record_manage.ui.RecordManagementInfoUI;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AddPersonalRecordActivityTest {
    /**
     * Screen under test; setUp replaces it with a new instance before every test.
     */
    private AddPersonalRecordActivity activity;
    private View save;

    @Before
    public void setUp() throws Exception {
        // Login comes before launch so the screen starts with a session user;
        // doctorListOpensWithoutAUser clears that user on purpose and restores it.
        Records.login();
        AddPersonalRecordActivity.startActivity(Records.host());
        // The screen is started from the Records host the same way the app starts it, and the
        // launched instance is taken back for inspection.
        activity = Records.launched(AddPersonalRecordActivity.class);
        save = activity.findViewById(R.id.btn_save);
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper, such as toasts or dialog work, so it
        // cannot spill into the next test.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Enters an ID number the way a user does: focus, text, then loss of focus. The birth date,
     * sex and crowd tag that later assertions read have been derived once this returns.
     */
    private void idNumber(String number) {
        EditText idCard = (EditText) activity.findViewById(R.id.et_id_card);
        idCard.requestFocus();
        idCard.setText(number);
        idCard.clearFocus();
    }

    /** Picks the first committee of the preset street in the address selector. */
    private void pickCommittee() throws InterruptedException {
        click(activity.findViewById(R.id.residential_address_layout));
        // The address selector opens as a dialog whose rows arrive later, so the wait for at least
        // one row must come before the click.
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        Records.waitFor(() -> items.getChildCount() > 0);
        click(items.getChildAt(0));
    }

    /**
     * Joins the texts of every tag view in the row's flexbox with single spaces and trims the
     * result, so an empty group gives an empty string. For example, tags 糖尿病 and 哮喘 give "糖尿病 哮喘".
     */
    private String tags(int rowId) {
        FlexboxLayout tags = (FlexboxLayout) activity.findViewById(rowId).findViewById(R.id.rlty_tag_group);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            text.append(((TextView) tags.getChildAt(i)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    // A new record is saved with the ID-derived birth date and sex, the picked committee and a local household, then shown
    @Test
    public void newRecordIsSavedAndShown() throws Exception {
        type(activity.getWindow().getDecorView(), R.id.name_layout, "孙八");
        // The birth date is derived from the ID number: the digits 19600101 after the six-digit
        // prefix become 1960-01-01.
        idNumber("120113196001014415");
        assertEquals("1960-01-01", detail(activity.getWindow().getDecorView(), R.id.birthday_layout).getText().toString());
        assertEquals("男", detail(activity.getWindow().getDecorView(), R.id.sex_layout).getText().toString());
        type(activity.getWindow().getDecorView(), R.id.mobile_layout, "13800000008");
        pickCommittee();
        assertEquals("天津市北辰区瑞景街道瑞景第一居委会", detail(activity.getWindow().getDecorView(), R.id.residential_address_layout).getText().toString());
        // Choosing option 0 of the local-household question hides the household address group, so
        // no separate household address is required before saving.
        click(activity.findViewById(R.id.is_local_household_layout));
        Records.pick(0);
        assertEquals(View.GONE, activity.findViewById(R.id.household_address_group).getVisibility());

        // expectToast presses save and checks the toast text; a successful save also moves on to
        // the record view.
        expectToast(save, "保存成功");
        Intent shown = Records.next(activity);
        // The record view receives the new record id under "data", and the following assertions
        // read the stored resident back by that id.
        String grdaid = shown.getStringExtra("data");
        assertEquals(ViewPersonalRecordActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("孙八", Records.resident(grdaid, "XM"));
        // The committee code and name stored on the resident come from the committee picked above,
        // and HJ is "1" after the local-household choice.
        assertEquals("120113001001", Records.resident(grdaid, "JZDJWBM"));
        assertEquals("1", Records.resident(grdaid, "HJ"));
        assertEquals("瑞景第一居委会", Records.resident(grdaid, "HJDJW"));
        // ZRYSBM is filled even though this test never chooses a record doctor.
        assertEquals("d-1001", Records.resident(grdaid, "ZRYSBM"));
        // A successful save finishes the add screen.
        assertTrue(activity.isFinishing());
    }

    // sections are checked in order; the server refuses an ID number already on record
    @Test
    public void saveStopsAtTheFirstMissingFieldAndAtADuplicateIdNumber() throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each press of save reports only the first missing field, so filling one field at a time
        // walks through the checks in their order; reordering the checks in the screen breaks this
        // sequence.
        expectToast(save, "请输入姓名");
        type(root, R.id.name_layout, "张三");
        // Sex has no input of its own here; the ID number entered next sets it and clears this
        // check.
        expectToast(save, "请选择性别");
        idNumber("120113195503151239");
        expectToast(save, "请输入本人电话");
        type(root, R.id.mobile_layout, "13800000001");
        expectToast(save, "请选择居住地-居委");
        pickCommittee();
        expectToast(save, "请选择户籍地-省（自治区、直辖市）");
        click(activity.findViewById(R.id.is_local_household_layout));
        Records.pick(0);
        // Every field now passes, but this ID number already belongs to a stored record, so the
        // server refuses the save.
        expectToast(save, "该证件号码已建立档案");
    }

    // The age from the ID number sets the crowd class (under 7 → 0-6岁儿童, 65 and over → 65岁以上老年人)
    @Test
    public void ageFromIdNumberSetsTheCrowdClass() throws Exception {
        // The number is retyped on each try inside the wait, so the derived crowd tag is read
        // again until it settles on the expected value.
        Records.waitFor(() -> {
            idNumber("12011320200505202X");
            return tags(R.id.crowd_classification_layout).equals("0-6岁儿童");
        });
        // A birth year of 1955 makes the age 65 or more, which gives the elderly tag.
        idNumber("120113195503151239");
        assertEquals("65岁以上老年人", tags(R.id.crowd_classification_layout));
    }

    // System setting 1001 lets the record number be typed
    @Test
    public void recordNumberIsEditableWhenTheSettingAllowsIt() throws Exception {
        // The setting is changed in the server store first, and a second screen is launched
        // afterwards so that it reads the new value.
        setting("1001", "true");
        try {
            AddPersonalRecordActivity.startActivity(Records.host());
            AddPersonalRecordActivity second = Records.launched(AddPersonalRecordActivity.class);
            View editable = second.findViewById(R.id.record_id_layout).findViewById(R.id.item_detail);
            // The record number field becomes editable only after the setting has been loaded, so
            // the test waits instead of asserting at once.
            Records.waitFor(editable::isEnabled);
        } finally {
            // Writes "false" back so that other tests see the setting in that state.
            setting("1001", "false");
        }
    }

    /**
     * Overwrites Csz on the first systemConfig entry whose Csbm matches. If no entry matches,
     * first returns null and the addProperty call throws.
     */
    private static void setting(String csbm, String value) {
        Records.SERVER.store.first("systemConfig", c -> csbm.equals(Store.str(c, "Csbm"))).addProperty("Csz", value);
    }

    // The doctors of the organisation are listed, found by pinyin initials, and the chosen one becomes the record doctor
    @Test
    public void doctorChosenFromTheListBecomesTheRecordDoctor() throws Exception {
        // The list is started for a result from the add screen, using the request code that the
        // record UI handles.
        RecordDoctorListActivity.startForResult(activity, RecordManagementInfoUI.REQUEST_CODE_SELECT_RECORD_DOCTOR);
        RecordDoctorListActivity doctors = Records.launched(RecordDoctorListActivity.class);
        RecyclerView list = (RecyclerView) doctors.findViewById(R.id.recyclerview_doctors_team);
        // Three doctors load; the search text "zq" then narrows the list to the one doctor whose
        // name initials match.
        Records.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) doctors.findViewById(R.id.et_searchText)).setText("zq");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Records.row(list, 0);
        assertEquals("赵强 (男)", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        click(row);
        // The result is handed back by hand: the list's result intent goes into onActivityResult
        // with the same request code, which fills the record doctor row.
        Intent chosen = shadowOf(doctors).getResultIntent();
        activity.onActivityResult(RecordManagementInfoUI.REQUEST_CODE_SELECT_RECORD_DOCTOR, Activity.RESULT_OK, chosen);
        assertEquals("赵强", detail(activity.getWindow().getDecorView(), R.id.record_doctor_layout).getText().toString());
    }

    // Without a logged-in user the list opens empty instead of failing
    @Test
    public void doctorListOpensWithoutAUser() throws Exception {
        // The session user is kept aside and cleared; the finally block restores it so later tests
        // keep their login.
        UserInfo user = UserSession.getInstance().getUserInfo();
        UserSession.getInstance().setUserInfo(null);
        try {
            RecordDoctorListActivity.startForResult(activity, RecordManagementInfoUI.REQUEST_CODE_SELECT_RECORD_DOCTOR);
            RecordDoctorListActivity doctors = Records.launched(RecordDoctorListActivity.class);
            // With no user, the adapter holds zero rows and the screen does not throw.
            assertEquals(0, ((RecyclerView) doctors.findViewById(R.id.recyclerview_doctors_team)).getAdapter().getItemCount());
        } finally {
            UserSession.getInstance().setUserInfo(user);
        }
    }

    // Family history is several choices with an exclusive "无" and an explained "其他"
    @Test
    public void familyHistoryKeepsCodesNamesAndTheExplanation() throws Exception {
        click(activity.findViewById(R.id.father_medical_history_layout));
        View popup = Records.popup().getContentView();
        RecyclerView choices = (RecyclerView) popup.findViewById(R.id.recyclerview);
        for (int index : new int[]{1, 0, 2, 11}) {   // 高血压, 无 (drops it), 糖尿病 (drops 无), 其他
            click(Records.row(choices, index));
        }
        ((EditText) popup.findViewById(R.id.et_other)).setText("哮喘");
        // Submitting updates two places. The tag row shows 其他 as its explanation. On the record,
        // the chosen names are joined with § and the explanation is kept in FQBSQT.
        click(popup.findViewById(R.id.tv_submit));
        assertEquals("糖尿病 哮喘", tags(R.id.father_medical_history_layout));
        PersonalRecord record = activity.personalRecord;
        assertEquals("糖尿病§其他|哮喘", record.getFqbsmc() + "|" + record.getFQBSQT());
    }

    // A death also cancels the record, with reason 死亡 and today's date
    @Test
    public void deathCancelsTheRecord() {
        View root = activity.getWindow().getDecorView();
        click(activity.findViewById(R.id.is_death_layout));
        Records.pick(0);
        // The three row texts are joined with | so that one assertion covers them; the expected
        // date comes from the same DateUtil call at assertion time.
        assertEquals("是|死亡|" + DateUtil.getNowDateYYYYMMDDString(), detail(root, R.id.is_cancellation_layout).getText() + "|"
                + detail(root, R.id.cancellation_reason_layout).getText() + "|" + detail(root, R.id.cancellation_date_layout).getText());
        // The death reason field is editable once death has been chosen.
        assertTrue(detail(root, R.id.death_reason_layout).isEnabled());
    }
}
