/*
 * Collects and submits one clinic appointment for a patient. The launching intent supplies the
 * appointment parameters and, optionally, a contact. The patient is filled either from the
 * hospital's default treatment card or from that contact, and the user picks a time sub-period
 * loaded from the server. One shared parameter object carries all state: parseIntent reads it in,
 * updateUI and the pickers write patient and slot fields into it, and processCreateAppiontment
 * posts it. The screen stays in AppointmentHospitalListActivity.activities from onCreate until
 * onDestroy.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.appointment.AppointmentResultBean;
import com.ralbedor.healthservicedoctor.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthservicedoctor.vo.appointment.ScheduleSubPeriodParams;
import com.ralbedor.healthservicedoctor.vo.appointment.TimePeriod;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.TimeIntervalWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppointmentInfoActivity extends BaseNeedContactActivity {

    /**
     * Tag for the error log written when the create-appointment call fails.
     */
    private static final String TAG = AppointmentInfoActivity.class.getSimpleName();
    /**
     * Date/weekday/half-day text copied from the parameters in parseIntent; it is passed to the
     * time-interval window each time that window opens.
     */
    private String date_Week_Noon = "";
    @BindView(R.id.tv_default)
    TextView tvDefault;


    @BindView(R.id.iv_choose_people)
    ImageView ivChoosePeople;

    @BindView(R.id.tv_doctorName2)
    TextView tvDoctorName2;
    @BindView(R.id.tv_registered_amount)
    TextView tv_registered_amount;
    @BindView(R.id.tv_payWay)
    TextView tv_payWay;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvRight;

    @BindView(R.id.tv_timeInterval)
    TextView tv_timeInterval;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.tv_treatPeople)
    TextView tv_treatPeople;
    @BindView(R.id.tv_cardNO)
    TextView tv_cardNO;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_doctorName)
    TextView tv_doctorName;
    @BindView(R.id.tv_department)
    TextView tv_department;
    /**
     * Backing list for the time-interval window; it is refilled in place on each successful
     * sub-period load.
     */
    private List<TimePeriod> list_timePeriod = new ArrayList<>();
    /**
     * Read from the "data" extra in parseIntent. updateUI, onClick and both request builders call
     * it without a null check, so the launcher must always supply it.
     */
    private CreateAppiontmentParams createAppiontmentParams;

    /**
     * Index of the last chosen time row, or -1 before any choice. It is handed back to the window
     * so a reopened window can start from the previous selection.
     */
    private int curTimeItemIndex = -1;

    /**
     * Holds the parameters' hospital code rather than a display name. Both card lookups in
     * TmCardManager use it as their key.
     */
    private String hospitalName = "";

    //从就诊卡列表选择就诊人
    public static final int CHOOSE_FROMCARD = 101;
    //从联系人列表选择就诊人
    public static final int CHOOSE_FROMCONTACT = 102;

    /**
     * Treatment id of the card currently applied. onActivityResult uses it to find that card again
     * when the card picker returns no card; it becomes empty when that lookup fails.
     */
    private String treatmentId;

    /**
     * True only when the screen was opened without a contact. Only then do the patient and card
     * rows react to taps.
     */
    private boolean isCanSelectContact = false;
    /**
     * Contact passed in by the launcher or chosen later from the contact picker. It fills the
     * patient fields when no card is applied.
     */
    private ContactData contactData = null;

    /**
     * The extra keys "data" and "extra_contactdata" must match the keys parseIntent reads.
     */
    public static void startActivity(Context context, Serializable data, ContactData currentContactData) {
        Intent intent = new Intent(context, AppointmentInfoActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("extra_contactdata", currentContactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind must run before parseIntent, because parseIntent writes into the bound
     * views. Without a contact, the default card is loaded asynchronously and selection stays
     * open. With a contact, updateUI(null) fills the patient from it at once and selection stays
     * locked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info_new);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        AppointmentHospitalListActivity.activities.add(this);
        parseIntent();

        if (contactData == null) {
            isCanSelectContact = true;
            setDefaultTreatmentCard();
        } else {
            updateUI(null);
        }
    }

    /**
     * Returns early when there is no intent, which leaves the parameters null. The
     * registered-amount field starts blank and gets a price only after a time slot is chosen.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        createAppiontmentParams = (CreateAppiontmentParams) intent.getSerializableExtra("data");
        contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
        if (createAppiontmentParams != null) {

            toolbarTitle.setText(createAppiontmentParams.getDepartName());
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("预约规则");

            date_Week_Noon = createAppiontmentParams.getDate_Week_Noon();
            hospitalName = createAppiontmentParams.getHospitalCode();

            // A register type containing "专家" (expert) shows the doctor's name next to the label.
            // Any other type shows only the general-clinic label.
            if (createAppiontmentParams.getRegisterType().contains("专家")) {
                tv_doctorName.setText("专家门诊 :");
                tvDoctorName2.setText(createAppiontmentParams.getDoctorName());
            } else {
                tv_doctorName.setText("普通门诊");
            }


            tv_hospital.setText(createAppiontmentParams.getHospitalCode());

            tv_department.setText(createAppiontmentParams.getDepartName());
            tv_date.setText(createAppiontmentParams.getDate_Week_Noon());
            tv_registered_amount.setText("");
            tv_payWay.setText("到院支付");
        }
    }

    /**
     * Fetches the remote card repository first, because getDefaultCard reads from it. The dialog
     * is dismissed on every result. If the fetch fails or the hospital has no default card,
     * neither the UI nor the parameters are changed here.
     */
    private void setDefaultTreatmentCard() {
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().getRemotTmCardRepository(new RemotTmCardRepositoryListener() {
            @Override
            public void remotTmCardLoaded(HandleResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    TmCard defaultCard = TmCardManager.getInstance().getDefaultCard(hospitalName);
                    if (defaultCard != null) {
                        treatmentId = defaultCard.getTreatmentId();
                        updateUI(defaultCard);
                    }
                }
            }
        });
    }

    /**
     * Applies a patient to both the views and the request. A non-null card wins. With a null card,
     * the fields are cleared first and then refilled from contactData if one exists. Address and
     * payment amount are set in every case.
     */
    private void updateUI(TmCard defaultCard) {


        if (defaultCard != null) {

            tv_treatPeople.setText(defaultCard.getName());
            tvDefault.setVisibility(defaultCard.isDefualt() ? View.VISIBLE : View.INVISIBLE);
            // Card type 2 means no physical card, so fixed placeholder texts replace the type and
            // number. Type 1 is labelled medical insurance, and every other type is labelled
            // self-pay.
            if (defaultCard.getType() == 2) {
                tv_cardType.setText("无就诊卡");
                tv_cardNO.setText("无卡号");

            } else {
                tv_cardType.setText(defaultCard.getType() == 1 ? "医保卡" : "自费卡");
                tv_cardNO.setText(defaultCard.getTreatmentCard());
            }

            // Charge type follows the same test: type 1 gives "医保" (insurance). Types 0 and 2 both
            // give "自费" (self-pay), so a type-2 card is charged as self-pay.
            createAppiontmentParams.setChargeType(defaultCard.getType() == 1 ? "医保" : "自费");
            createAppiontmentParams.setMcardNO(defaultCard.getTreatmentCard());
            createAppiontmentParams.setName(defaultCard.getName());
            createAppiontmentParams.setIdNO(defaultCard.getIdCard());
            createAppiontmentParams.setPhoneNumber(defaultCard.getMobile());
        } else {
            tv_treatPeople.setText("就诊人");
            tvDefault.setVisibility(View.INVISIBLE);
            tv_cardType.setText("卡类型");
            tv_cardNO.setText("");

            // Clearing these first ensures no field from a previously applied card survives a
            // switch to a contact or to an empty patient.
            createAppiontmentParams.setChargeType("");
            createAppiontmentParams.setMcardNO("");
            createAppiontmentParams.setName("");
            createAppiontmentParams.setIdNO("");
            createAppiontmentParams.setPhoneNumber("");

            if (contactData != null) {
                ivChoosePeople.setVisibility(View.INVISIBLE);
                tv_treatPeople.setText(contactData.getName());
                // When the contact came from the launcher, the card-number row also loses its
                // compound drawable.
                if (!isCanSelectContact) {
                    tv_cardNO.setCompoundDrawables(null, null, null, null);
                    tvDefault.setVisibility(View.INVISIBLE);
                }

                // A contact has no treatment card, so the request goes out as self-pay with an
                // empty card number, using the contact's name, ID and phone.
                tv_cardType.setText("无就诊卡");
                tv_cardNO.setText("无卡号");
                createAppiontmentParams.setChargeType("自费");
                createAppiontmentParams.setMcardNO("");
                createAppiontmentParams.setName(contactData.getName());
                createAppiontmentParams.setIdNO(contactData.getIdCard());
                createAppiontmentParams.setPhoneNumber(contactData.getMobile());
            }

        }

        // The address is a fixed string. The pay amount is recopied from getGHF on every call, so
        // it never depends on which patient was chosen.
        createAppiontmentParams.setAdress("重庆市");
        createAppiontmentParams.setPayMoney(createAppiontmentParams.getGHF());
    }


    /**
     * The patient and card rows share one branch and do nothing unless selection is open. Source
     * "2" goes straight to the contact picker; any other source first offers a choice between
     * contacts and cards.
     */
    @OnClick({R.id.btn_submit, R.id.rlty_treatPeople, R.id.rlty_cardType, R.id.rlty_timeInterval, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (!checkConditionBeforeCommit())
                    return;
                processCreateAppiontment();
                break;
            case R.id.tv_save:
                AppointDataManager.getInstance().notifyShowAppointRule();
                break;
            case R.id.rlty_treatPeople:
            case R.id.rlty_cardType:
                if (isCanSelectContact) {
                    if (createAppiontmentParams.getSource().equals("2")) {
                        ChoosePeopleAcitivity.startForResult(this, CHOOSE_FROMCONTACT);
                    } else {
                        showAppointTypeWindow();
                    }
                }
                break;
            case R.id.rlty_timeInterval:
                processLoadScheduleSubPeriod();
                break;
        }
    }

    /**
     * The checks run in order, so with both name and sub-period missing, only the patient toast is
     * shown. The name is filled by updateUI, and the sub-period by the time window.
     */
    private boolean checkConditionBeforeCommit() {

        if (TextUtils.isEmpty(createAppiontmentParams.getName())) {
            ToastUtil.showShortToast("请选择就诊人！");
            return false;
        }


        if (TextUtils.isEmpty(createAppiontmentParams.getSubPeriod())) {
            ToastUtil.showShortToast("请选择预约时段！");
            return false;
        }

        return true;
    }

    /**
     * 弹出选择时间所在PopWindow
     */
    private void showTimePeriodPopWindow() {
        // Uses the shared list filled by processLoadScheduleSubPeriod, so it is only opened after
        // a non-empty load.
        final TimeIntervalWindow timeIntervalWindow = new TimeIntervalWindow(this, list_timePeriod, curTimeItemIndex, date_Week_Noon);
        timeIntervalWindow.setOnItemClickListener(new TimeIntervalWindow.OnItemClickListener() {
            @Override
            public void onItemClick(TimePeriod bean) {
                timeIntervalWindow.dismiss();
                // Resets the background alpha to 1 after dismissing the window.
                timeIntervalWindow.backgroundAlpha(1f);
                curTimeItemIndex = timeIntervalWindow.getCurrentItem();

                // The shown text drops everything up to the first space, but only when the name
                // has both "-" and a space. For example, "Mon 08:00-08:30" becomes "08:00-08:30".
                // The full name is still stored as the sub-period.
                String temp = bean.getPeriodName();
                if (bean.getPeriodName().contains("-") && bean.getPeriodName().contains(" ")) {
                    temp = bean.getPeriodName().substring(bean.getPeriodName().indexOf(" ") + 1);
                }
                tv_timeInterval.setText(temp);
                createAppiontmentParams.setSubPeriodID(bean.getSubPeriodID());
                createAppiontmentParams.setSubPeriod(bean.getPeriodName());
                // The registered amount shows the chosen slot's price.
                tv_registered_amount.setText(bean.getSC_Price() + "");
            }
        });
        timeIntervalWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出选择就诊人类型PopWindow
     */
    private void showAppointTypeWindow() {
        // The click handler matches these labels by string equality, so the text here and in the
        // handler must stay identical.
        List<String> nameList = new ArrayList<>();
        nameList.add("从联系人选择");
        nameList.add("从就诊卡选择");
        final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, nameList);
        chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                chooseCardWindow.dismiss();
                chooseCardWindow.backgroundAlpha(1f);
                if (item.equals("从联系人选择")) {
                    ChoosePeopleAcitivity.startForResult(AppointmentInfoActivity.this, CHOOSE_FROMCONTACT);
                } else {
                    // The card picker receives the hospital code so it can list that hospital's
                    // cards.
                    ChooseTreatmentCardNewActivity.startForResult(AppointmentInfoActivity.this, hospitalName, contactData, CHOOSE_FROMCARD);
                }
            }
        });
        chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 加载取号时间段
     */
    private void processLoadScheduleSubPeriod() {
        // Asks for the sub-periods of the current schedule, using hospital code, schedule id and
        // source. On success the popup opens; on error, an empty list or a non-OK response, only a
        // toast is shown.
        showProgressDialog("处理中", null, null);

        String url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADSCHEDULESUBPERIOD.getUrl();
        RequestEntity requestEntity = new RequestEntity<ScheduleSubPeriodParams>();
        ScheduleSubPeriodParams params = new ScheduleSubPeriodParams();
        params.setHospCode(createAppiontmentParams.getHospitalCode());
        params.setScheduleID(createAppiontmentParams.getScheduleID());
        params.setSource(createAppiontmentParams.getSource());
        requestEntity.setReqData(params);

        OkHttpUtils.postString().url(url).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<List<TimePeriod>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<List<TimePeriod>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // The list is cleared before the emptiness check, so a later empty response
                    // also discards the earlier rows.
                    list_timePeriod.clear();
                    if (response != null && response.getRstData() != null && response.getRstData().size() > 0) {
                        list_timePeriod.addAll(response.getRstData());
                        showTimePeriodPopWindow();
                    } else {
                        ToastUtil.showLongToast("没有获取到排班的时间段数据！");
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 创建预约
     */
    private void processCreateAppiontment() {
        // Copies the logged-in doctor's fields from the user session into the request just before
        // sending, then posts the whole parameter object.
        showProgressDialog("处理中", null, null);

        String url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT.getUrl();
        RequestEntity requestEntity = new RequestEntity<CreateAppiontmentParams>();
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        createAppiontmentParams.setFD_Area(userInfo.getFD_Area());
        createAppiontmentParams.setFD_CertifiedNo(userInfo.getFD_CertifiedNo());
        createAppiontmentParams.setFD_Community(userInfo.getFD_Community());
        createAppiontmentParams.setFD_IdNum(userInfo.getFD_IdNum());
        createAppiontmentParams.setFD_Name(userInfo.getName());
        createAppiontmentParams.setFD_PhoneNo(userInfo.getFD_PhoneNo());
        createAppiontmentParams.setFD_PracticeId(userInfo.getFD_PracticeId());
        requestEntity.setReqData(createAppiontmentParams);

        OkHttpUtils.postString().url(url).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<AppointmentResultBean>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();

                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<AppointmentResultBean> response, RequestCall requestCall) {
                dismissProgressDialog();

                // Failure is checked at two levels. isOK covers the response envelope, and
                // isIsSuccess covers the appointment itself; each shows its own message.
                if (response.isOK()) {
                    AppointmentResultBean result = response.getRstData();
                    if (result.isIsSuccess()) {
                        // The returned appointment number is stored in the parameters before they
                        // are passed to the success screen together with the contact. This screen
                        // is not finished here.
                        createAppiontmentParams.setAppointmentNumber(result.getAppoint_no());
                        OrderSuccessActivity.startActivity(AppointmentInfoActivity.this, createAppiontmentParams, contactData);
                    } else {
                        ToastUtil.showLongToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    Log.e(TAG, "processCreateAppiontment onResponse: " + response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Any non-OK result, such as a cancelled picker, leaves the current patient untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CHOOSE_FROMCARD:
                TmCard tmCard = (TmCard) data.getSerializableExtra("data");
                if (tmCard != null) {
                    treatmentId = tmCard.getTreatmentId();
                    updateUI(tmCard);
                } else {
                    if (TextUtils.isEmpty(treatmentId))
                        return;
                    List<TmCard> treatmentCardBeanList = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
                    if (treatmentCardBeanList != null && treatmentCardBeanList.size() >= 0) {
                        for (TmCard treatmentCardBean : treatmentCardBeanList) {
                            if (treatmentCardBean.getTreatmentId().equals(treatmentId)) {
                                treatmentId = treatmentCardBean.getTreatmentId();
                                updateUI(treatmentCardBean);
                                return;
                            }
                        }
                    }
                    treatmentId = "";
                    updateUI(null);
                }
                break;
            case CHOOSE_FROMCONTACT:
                // The contact picker returns its choice under "contactData". A null result keeps
                // the current contact; otherwise it is applied with no card.
                ContactData chosenContact = (ContactData) data.getSerializableExtra("contactData");
                if (chosenContact != null) {
                    contactData = chosenContact;
                    updateUI(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gives the base activity the contact currently in use, whether it came from the launcher or
     * from the picker.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the shared list it joined in onCreate.
        super.onDestroy();
        AppointmentHospitalListActivity.activities.remove(this);
    }
}
