/*
 * Drives the booking screens against the stub server as doctor d-1001, who is logged in before
 * each test. Each test opens a screen through its static helper from a plain host, picks up the
 * started intent with next, and waits on list counts or toasts because replies arrive on HTTP
 * threads. Some tests read or change schedule rows in the shared store (S05, S11) and put back the
 * counts they alter. The records test adds its bookings under a different doctor, so the other
 * lists do not see them.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import static com.ralbedor.healthservicedoctor.activity.appointment.Appoint.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthservicedoctor.vo.appointment.HospitalBean;
import com.ralbedor.healthservicedoctor.vo.appointment.LoadScheduleParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import stubserver.Store;

/** The booking path: hospital, department, doctor, schedule, confirmation, success, records. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentFlowTest {
    /**
     * Computed once when the class loads, in the format DateUtil produces. It is the date the
     * tests request schedules for and compare shown dates against; a run that crosses midnight
     * would be one day behind.
     */
    static final String TOMORROW = DateUtil.getBackOrAddDate(new Date(), 1);

    @Before
    public void setUp() {
        // Gives each test the same token; the records test logs in again on top of this as another
        // doctor.
        login("appoint-flow", "d-1001");
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /** A doctor of tomorrow's page opens his schedule, which shows tomorrow first and every state. */
    @Test
    public void hospitalDepartmentAndDoctorLeadToTheDoctorsSchedule() throws Exception {
        AppointmentHospitalListActivity.startActivity(host(), null);
        AppointmentHospitalListActivity list = next(AppointmentHospitalListActivity.class);
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerview);
        waitFor(() -> count(list, R.id.recyclerview) == 2); // the third hospital takes no bookings
        // Tapping a hospital loads its departments into the same RecyclerView rather than starting
        // a new screen, so the next wait watches this same view.
        click(row(recyclerView, 0));
        // The hospital list also had two rows, so a wait on the count alone could pass too early;
        // checking that the first row has a department's name rules that out.
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 2 && "心内科".equals(text(row(recyclerView, 0), R.id.tv_name)));
        assertEquals(HOSPITAL, text(list, R.id.toolbar_title));
        click(row(recyclerView, 0));

        // The doctors are shown in fragments. Only the one that is user-visible and already has a
        // view is read, and that is tomorrow's page.
        Fragment page = visiblePage(list);
        RecyclerView doctors = (RecyclerView) page.getView().findViewById(R.id.recyclerview_doctor);
        waitFor(() -> doctors.getAdapter().getItemCount() == 3);
        assertEquals("张建国 主任医师 剩余：2", text(row(doctors, 0), R.id.tv_doctor_name) + " "
                + text(row(doctors, 0), R.id.tv_doctor_title) + " " + text(row(doctors, 0), R.id.tv_surplus));
        // The third row is the department's general clinic, which is listed among the doctors and
        // shows the clinic type where a doctor's name would be.
        assertEquals("普通门诊", text(row(doctors, 2), R.id.tv_doctor_name));
        click(row(doctors, 0));

        AppointmentScheduleListActivity schedule = next(AppointmentScheduleListActivity.class);
        waitFor(() -> count(schedule, R.id.recyclerview_schedule_all) == 3);
        assertEquals("心内科-张建国", text(schedule, R.id.toolbar_title));
        RecyclerView part = (RecyclerView) schedule.findViewById(R.id.recyclerview_schedule_part);
        // The short list holds a single row, and its date begins with tomorrow's date.
        assertEquals(1, part.getAdapter().getItemCount());
        assertTrue(text(row(part, 0), R.id.tv_date).startsWith(TOMORROW));
        RecyclerView all = (RecyclerView) schedule.findViewById(R.id.recyclerview_schedule_all);
        assertEquals("预约 约满 停诊", text(row(all, 0), R.id.tv_orderState) + " " + text(row(all, 1), R.id.tv_orderState)
                + " " + text(row(all, 2), R.id.tv_orderState));

        // Full and stopped rows are not bookable; an open row fills the booking
        click(schedule, R.id.tv_loadMore);
        // These clicks come after load more has shown the full list. If the full or stopped row
        // could be booked, the null check below would find the confirmation's intent instead.
        click(row(all, 1));
        click(row(all, 2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(row(part, 0));
        // The open row starts the confirmation screen, and its parameters are read off the intent
        // without building that screen.
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreateAppiontmentParams params = (CreateAppiontmentParams) info.getSerializableExtra("data");
        // The schedule ID, clinic type, fee and doctor name all come in the single serializable
        // extra named data, combined from the clicked row and the doctor picked earlier.
        assertEquals("S01 专家门诊 20.0 张建国", params.getScheduleID() + " " + params.getRegisterType() + " " + params.getGHF() + " " + params.getDoctorName());
    }

    /** A contact is booked on the department clinic, then the booking is cancelled from the records. */
    @Test
    public void contactIsBookedAndTheBookingCancelled() throws Exception {
        // An empty doctor code and name select the department's general clinic, and scheduleOf
        // passes the contact along so that the booking has a fixed patient.
        AppointmentScheduleListActivity schedule = scheduleOf("", "");
        waitFor(() -> count(schedule, R.id.recyclerview_schedule_part) == 1);
        assertEquals("心内科", text(schedule, R.id.toolbar_title));
        click(row((RecyclerView) schedule.findViewById(R.id.recyclerview_schedule_part), 0));

        AppointmentInfoActivity info = next(AppointmentInfoActivity.class);
        assertEquals("王小红 无就诊卡 普通门诊", text(info, R.id.tv_treatPeople) + " " + text(info, R.id.tv_cardType) + " " + text(info, R.id.tv_doctorName));
        click(info, R.id.rlty_timeInterval);
        // The period picker opens only after the server's periods arrive, so the wait is on the
        // popup appearing rather than on the click.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView periods = (RecyclerView) window.getContentView().findViewById(R.id.recyclerview);
        assertEquals(2, periods.getAdapter().getItemCount());
        // Picking the second of the two periods sets both the time and the fee shown on the
        // screen.
        click(row(periods, 1));
        assertEquals("10:00-12:00 5.0", text(info, R.id.tv_timeInterval) + " " + text(info, R.id.tv_registered_amount));
        // The booked count is read before submitting, so the checks after booking and after
        // cancelling compare against it, whatever earlier runs left in the store.
        int booked = schedule("S05").get("SC_Current").getAsInt();
        click(info, R.id.btn_submit);
        // peek leaves the intent in place for next, which reads it right after.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        OrderSuccessActivity success = next(OrderSuccessActivity.class);
        String number = text(success, R.id.tv_appointmentNumber);
        assertEquals("上午 10:00-12:00 王小红", text(success, R.id.tv_orderTime) + " " + text(success, R.id.tv_orderPerson));
        // This booking did not start from the chat, and the send-to-resident button stays hidden.
        assertEquals(View.GONE, success.findViewById(R.id.btn_send_msg_to_user).getVisibility());
        // After the booking, the server counts one more for schedule S05, the clinic row chosen
        // above.
        assertEquals(booked + 1, schedule("S05").get("SC_Current").getAsInt());
        // Going back from the success screen leads to the main screen rather than back into the
        // booking screens.
        success.onBackPressed();
        next(MainActivity.class);

        AppointmentHistoryListActivity.startActivity(host());
        AppointmentHistoryListActivity history = next(AppointmentHistoryListActivity.class);
        RecyclerView records = (RecyclerView) history.findViewById(R.id.recyclerview);
        waitFor(() -> records.getAdapter().getItemCount() > 0);
        View first = row(records, 0);
        // substring(4, 7) skips the first four characters of the person text and keeps the
        // three-character name that follows; a name of a different length would need other bounds.
        assertEquals("已预约 王小红", text(first, R.id.tv_state) + " " + text(first, R.id.tv_person).substring(4, 7));
        click(first.findViewById(R.id.tv_cancel));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button sends the cancel, and the toast confirms that the server accepted
        // it.
        waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已取消", text(row(records, 0), R.id.tv_state));
        // Cancelling gives the number back, so the count returns to its value from before the
        // booking.
        assertEquals(booked, schedule("S05").get("SC_Current").getAsInt());
        assertTrue(number.length() > 0);
    }

    /** A patient, then a period, then the server refuses a period taken meanwhile. */
    @Test
    public void submitNeedsAPatientAPeriodAndAFreeNumber() throws Exception {
        // With no contact and no period chosen yet, the patient is the first thing checked.
        AppointmentInfoActivity noPatient = info("1", null);
        click(noPatient, R.id.btn_submit);
        assertEquals("请选择就诊人！", ShadowToast.getTextOfLatestToast());

        AppointmentInfoActivity info = info("1", contact());
        // Once the patient is fixed, the next missing field the screen reports is the period.
        click(info, R.id.btn_submit);
        assertEquals("请选择预约时段！", ShadowToast.getTextOfLatestToast());
        click(info, R.id.rlty_timeInterval);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView periods = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        click(row(periods, 0));
        // The test edits the live JSON of S11's first sub-period in the store, which the server
        // reads on submit, so the period is full by the time the booking arrives.
        JsonObject period = schedule("S11").getAsJsonArray("SubPeriods").get(0).getAsJsonObject();
        int current = period.get("Current").getAsInt();
        period.addProperty("Current", period.get("Total").getAsInt()); // another booking took the rest
        click(info, R.id.btn_submit);
        waitFor(() -> "该时间段号源已约满".equals(ShadowToast.getTextOfLatestToast()));
        // The count is put back before the assertion below, so that a failure there still leaves
        // the store as other tests expect.
        period.addProperty("Current", current);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Without a contact the patient comes from a treatment card or a contact; extra numbers ("2") take contacts only. */
    @Test
    public void patientIsPickedFromACardOrAContact() throws Exception {
        // Source "1" offers both pickers, the treatment card and the contact.
        AppointmentInfoActivity info = info("1", null);
        click(info, R.id.rlty_treatPeople);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) window.getContentView().findViewById(R.id.ll_items)).getChildAt(1)); // 从就诊卡选择
        ShadowActivity.IntentForResult toCards = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ChooseTreatmentCardNewActivity.class.getName(), toCards.intent.getComponent().getClassName());
        // The card chooser receives the hospital code, because cards are kept per hospital.
        assertEquals("重庆市中医院", toCards.intent.getStringExtra("data"));
        TmCard card = new TmCard();
        card.setTreatmentId("T1");
        card.setType(1);
        card.setTreatmentCard("YB-77");
        card.setName("赵大");
        // receiveResult delivers the card as if the chooser had returned it. The screen then shows
        // the name, the label for card type 1 and the card number.
        shadowOf(info).receiveResult(toCards.intent, Activity.RESULT_OK, new Intent().putExtra("data", card));
        assertEquals("赵大 医保卡 YB-77", text(info, R.id.tv_treatPeople) + " " + text(info, R.id.tv_cardType) + " " + text(info, R.id.tv_cardNO));

        click(info, R.id.rlty_treatPeople);
        window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) window.getContentView().findViewById(R.id.ll_items)).getChildAt(0)); // 从联系人选择
        Intent toContacts = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePeopleAcitivity.class.getName(), toContacts.getComponent().getClassName());
        shadowOf(info).receiveResult(toContacts, Activity.RESULT_OK, new Intent().putExtra("contactData", contact()));
        assertEquals("王小红 无就诊卡", text(info, R.id.tv_treatPeople) + " " + text(info, R.id.tv_cardType));

        // Source "2" skips the picker popup and starts the contact chooser at once.
        AppointmentInfoActivity extra = info("2", null);
        click(extra, R.id.rlty_treatPeople);
        assertEquals(ChoosePeopleAcitivity.class.getName(), shadowOf(extra).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Records come ten a page; a booking cancelled elsewhere meanwhile is not cancelled again. */
    @Test
    public void recordsComeByPagesAndACancelledOneIsRefused() throws Exception {
        login("appoint-records", "d-1003");
        // Eleven bookings, one more than a page of ten, are made under doctor d-1003, so they do
        // not mix with the bookings d-1001 makes in other tests.
        for (int i = 1; i <= 11; i++) {
            JsonObject booking = new JsonObject();
            booking.addProperty("Appoint_no", "R-" + i);
            booking.addProperty("DoctorID", "d-1003");
            booking.addProperty("HospitalCode", HOSPITAL);
            booking.addProperty("ScheduleID", "S06");
            booking.addProperty("SubPeriodID", "S06-1");
            booking.addProperty("Name", "居民" + i);
            booking.addProperty("State", "已预约");
            SERVER.store.add("appointments", booking);
        }
        AppointmentHistoryListActivity.startActivity(host());
        AppointmentHistoryListActivity history = next(AppointmentHistoryListActivity.class);
        waitFor(() -> count(history, R.id.recyclerview) == 10);
        // The booking added last heads the first page.
        assertTrue(text(row((RecyclerView) history.findViewById(R.id.recyclerview), 0), R.id.tv_person).contains("居民11"));
        click(history, R.id.tv_loadMore);
        waitFor(() -> count(history, R.id.recyclerview) == 11);
        // The second page brings the one remaining booking, and the load-more control is then
        // hidden.
        assertEquals(View.GONE, history.findViewById(R.id.tv_loadMore).getVisibility());

        // The booking is marked cancelled in the store only, so the list on screen still shows it
        // as booked.
        SERVER.store.first("appointments", b -> "R-11".equals(Store.str(b, "Appoint_no"))).addProperty("State", "已取消");
        click(row((RecyclerView) history.findViewById(R.id.recyclerview), 0).findViewById(R.id.tv_cancel));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "该预约已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The refused cancel leaves the row unchanged.
        assertEquals("已预约", text(row((RecyclerView) history.findViewById(R.id.recyclerview), 0), R.id.tv_state));
    }

    /** A booking of the Chinese-medicine hospital's clinic (S11), with or without a fixed contact. */
    private static AppointmentInfoActivity info(String source, ContactData contactData) {
        CreateAppiontmentParams params = new CreateAppiontmentParams();
        params.setHospitalCode("重庆市中医院");
        params.setDepartName("针灸科");
        params.setRegisterType("普通门诊");
        params.setScheduleID("S11");
        // The source decides which patient pickers are offered, as the patient-picking test shows.
        params.setSource(source);
        params.setGHF("8.0");
        params.setDate_Week_Noon(TOMORROW);
        AppointmentInfoActivity.startActivity(host(), params, contactData);
        return next(AppointmentInfoActivity.class);
    }

    /** The rules button of the confirmation opens the rules of the hospital picked in the list. */
    @Test
    public void rulesOfThePickedHospitalAreShown() throws Exception {
        AppointmentHospitalListActivity.startActivity(host(), null);
        AppointmentHospitalListActivity list = next(AppointmentHospitalListActivity.class);
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerview);
        waitFor(() -> count(list, R.id.recyclerview) == 2);
        // The second row is the hospital whose rules are checked below. The confirmation screen is
        // then opened directly, without going through departments.
        click(row(recyclerView, 1));
        AppointmentInfoActivity info = info("1", contact());
        click(info, R.id.tv_save);
        AppointmentRulerActivity rules = next(AppointmentRulerActivity.class);
        assertEquals("重庆市中医院 三级甲等", text(rules, R.id.tv_hospital_name) + " " + text(rules, R.id.tv_hospital_level));
        assertTrue(text(rules, R.id.tv_rule).startsWith("预约后请按时就诊"));
    }

    /**
     * A real hospital-list screen, built from an empty intent, serves as the caller passed to
     * start instead of a plain host.
     */
    private static AppointmentScheduleListActivity scheduleOf(String doctorCode, String doctorName) {
        AppointmentHospitalListActivity host = start(AppointmentHospitalListActivity.class, new Intent());
        LoadScheduleParams params = new LoadScheduleParams();
        params.setHospitalCode(HOSPITAL);
        params.setDeptCode("D01");
        params.setDeptName("心内科");
        params.setDoctorCode(doctorCode);
        params.setDoctorName(doctorName);
        params.setSC_Date(TOMORROW);
        // An empty doctor name requests the general clinic with the contact fixed; a named doctor
        // requests the expert clinic with no contact.
        AppointmentScheduleListActivity.start(host, params, doctorName.isEmpty() ? "普通门诊" : "专家门诊", doctorName.isEmpty() ? contact() : null);
        return next(AppointmentScheduleListActivity.class);
    }

    /**
     * On each poll it scans every fragment and keeps the last one that is visible and has a view;
     * waitFor repeats until such a fragment exists.
     */
    private static Fragment visiblePage(AppointmentHospitalListActivity list) throws InterruptedException {
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
                if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                    page[0] = fragment;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }
}
