/*
 * Adds an appointment button to the chat input panel that opens the hospital appointment list for
 * the contact behind the current chat account. The constructor resets the application-wide
 * isEnterFromChat flag to false, and only onClick sets it to true before launching the list. The
 * action sends no chat message itself.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.File;

public class AppointmentAction extends BaseAction {
    public static final String APPOINTMENT_EXTRA_KEY = "appointment_extra_key";


    private static final int ACTIVITY_REQUEST_CODE = 1001;

    public AppointmentAction(){
        super(R.drawable.yueyuguahao_input, R.string.input_panel_yuyueguahao);
        MyApplication.getInstance().isEnterFromChat=false;
    }


    @Override
    public void onClick() {
        MyApplication.getInstance().isEnterFromChat=true;
        // The contact is looked up by the chat account and handed to the hospital list screen as
        // it is returned.
        ContactData refUser = MyContactManager.getInstance().getContactByIm(getAccount());
        AppointmentHospitalListActivity.startActivity(getActivity(), refUser);
    }

    /**
     * Left empty because this action only opens a screen and never sends a message.
     */
    @Override
    protected void sendSingleMessage(String account, Intent intent, File file) {
    }
}
