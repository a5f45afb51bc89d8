/*
 * Exercises the mass-message history screen, the recipient picker and the chat screen that sends
 * one text to several residents. Each test logs in through ContactsTestSupport.openContacts and
 * builds activities directly with Robolectric. Started intents and results are handed from one
 * activity to the next by hand through shadowOf. Messages are read back per IM account through the
 * ChatActionsTest helpers, and the saved history through LocalCacheManager.initLocalCache. The
 * @After hook drains the looper and then saves an empty list, so history records written by one
 * test never appear in the next.
 */
package com.ralbedor.healthservicedoctor.contacts;

import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.click;
import static com.ralbedor.healthservicedoctor.contacts.ContactsTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForMessageRecipientsActivity;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Mass messages, their recipients and their history. */
@RunWith(RobolectricTestRunner.class)
public class MessageGroupSendTest {
    @After
    public void forget() {
        ShadowLooper.idleMainLooper();
        LocalCacheManager.getInstance().saveMessageGroup2LocalCache(new ArrayList<MessageGroupSendActivity.CardBean>());
    }

    /** Picks the recipients of the tag chip at this position and hands them to the mass-message screen. */
    static void pickByTag(MessageActivity chat, int tag) {
        // The chat asked for recipients with startActivityForResult. The same intent builds the
        // picker, so the picker sees the chat's extras, and it is passed back to receiveResult so
        // that the request matches.
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ChoosePeopleForMessageRecipientsActivity.class, request).setup().get();
        // Tapping a chip selects that tag's members. tv_save then sets the picker's result, which
        // receiveResult delivers to the chat as its activity result.
        row((RecyclerView) picker.findViewById(R.id.recyclerview_tag), tag).performClick();
        click(picker, R.id.tv_save);
        shadowOf(chat).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Types into the chat's input field and presses send, after the click helper has drained the
     * looper.
     */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        click(chat, R.id.message_send);
    }

    /**
     * Reads the recipient names of one cached history record by its index in the saved list.
     */
    static List<String> names(int record) {
        return LocalCacheManager.getInstance().initLocalCache().get(record).getContactNames();
    }

    @Test
    public void newMassMessageGoesToEveryRecipientAndIsRecordedOnce() throws Exception {
        ContactsTestSupport.openContacts();
        Activity history = Robolectric.buildActivity(MessageGroupSendActivity.class).setup().get();
        assertEquals("您暂无消息", ((TextView) history.findViewById(R.id.empty_view)).getText().toString());
        click(history, R.id.tv_save);
        MessageActivity chat = ContactsTestSupport.next(history, MessageActivity.class);
        // Chip 2 selects exactly the two residents whose message counts are taken and checked
        // below.
        pickByTag(chat, 2);
        // The counts are taken before sending so that the check below can expect exactly two new
        // messages per recipient: the typed text and the common phrase.
        int zhang = ChatActionsTest.messages("res2001").size();
        int li = ChatActionsTest.messages("res2002").size();
        send(chat, "明天上午体检，请空腹。");
        assertEquals("明天上午体检，请空腹。", ChatActionsTest.last("res2001").getContent());
        assertEquals("明天上午体检，请空腹。", ChatActionsTest.last("res2002").getContent());

        // an input-panel action sends to everyone too
        ChatActionsTest.tapAction(chat, "常用语");
        // The common-phrase screen opens for result. Picking row 0 and returning it makes the chat
        // send that phrase to both recipients as well.
        Activity words = ChatActionsTest.openForResult(chat, CommonLanguageActivity.class);
        ChatActionsTest.tapRow(words, 0);
        ChatActionsTest.returnResult(chat, words);
        assertEquals(zhang + 2, ChatActionsTest.messages("res2001").size());
        assertEquals(li + 2, ChatActionsTest.messages("res2002").size());

        // Two sends from the same chat still leave a single history record, and its names are
        // stored in the order asserted.
        assertEquals(1, LocalCacheManager.getInstance().initLocalCache().size());
        assertEquals(Arrays.asList("李四", "张三"), names(0));
        // A freshly built history screen reads the cache again. The card shows the recipient
        // count, and each name is followed by two spaces, which is why the text ends in spaces.
        ActivityController<MessageGroupSendActivity> again = Robolectric.buildActivity(MessageGroupSendActivity.class).setup();
        View card = row((RecyclerView) again.get().findViewById(R.id.recyclerview), 0);
        assertEquals("消息接收人(2人)", ((TextView) card.findViewById(R.id.tv_receiver_num)).getText().toString());
        assertEquals("李四  张三  ", ((TextView) card.findViewById(R.id.tv_receiver_name)).getText().toString());
    }

    @Test
    public void sendAgainReplacesTheRecordAndEditModeDeletes() throws Exception {
        ContactsTestSupport.openContacts();
        // Two records with one recipient each are seeded straight into the cache; this path does
        // not go through the picker's two-recipient check.
        List<MessageGroupSendActivity.CardBean> saved = new ArrayList<>();
        for (String[] people : new String[][]{{"王五", "res2003"}, {"赵小六", "res2004"}}) {
            MessageGroupSendActivity.CardBean bean = new MessageGroupSendActivity.CardBean();
            bean.getContactNames().add(people[0]);
            bean.getContactIM_IDs().add(people[1]);
            saved.add(bean);
        }
        LocalCacheManager.getInstance().saveMessageGroup2LocalCache(saved);
        Activity history = Robolectric.buildActivity(MessageGroupSendActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) history.findViewById(R.id.recyclerview);
        // The resend button on card 1 reopens the chat with that record's recipients. Sending
        // there updates record 1 in place, so the cache still holds two records and index 1 still
        // names one person.
        row(cards, 1).findViewById(R.id.btn_sent_more).performClick();
        MessageActivity chat = ContactsTestSupport.next(history, MessageActivity.class);
        send(chat, "该复查了。");
        assertEquals("该复查了。", ChatActionsTest.last("res2004").getContent());
        assertEquals(2, LocalCacheManager.getInstance().initLocalCache().size());
        assertEquals(Arrays.asList("赵小六"), names(1));

        // long press: edit mode; select all and delete
        row(cards, 0).performLongClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.llty_footer_edit).getVisibility());
        assertEquals(View.INVISIBLE, history.findViewById(R.id.tv_save).getVisibility());
        assertFalse(row(cards, 1).findViewById(R.id.btn_sent_more).isEnabled());
        // Select-all flips its own label to the unselect text. Delete then removes every card from
        // both the adapter and the cache.
        click(history, R.id.tv_chooseAll);
        assertEquals("不选", ((TextView) history.findViewById(R.id.tv_chooseAll)).getText().toString());
        click(history, R.id.tv_delete);
        assertEquals(0, cards.getAdapter().getItemCount());
        assertEquals(0, LocalCacheManager.getInstance().initLocalCache().size());
        // While edit mode is on, back only leaves edit mode and keeps the activity open.
        history.onBackPressed();
        assertEquals(View.GONE, history.findViewById(R.id.llty_footer_edit).getVisibility());
        assertFalse(history.isFinishing());
    }

    @Test
    public void aMassMessageNeedsTwoRecipients() throws Exception {
        ContactsTestSupport.openContacts();
        // Built without an intent, the picker offers four rows out of the five loaded contacts.
        Activity picker = Robolectric.buildActivity(ChoosePeopleForMessageRecipientsActivity.class).setup().get();
        RecyclerView people = (RecyclerView) picker.findViewById(R.id.recyclerview_contacts);
        assertEquals(4, people.getAdapter().getItemCount());
        row(people, 0).performClick();
        // Each pick updates the count on the confirm button. Saving with fewer than two recipients
        // shows a toast and leaves the picker open.
        assertEquals("确定(1人)", ((TextView) picker.findViewById(R.id.tv_save)).getText().toString());
        click(picker, R.id.tv_save);
        assertEquals("选择的联系人少于2人", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // "全部" selects everyone
        row((RecyclerView) picker.findViewById(R.id.recyclerview_tag), 0).performClick();
        assertEquals("确定(4人)", ((TextView) picker.findViewById(R.id.tv_save)).getText().toString());
    }
}
