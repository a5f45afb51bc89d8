/*
 * Stand-in for the NetEase IM UI kit message fragment: the session's messages from the
 * in-process message service, a text input and the input-panel actions of the customization.
 * Each action gets its index (its results come back through onActionResult with the request code
 * BaseAction.makeRequestCode gave) and a container whose targets are the accounts a message goes
 * to: the session account itself, or whatever a subclass puts in targets.
 */
package com.netease.nim.uikit.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    private static final String ARG_ACCOUNT = "account";
    private static final String ARG_SESSION_TYPE = "session_type";
    private static final String ARG_CUSTOMIZATION = "customization";

    protected String account;
    protected SessionTypeEnum sessionType;
    /** The accounts a message of this screen goes to. */
    protected final ArrayList<String> targets = new ArrayList<>();
    private final List<BaseAction> actions = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static Bundle arguments(String account, SessionTypeEnum sessionType, SessionCustomization customization) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, account);
        args.putSerializable(ARG_SESSION_TYPE, sessionType);
        args.putSerializable(ARG_CUSTOMIZATION, customization);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_message_fragment, container, false);
        account = getArguments().getString(ARG_ACCOUNT);
        sessionType = (SessionTypeEnum) getArguments().getSerializable(ARG_SESSION_TYPE);
        if (account != null) {
            targets.add(account);
        }
        View header = createHeaderView(inflater, (FrameLayout) view.findViewById(R.id.message_header));
        if (header != null) {
            ((FrameLayout) view.findViewById(R.id.message_header)).addView(header);
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines);
        ((ListView) view.findViewById(R.id.message_list)).setAdapter(adapter);

        final EditText input = (EditText) view.findViewById(R.id.message_input);
        view.findViewById(R.id.message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Sends one text message per target account, where the UI kit sends to the session
                // account alone; an empty targets list sends nothing and leaves the text in the
                // input.
                if (!TextUtils.isEmpty(text.trim()) && sendText(text)) {
                    input.setText("");
                    refreshMessages();
                }
            }
        });

        Container actionContainer = new Container(getActivity(), account, sessionType, targets);
        SessionCustomization customization = (SessionCustomization) getArguments().getSerializable(ARG_CUSTOMIZATION);
        LinearLayout actionBar = (LinearLayout) view.findViewById(R.id.message_actions);
        for (Class<? extends BaseAction> actionClass : customization.actions) {
            final BaseAction action;
            try {
                // Each action is a fresh object made through its no-argument constructor, whereas
                // the UI kit's customization carries ready action objects; a class without such a
                // constructor fails here as IllegalStateException.
                action = actionClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            action.setIndex(actions.size());
            action.setContainer(actionContainer);
            actions.add(action);
            Button button = new Button(getActivity());
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                    refreshMessages();
                }
            });
            actionBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
    }

    /** A view shown above the messages, or null. */
    protected View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /** Sends a text message to every target; false when nothing was sent. */
    protected boolean sendText(String text) {
        for (String target : targets) {
            NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(target, sessionType, text), false);
        }
        return !targets.isEmpty();
    }

    /** The messages to show, oldest first. */
    protected List<IMMessage> loadMessages() {
        return account == null ? new ArrayList<IMMessage>()
                : NIMClient.getService(MsgService.class).queryMessageList(account, sessionType);
    }

    public void refreshMessages() {
        if (adapter == null) {
            return;
        }
        lines.clear();
        for (IMMessage message : loadMessages()) {
            // Only each message's text content is listed, one plain row per message, unlike the UI
            // kit's list with per-type message views.
            lines.add(message.getContent());
        }
        adapter.notifyDataSetChanged();
    }

    /** A result for the action whose request code makeRequestCode gave. */
    public void onActionResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
            refreshMessages();
        }
    }
}
