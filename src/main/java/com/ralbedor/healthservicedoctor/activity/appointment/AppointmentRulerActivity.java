/*
 * Shows a hospital's name, grade, address and booking rules, taken from the HospitalBean passed in
 * the launch intent, and keeps the accompanying ContactData for the base class. startActivity
 * writes both extras and parseIntent reads them back under the same keys, so the two must change
 * together. While the screen is alive it sits in AppointmentHospitalListActivity.activities, added
 * in onCreate and removed in onDestroy.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.HospitalBean;

/**
 * 预约规则
 */
public class AppointmentRulerActivity extends BaseNeedContactActivity {

    /**
     * Null until parseIntent runs, and it stays null if the intent carries no data extra.
     */
    private HospitalBean hospitalBean;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_hospital_head)
    ImageView ivHospitalHead;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    private ContactData contactData = null;

    public static void startActivity(Context context, HospitalBean result, ContactData contactData) {
        Intent intent = new Intent(context, AppointmentRulerActivity.class);
        // Both extras are Serializable; parseIntent casts them back using these keys.
        intent.putExtra("data", result);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_ruler);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set. It must also come before any use of toolbarTitle.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.order_ruler);

        // Registers the screen in a static list shared with the hospital list screen. onDestroy
        // removes it, so the two calls must stay paired or the entry outlives the activity.
        AppointmentHospitalListActivity.activities.add(this);
        parseIntent();
    }


    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hospitalBean = (HospitalBean) intent.getSerializableExtra("data");
            contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");

            // Without a hospital, the text views keep their layout defaults.
            if (hospitalBean != null) {
                tvHospitalName.setText(hospitalBean.getName());
                tvHospitalLevel.setText(hospitalBean.getGradeDesc());
                tvAppointmentAddress.setText(hospitalBean.getAddress());
                tvRule.setText(hospitalBean.getOrderDetial());
            }
        }
    }

    /*获取当前用户信息*/
    @Override
    protected ContactData getCurrContactData() {
        // May be null when the launcher passed no contact.
        return contactData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointmentHospitalListActivity.activities.remove(this);
    }
}
