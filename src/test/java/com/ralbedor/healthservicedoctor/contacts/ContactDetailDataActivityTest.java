/*
 * Robolectric tests of a contact's detail screen, plus helpers that AuthorisationTest reuses. open
 * builds the screen with a ContactData under extra_contactdata, looked up in MyContactManager by
 * IM account or passed in directly. The tests read profile text, check which vital-sign lines
 * carry a red ForegroundColorSpan, read label chips, tap buttons and module rows, and check the
 * screen started next. The medical-service module either opens WebViewActivity at once or shows a
 * chooser popup, and which authorisation ways it offers follows from the contact's record ID and
 * mobile. The last test removes the shown contact on the server and checks that a contacts refresh
 * sends the doctor home.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.click;
import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.EditTagActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.QRCodeSureActivity;
import com.ralbedor.healthservicedoctor.activity.ShortMessageSureActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignInfomationActivity;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.record_manage.ViewPersonalRecordActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpInfoActivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A contact's profile, vitals, labels, buttons, modules and the medical service. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailDataActivityTest {
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static Activity open(String account) {
        // Every calling test logs in before this lookup by IM account.
        return open(MyContactManager.getInstance().getContactByIm(account));
    }

    static Activity open(ContactData contact) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailDataActivity.class);
        intent.putExtra("extra_contactdata", contact);
        return Robolectric.buildActivity(ContactDetailDataActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean red(Activity activity, int id) {
        // Casting to Spanned fails if the text was set as a plain string.
        Spanned card = (Spanned) ((TextView) activity.findViewById(id)).getText();
        for (ForegroundColorSpan span : card.getSpans(0, card.length(), ForegroundColorSpan.class)) {
            // Only an exact Color.RED counts; any other colour span is ignored.
            if (span.getForegroundColor() == Color.RED) {
                return true;
            }
        }
        return false;
    }

    public static void tapModule(Activity activity, String name) {
        // idled first: a layout that the looper runs between finding the row and clicking it would detach the row
        ShadowLooper.idleMainLooper();
        RecyclerView modules = (RecyclerView) activity.findViewById(R.id.recyclerview);
        ContactsTestSupport.laidOut(modules);
        for (int i = 0; i < modules.getAdapter().getItemCount(); i++) {
            // Looks up a holder for each adapter position, so every module row must be bound after
            // laidOut; a missing holder gives a null pointer.
            View row = modules.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_module_name)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no module " + name);
    }

    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileNewestVitalsAndLabels() throws Exception {
        ContactsTestSupport.login();
        Activity zhang = open("res2001");
        assertEquals("张三", text(zhang, R.id.toolbar_title));
        assertEquals("13812340001", text(zhang, R.id.tv_phone));
        assertEquals("已婚", text(zhang, R.id.tv_marital_status));
        // Readings load asynchronously. Waiting until the second line shows 158 means they have
        // arrived, and the other lines are then read.
        waitFor(() -> text(zhang, R.id.tv_my_archives2).contains("158"));
        assertTrue(text(zhang, R.id.tv_my_archives1).contains("7.8"));
        // The first three vital lines are shown in red and the fourth is not.
        assertTrue(red(zhang, R.id.tv_my_archives1) && red(zhang, R.id.tv_my_archives2) && red(zhang, R.id.tv_my_archives3));
        assertFalse(red(zhang, R.id.tv_my_archives4));
        FlexboxLayout labels = (FlexboxLayout) zhang.findViewById(R.id.rlty_tag_group);
        // Labels load separately; two chips are expected.
        waitFor(() -> labels.getChildCount() == 2);
        assertEquals("65岁以上老年人", ((TextView) labels.getChildAt(0)).getText().toString());

        // no mobile and no readings
        Activity wang = open("res2003");
        // With no mobile, the dial button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, wang.findViewById(R.id.btn_dialPhone).getVisibility());
        assertTrue(text(wang, R.id.tv_my_archives2).contains("- -"));
        // not an app user: no chat
        ContactData sun = null;
        // Found by name, because open(String) looks up by IM account. If no name matches, sun
        // stays null.
        for (ContactData c : MyContactManager.getInstance().getContastList()) {
            if (c.getName().equals("孙八")) {
                sun = c;
            }
        }
        Activity sunScreen = open(sun);
        assertFalse(sunScreen.findViewById(R.id.btn_sent_msg).isEnabled());
        assertFalse(sunScreen.findViewById(R.id.btn_sent_msg_group).isEnabled());
    }

    @Test
    public void buttonsDialChatAndShowTags() throws Exception {
        ContactsTestSupport.login();
        Activity zhang = open("res2001");
        click(zhang, R.id.btn_dialPhone);
        Intent dial = shadowOf(zhang).getNextStartedActivity();
        // The dial intent's data is a tel: URI with the contact's phone.
        assertEquals("tel:13812340001", dial.getDataString());
        click(zhang, R.id.btn_sent_msg);
        Intent chat = shadowOf(zhang).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("张三", chat.getStringExtra("title"));
        click(zhang, R.id.btn_sent_msg_group);
        assertEquals(MessageActivity.class.getName(), nextScreen(zhang));

        // The arrow opens a tag popup. Tapping the second chip starts EditTagActivity with that
        // chip's text as the data extra.
        click(zhang, R.id.iv_right_arrow);
        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup chips = (ViewGroup) tags.getContentView().findViewById(R.id.flty_tags);
        assertEquals(2, chips.getChildCount());
        chips.getChildAt(1).performClick();
        Intent edit = shadowOf(zhang).getNextStartedActivity();
        assertEquals(EditTagActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("老年人", edit.getStringExtra("data"));
    }

    @Test
    public void modulesOpenTheResidentsScreens() throws Exception {
        ContactsTestSupport.login();
        Activity zhang = open("res2001");
        tapModule(zhang, "个人档案");
        assertEquals(ViewPersonalRecordActivity.class.getName(), nextScreen(zhang));
        tapModule(zhang, "健康数据");
        assertEquals(HealthDataManageActivity.class.getName(), nextScreen(zhang));
        // Set true first to show that the appointment module clears the flag, the reverse of the
        // chat action.
        MyApplication.getInstance().isEnterFromChat = true;
        tapModule(zhang, "预约挂号");
        assertEquals(AppointmentHospitalListActivity.class.getName(), nextScreen(zhang));
        assertFalse(MyApplication.getInstance().isEnterFromChat);
        tapModule(zhang, "随访管理");
        assertEquals(FollowUpInfoActivity.class.getName(), nextScreen(zhang));
    }

    /** 签约信息 of a contact's detail: the header of the signing screen, once loaded. */
    public static View signingHeader(Activity detail) throws InterruptedException {
        tapModule(detail, "签约信息");
        Activity info = ContactsTestSupport.next(detail, DoctorSignInfomationActivity.class);
        // tv_save becoming VISIBLE is the sign that the signing data has loaded; row 0 of the list
        // is the header.
        waitFor(() -> info.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE);
        return ContactsTestSupport.row((RecyclerView) info.findViewById(R.id.recyclerview), 0);
    }

    /** The detail text of one title/detail row of that header. */
    public static String item(View header, int row) {
        // row is the id of a nested layout in the header, and its item_detail child holds the
        // value.
        return ((TextView) header.findViewById(row).findViewById(R.id.item_detail)).getText().toString();
    }

    @Test
    public void signingInfoShowsTheResidentsSigning() throws Exception {
        ContactsTestSupport.login();
        View header = signingHeader(open("res2003"));
        assertEquals("王五", item(header, R.id.sign_group_layout));
        assertEquals("签约", item(header, R.id.sign_state_layout));
        assertEquals("2026-03-01--2027-02-28", item(header, R.id.sign_period_layout));
    }

    /** Picks one of the authorisation ways the chooser offers; gives the offered ways. */
    static String[] chooseAuthorisation(Activity detail, String pick) throws InterruptedException {
        tapModule(detail, "医疗服务");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.ll_items);
        // Reads every offered item and clicks the one that matches, but keeps looping so the full
        // list is returned. If nothing matches, nothing is clicked.
        String[] offered = new String[items.getChildCount()];
        for (int i = 0; i < offered.length; i++) {
            offered[i] = ((TextView) items.getChildAt(i)).getText().toString();
            if (offered[i].equals(pick)) {
                items.getChildAt(i).performClick();
            }
        }
        return offered;
    }

    @Test
    public void medicalServiceOpensAtOnceOrAfterAuthorisation() throws Exception {
        ContactsTestSupport.login();
        // no health-record ID: the service opens straight away
        Activity wang = open("res2003");
        tapModule(wang, "医疗服务");
        waitFor(() -> shadowOf(wang).peekNextStartedActivity() != null);
        Intent web = shadowOf(wang).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        // a record ID with a mobile: QR code or SMS code; the SMS one goes on to the code screen
        Activity zhang = open("res2001");
        // A contact with a record ID and a mobile is offered two ways.
        assertEquals(2, chooseAuthorisation(zhang, "短信验证码授权").length);
        waitFor(() -> shadowOf(zhang).peekNextStartedActivity() != null);
        Intent sms = shadowOf(zhang).getNextStartedActivity();
        assertEquals(ShortMessageSureActivity.class.getName(), sms.getComponent().getClassName());

        // no mobile: only the QR code
        Activity li = open("res2002");
        // With no mobile, QR is the first and only way.
        assertEquals("二维码授权", chooseAuthorisation(li, "二维码授权")[0]);
        assertEquals(QRCodeSureActivity.class.getName(), nextScreen(li));
    }

    /** When a refresh of the contacts no longer has the shown resident, the screen says so and goes home. */
    @Test
    public void aRemovedContactSendsTheDoctorHome() throws Exception {
        ContactsTestSupport.login();
        // The removed entry is kept so the finally block can add it back for later tests.
        com.google.gson.JsonObject wang = ContactsTestSupport.server().store.first("contacts",
                c -> stubserver.Store.str(c, "GRDAID").equals("GR0003"));
        Activity detail = open("res2003");
        // Removes by reference, so only this exact entry goes.
        ContactsTestSupport.server().store.remove("contacts", c -> c == wang);
        try {
            // Reloads the contacts from the server. The open detail screen then finds its contact
            // gone and shows the dialog.
            MyContactManager.getInstance().loadRemoteContacts();
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("此用户因解约或其他原因已从联系人中移除。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The negative button finishes the screen and starts MainActivity.
            dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(detail.isFinishing());
            assertEquals(com.netease.nim.demo.main.activity.MainActivity.class.getName(), nextScreen(detail));
        } finally {
            ContactsTestSupport.server().store.add("contacts", wang);
        }
    }
}
