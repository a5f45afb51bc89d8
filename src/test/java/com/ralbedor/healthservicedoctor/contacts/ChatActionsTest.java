/*
 * Robolectric tests of the action buttons in a one-to-one chat's input panel. Each test logs in,
 * opens a chat with SessionHelper.startP2PSession and taps an action by its button title. For
 * actions that pick something, the test builds the screen from the recorded start-for-result
 * intent and taps a list row. It then feeds the finished picker's result back to the chat with
 * receiveResult. The sent message is read from the IM SDK's message service, and form attachments
 * are matched to the entry the server stored. The appointment action is checked by the application
 * flag it sets and the intent it starts.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ChatMedicalFormListActivity;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** The chat input-panel actions of a one-to-one session. */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    static MessageActivity openChat(String account) {
        // A throwaway activity that startP2PSession records its start on; next() builds
        // MessageActivity from that intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, account, null);
        return ContactsTestSupport.next(from, MessageActivity.class);
    }

    /** Taps the input-panel action with this title. */
    static void tapAction(Activity chat, String title) {
        // Every child of message_actions is cast to Button; a child of another type would throw
        // ClassCastException.
        ViewGroup actions = (ViewGroup) chat.findViewById(R.id.message_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (((Button) actions.getChildAt(i)).getText().toString().equals(title)) {
                // Pending looper work is drained before the click, so the action runs against a
                // settled screen.
                ShadowLooper.idleMainLooper();
                actions.getChildAt(i).performClick();
                return;
            }
        }
        // No button with this title fails the test.
        throw new AssertionError("no action " + title);
    }

    /** Taps row position of the screen's list once it has that many rows. */
    static void tapRow(Activity activity, int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Waits on the adapter count rather than on child views, because children exist only after
        // a layout.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // Measures and lays out at 1000 by 3000 pixels so the RecyclerView binds its view holders.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the screen an action started for its result and hands that result back to the chat. */
    static Activity openForResult(Activity chat, Class<? extends Activity> expected) {
        // Takes off the recorded for-result start. It must target the expected screen and set
        // extra_key_query_Item to true.
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra("extra_key_query_Item", false));
        // The picker is built from that same intent, so returnResult can match it to the chat's
        // request.
        return Robolectric.buildActivity(expected, request).setup().get();
    }

    static void returnResult(Activity chat, Activity picker) {
        // The row tap must have finished the picker after it set its result.
        assertTrue(picker.isFinishing());
        Intent request = picker.getIntent();
        // receiveResult finds the chat's request for this intent and delivers the picker's result
        // code and data to the chat.
        shadowOf(chat).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static List<IMMessage> messages(String account) {
        return NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P);
    }

    /**
     * Takes the final element as the newest message; an empty history throws
     * IndexOutOfBoundsException.
     */
    static IMMessage last(String account) {
        List<IMMessage> list = messages(account);
        return list.get(list.size() - 1);
    }

    @Test
    public void wordsActionSendsThePickedPhrase() throws Exception {
        ContactsTestSupport.login();
        Activity chat = openChat("res2001");
        tapAction(chat, "常用语");
        Activity words = openForResult(chat, CommonLanguageActivity.class);
        // Row 1 is the second phrase, and its text must be what the chat sends.
        tapRow(words, 1);
        returnResult(chat, words);
        assertEquals("请按时服药，注意休息。", last("res2001").getContent());
    }

    @Test
    public void symptomActionSendsANewFormOfTheContact() throws Exception {
        ContactsTestSupport.login();
        // Counted first, so the wait below notices the new message whatever history already
        // exists.
        int before = messages("res2002").size();
        tapAction(openChat("res2002"), "症状描述");
        waitFor(() -> messages("res2002").size() > before);
        IMMessage message = last("res2002");
        assertEquals("症状表单", message.getContent());
        MyCustomSymptomAttachment form = (MyCustomSymptomAttachment) message.getAttachment();
        // The attachment's params is the numeric Id of the form the server stored. Matching it
        // shows the form was created for this contact, Uid 2002.
        JsonObject stored = ContactsTestSupport.server().store.first("symptomForms", f -> f.get("Id").getAsLong() == form.getParams());
        assertEquals("2002", Store.str(stored, "Uid"));
        assertEquals("点击填写症状表单", form.getText());

        // a chat partner who is not one of the doctor's contacts
        ShadowToast.reset();
        // This account is not one of the doctor's contacts, so the action shows a toast instead of
        // sending a form.
        tapAction(openChat("doc13800000002"), "症状描述");
        assertEquals("联系人不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void medicalFormActionSendsThePickedForm() throws Exception {
        ContactsTestSupport.login();
        int before = messages("res2004").size();
        Activity chat = openChat("res2004");
        tapAction(chat, "问诊表单");
        Activity forms = openForResult(chat, ChatMedicalFormListActivity.class);
        // Row 2 is the third template, so the stored form must have TemplateId 3.
        tapRow(forms, 2);
        returnResult(chat, forms);
        waitFor(() -> messages("res2004").size() > before);
        IMMessage message = last("res2004");
        assertEquals("儿童健康问诊单", message.getContent());
        // The Id in the attachment's params links the message to its stored inquiry form.
        String id = ((MedicalFormQuestionAttachment) message.getAttachment()).getParams().get("Id");
        JsonObject stored = ContactsTestSupport.server().store.first("inquiryForms", f -> Store.str(f, "Id").equals(id));
        assertEquals("3", Store.str(stored, "TemplateId"));
        assertEquals("2004", Store.str(stored, "Uid"));
    }

    @Test
    public void appointmentActionBooksForTheChatContact() throws Exception {
        ContactsTestSupport.login();
        Activity chat = openChat("res2003");
        assertEquals("王五", ((android.widget.TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        // The flag starts false, and the tap must set it before starting the hospital list with
        // the chat contact as extra_contactdata.
        assertTrue(!MyApplication.getInstance().isEnterFromChat);
        tapAction(chat, "预约挂号");
        assertTrue(MyApplication.getInstance().isEnterFromChat);
        Intent booking = shadowOf(chat).getNextStartedActivity();
        assertEquals(AppointmentHospitalListActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("王五", ((ContactData) booking.getSerializableExtra("extra_contactdata")).getName());
    }
}
