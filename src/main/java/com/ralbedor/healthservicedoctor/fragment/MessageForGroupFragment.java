/*
 * Runs a group send on top of MessageFragment: the recipients' IM ids fill the inherited targets
 * list, and each text passes through sendText, which refuses to send while no one is chosen.
 * loadMessages shows only the messages added to the first recipient's conversation after the
 * recipients were set, counted from sentBefore. refreshMessages saves one record per recipient
 * set, and the first save may replace an existing record, depending on the static flag read in
 * onCreate.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForMessageRecipientsActivity;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息: 每条消息逐个发给每位接收人; 本次群发第一次发出时记入群发记录
 * (再次发送时替换原记录)
 */
public class MessageForGroupFragment extends MessageFragment {
    // 为 true 时本次群发替换 LocalCacheManager.setUpdatePosition 指定的记录
    public static boolean repalceMessageToLocal = false;

    private static final String ARG_RECIPIENTS = "recipients";
    private static final int CHOOSE_PEOPLE = 300;

    private ArrayList<ContactData> recipients = new ArrayList<>();
    /**
     * This is the copy of the static flag taken in onCreate; it applies to the first save only and
     * is cleared after it.
     */
    private boolean replace;
    // 本次群发是否已记录
    private boolean recorded;
    // 选定接收人时第一位接收人会话中已有的消息数, 之后的是本次发出的
    private int sentBefore;
    private TextView tvRecipients;

    public static Bundle arguments(ArrayList<ContactData> contacts, SessionCustomization customization) {
        Bundle args = MessageFragment.arguments(null, SessionTypeEnum.P2P, customization);
        args.putSerializable(ARG_RECIPIENTS, contacts);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flag is read and reset at once, so it applies to this fragment alone and the
        // next group-send screen starts with false.
        replace = repalceMessageToLocal;
        repalceMessageToLocal = false;
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
        tvRecipients = (TextView) inflater.inflate(R.layout.message_group_recipients, parent, false);
        tvRecipients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePeopleForMessageRecipientsActivity.fragmentStartForResult(MessageForGroupFragment.this, recipients, CHOOSE_PEOPLE);
            }
        });
        return tvRecipients;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<ContactData> contacts = (ArrayList<ContactData>) getArguments().getSerializable(ARG_RECIPIENTS);
        // A null argument becomes an empty list, which then opens the chooser right away.
        setRecipients(contacts == null ? new ArrayList<ContactData>() : contacts);
        if (recipients.isEmpty()) {
            ChoosePeopleForMessageRecipientsActivity.fragmentStartForResult(this, recipients, CHOOSE_PEOPLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PEOPLE && resultCode == Activity.RESULT_OK) {
            // The chosen contacts arrive under the "choose_people" extra; if the chooser is
            // cancelled, the current recipients stay.
            setRecipients((ArrayList<ContactData>) data.getSerializableExtra("choose_people"));
        }
    }

    /**
     * Rebuilds targets from the contacts' IM ids and starts a new batch: the record flag is reset,
     * and the first recipient's current message count becomes the baseline. tvRecipients must
     * already exist, so this relies on createHeaderView having run first.
     */
    private void setRecipients(ArrayList<ContactData> contacts) {
        recipients = contacts;
        targets.clear();
        StringBuilder names = new StringBuilder();
        for (ContactData contact : recipients) {
            targets.add(contact.getIm_guid());
            names.append(contact.getName()).append("  ");
        }
        recorded = false;
        // For example, if the first recipient's conversation holds 12 messages now and two texts
        // are then sent, the query later returns 14 and loadMessages shows messages 12 and 13.
        sentBefore = targets.isEmpty() ? 0 : NIMClient.getService(MsgService.class).queryMessageList(targets.get(0), sessionType).size();
        tvRecipients.setText("消息接收人(" + recipients.size() + "人)：" + names);
        refreshMessages();
    }

    @Override
    protected boolean sendText(String text) {
        if (targets.isEmpty()) {
            ToastUtil.showShortToast("请选择消息接收人");
            return false;
        }
        return super.sendText(text);
    }

    /** 本次群发的消息 (第一位接收人会话中选定接收人之后的) */
    @Override
    protected List<IMMessage> loadMessages() {
        if (targets.isEmpty()) {
            return new ArrayList<>();
        }
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageList(targets.get(0), sessionType);
        // Math.min keeps subList in range when the conversation now holds fewer messages than the
        // baseline, which gives an empty list instead of an exception.
        return messages.subList(Math.min(sentBefore, messages.size()), messages.size());
    }

    @Override
    public void refreshMessages() {
        super.refreshMessages();
        // Nothing is saved until at least one message of this batch exists, and the recorded flag
        // limits saving to once per recipient set.
        if (!recorded && !loadMessages().isEmpty()) {
            MessageGroupSendActivity.CardBean bean = new MessageGroupSendActivity.CardBean();
            for (ContactData contact : recipients) {
                bean.getContactNames().add(contact.getName());
                bean.getContactIM_IDs().add(contact.getIm_guid());
            }
            LocalCacheManager.getInstance().saveMessageGroup(bean, replace);
            recorded = true;
            replace = false;
        }
    }
}
