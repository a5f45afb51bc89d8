/*
 * Lets the user pick a common phrase in CommonLanguageActivity and sends it into the chat as plain
 * text. onClick opens the picker for a result. onActivityResult forwards the result Intent to
 * sendMessages, and sendSingleMessage reads the phrase from that Intent under
 * WORD_CONTENT_EXTRA_KEY.
 */
package com.netease.nim.demo.session.action;

import android.app.Activity;
import android.content.Intent;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class WordsAction extends BaseAction {
    /**
     * Extra key under which the picker's result Intent must hold the phrase text.
     */
    public static final String WORD_CONTENT_EXTRA_KEY = "word_content_extra_key";

    private static final int ACTIVITY_REQUEST_CODE = 100;

    public WordsAction(){
        super(R.drawable.changyongyu, R.string.input_panel_changyongyu);
    }


    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), CommonLanguageActivity.class);
        intent.putExtra("extra_key_query_Item", true);
        getActivity().startActivityForResult(intent, makeRequestCode(ACTIVITY_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or unrelated result sends nothing.
        if(ACTIVITY_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode){
            sendMessages(data, null);
        }
    }

    @Override
    protected void sendSingleMessage(String account, Intent intent, File file) {

        // This is the result Intent handed over by onActivityResult through sendMessages.
        String wordContent =  intent.getStringExtra(WORD_CONTENT_EXTRA_KEY);

        IMMessage message = MessageBuilder.createTextMessage(account, getSessionType(), wordContent);
        sendMessage(message);
    }
}
