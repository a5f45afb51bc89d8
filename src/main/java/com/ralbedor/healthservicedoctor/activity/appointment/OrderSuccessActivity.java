/*
 * Shows the details of a booked appointment after registration succeeds and, when the flow began
 * from a chat, lets the doctor send it to the patient. startActivity puts the appointment
 * parameters and the contact into the intent. onCreate inflates the layout as a ScrollView kept in
 * rootView, fills the labels from the parameters and adds itself to
 * AppointmentHospitalListActivity.activities. The send button hands rootView and the contact's IM
 * id to ScreenShotAction and finishes when it completes. onDestroy clears the chat flag and
 * removes the activity from that shared list, pairing with onCreate.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.ScreenShotAction;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.CreateAppiontmentParams;
import com.netease.nim.demo.main.activity.MainActivity;

/**
 * 挂号成功界面
 */
public class OrderSuccessActivity extends BaseNeedContactActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_send_msg_to_user)
    Button btnSendMsg;
    @BindView(R.id.tv_successInfo)
    TextView tvSuccessInfo;
    @BindView(R.id.tv_appointmentNumber)
    TextView tv_appointmentNumber;
    @BindView(R.id.tv_orderDate)
    TextView tvOrderDate;  // 预约日期
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;  // 预约时间
    @BindView(R.id.tv_orderPerson)
    TextView tvOrderPerson; // 就诊人
    @BindView(R.id.tv_treatmentCard)
    TextView tv_treatmentCard; // 就诊卡号
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice; // 订单金额

    @BindView(R.id.tv_medicalFee)
    TextView tvMedicalFee; // 诊疗费

    @BindView(R.id.tv_orderPayWay)
    TextView tvOrderPayWay; // 支付方式


    /**
     * Root of the inflated layout, kept so the whole scrollable page can be passed to
     * ScreenShotAction.
     */
    private ScrollView rootView;

    private CreateAppiontmentParams createAppiontmentParams;

    private ContactData contactData = null;
    public static void startActivity(Context context, CreateAppiontmentParams createParams, ContactData contactData) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra("data", createParams);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand instead of passing a layout id to setContentView, so the root is
        // available as a ScrollView.
        rootView = (ScrollView) getLayoutInflater().inflate(R.layout.activity_order_success, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.order_success);

        parseIntent();
        // The send button appears only when the global isEnterFromChat flag is set; onDestroy
        // resets the flag.
        if (MyApplication.getInstance().isEnterFromChat) {
            btnSendMsg.setVisibility(View.VISIBLE);
        } else {
            btnSendMsg.setVisibility(View.GONE);
        }

        // 挂号成功后，将当前界面加入集合
        AppointmentHospitalListActivity.activities.add(this);

    }


    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        createAppiontmentParams = (CreateAppiontmentParams) intent.getSerializableExtra("data");
        contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
        if (createAppiontmentParams != null) {
            // The success line joins hospital code, department and doctor name with two spaces.
            // When the extra is missing nothing is filled, and the layout's default text stays.
            tvSuccessInfo.setText(createAppiontmentParams.getHospitalCode() + "  " +
                    createAppiontmentParams.getDepartName() + "  " + createAppiontmentParams.getDoctorName());
            tv_appointmentNumber.setText(
                    createAppiontmentParams.getAppointmentNumber());
            tvOrderDate.setText(createAppiontmentParams.getDate_Week_Noon());
            tvOrderTime.setText(createAppiontmentParams.getSubPeriod());
            tvOrderPerson.setText(createAppiontmentParams.getName());
            tv_treatmentCard.setText(createAppiontmentParams.getMcardNO());
            tvOrderPrice.setText(createAppiontmentParams.getGHF());
            tvMedicalFee.setText(createAppiontmentParams.getZLF());
            // The payment method is always shown as pay at the hospital, whatever the parameters
            // say.
            tvOrderPayWay.setText("到院支付");
        }
    }

    @OnClick({R.id.btn_send_msg_to_user})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send_msg_to_user) {
            // The button is hidden before the screenshot action starts and is never shown again,
            // so it can't be tapped twice.
            btnSendMsg.setVisibility(View.GONE);
            // Needs contactData, which comes only from the intent extra.
            ScreenShotAction screenShotAction = new ScreenShotAction(this, rootView, contactData.getIm_guid());
            screenShotAction.execute();
            // The completion callback is registered right after execute; when it fires, this page
            // finishes.
            screenShotAction.setiExecute(new ScreenShotAction.IExecute() {
                @Override
                public void onPostExecute() {
                    OrderSuccessActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity instead of returning through the booking screens, then closes
        // this one.
        MainActivity.start(OrderSuccessActivity.this, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flag so it doesn't carry over to the next screen that reads it.
        MyApplication.getInstance().isEnterFromChat = false;
        // Undoes the add from onCreate so the shared list doesn't keep a destroyed activity.
        AppointmentHospitalListActivity.activities.remove(this);
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
