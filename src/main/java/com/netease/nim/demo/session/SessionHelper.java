/*
 * Opens the chat screen in one of two modes. Each mode builds a SessionCustomization whose actions
 * list chooses the input-panel buttons, then starts MessageActivity with the fragment class that
 * hosts it. The one-to-one path titles the screen with the contact's name, falling back to the raw
 * account. The group path takes its title from a string resource and hands the contact list to
 * MessageForGroupFragment.
 */
package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.demo.session.action.AppointmentAction;
import com.netease.nim.demo.session.action.MedicalFormAction;
import com.netease.nim.demo.session.action.SymptomAction;
import com.netease.nim.demo.session.action.WordsAction;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.fragment.MessageForGroupFragment;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;

/**
 * 打开聊天界面: 与一位居民的单聊, 或群发消息 (逐个发给每位接收人), 以及各自输入面板上的功能
 */
public class SessionHelper {

    /**
     * 单聊: 常用语、症状描述、问诊单、预约挂号
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        SessionCustomization customization = new SessionCustomization();
        customization.actions.add(WordsAction.class);
        customization.actions.add(SymptomAction.class);
        customization.actions.add(MedicalFormAction.class);
        customization.actions.add(AppointmentAction.class);
        // Returns null when the IM account matches no known contact; the ternary below covers that
        // case.
        ContactData contact = MyContactManager.getInstance().getContactByIm(account);
        MessageActivity.start(context, contact == null ? account : contact.getName(), MessageFragment.class,
                MessageFragment.arguments(account, SessionTypeEnum.P2P, customization));
    }

    /**
     * 群发消息: contacts 为空时先选择接收人; 输入面板只有常用语
     */
    public static void startGroupSession(Context context, ArrayList<ContactData> contacts, IMMessage anchor) {
        SessionCustomization customization = new SessionCustomization();
        customization.actions.add(WordsAction.class);
        // The contacts list goes into the fragment arguments unchanged, so an empty list reaches
        // the fragment as is.
        MessageActivity.start(context, context.getString(R.string.message_group_send), MessageForGroupFragment.class,
                MessageForGroupFragment.arguments(contacts, customization));
    }
}
