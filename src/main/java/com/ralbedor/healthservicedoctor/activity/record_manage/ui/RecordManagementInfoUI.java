/*
 * Drives the management-information block of a personal health record form: the responsible
 * doctor, the record doctor, the record date and organization, and the cancellation and death
 * details. Views are looked up once by showInitLayout. They are then filled either from the
 * session user (initDefaultDataWhenCreateRecord) or from a stored record
 * (updateDataWhenEditRecord), and setIsEditState switches them between read-only and editable.
 * Pickers for yes/no, cancellation reason and dates enable, disable and clear dependent rows,
 * keeping the cancellation and death answers consistent. Doctor choices are written into the
 * shared PersonalRecord as they arrive, and validAndSetRecordData copies the rest of the screen
 * back into it.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.record_manage.RecordDoctorListActivity;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.vo.record.RecordDoctor;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.DatePicker;

/**
 * Acts as the click listener for the picker rows and as the wheel-choice callback for the
 * cancellation reason list.
 */
public class RecordManagementInfoUI implements View.OnClickListener, ItemChooseUtil.OnChooseListener {
    private View rootView;
    private Activity activity;

    private View responsible_doctor_layout; //责任医生
    private TextView tvResponsibleDoctor; //责任医生
    private View record_doctor_layout; //建档医生
    private TextView tvRecordDoctor; //建档医生
    private View record_date_layout; //建档日期
    private TextView tvRecordDate; //建档日期
    private View record_organization_layout; //建档机构
    private TextView tvRecordOrganization; //建档机构

    private View is_cancellation_layout; //是否注销
    private TextView tvIsCancellation; //是否注销
    private View cancellation_reason_layout; //注销原因
    private TextView tvCancellationReason;
    private View cancellation_date_layout; //注销日期
    private TextView tvCancellationDate;
    private View lost_reason_layout;  //注销原因为“失访”
    private ClearEditText etLostReason;
    private View move_out_layout; //注销原因为“迁出”
    private ClearEditText etMoveOut;

    private View is_death_layout; // 是否死亡
    private TextView tvIsDeath;
    private View death_reason_layout; //注销原因为“死亡”时 死亡原因 (deathReason)
    private ClearEditText etDeathReason;
    private View death_date_layout; //death_date 死亡日期
    private TextView tvDeathDate;

    /**
     * Session user read once in the constructor; supplies the default doctor and organization
     * values and the organization written on save.
     */
    private UserInfo userInfo = null;
    /**
     * Shared model: setIsEditState reads its zxbz/swbz flags, and the doctor picks and
     * validAndSetRecordData write into it.
     */
    private PersonalRecord personalRecord = null;

    /**
     * Passed to RecordDoctorListActivity.startForResult and matched again in onActivityResult to
     * tell which doctor row the returned doctor fills.
     */
    public static final int REQUEST_CODE_SELECT_RESPONSIBLE_DOCTOR = 1;
    public static final int REQUEST_CODE_SELECT_RECORD_DOCTOR = 2;

    //是否初始化 init data
    private boolean init = false;

    /**
     * Only stores references; no view is touched until showInitLayout runs, so every other public
     * method depends on that call having happened first.
     */
    public RecordManagementInfoUI(Activity activity, View rootView, PersonalRecord personalRecord) {
        this.activity = activity;
        this.rootView = rootView;
        this.personalRecord = personalRecord;
        userInfo = UserSession.getInstance().getUserInfo();
    }

    public void showInitLayout() {
        findViews();
    }


    private void findViews() {

        // Makes repeated calls no-ops. A null rootView returns before init is set, so a later call
        // can still bind the views.
        if (init || rootView == null) return;

        // Each row is an included layout with item_title and item_detail children, so the same
        // lookup pattern repeats below with a different container id.
        View layout = rootView.findViewById(R.id.management_info_category_layout);
        TextView tvTitle = layout.findViewById(R.id.item_title);
        tvTitle.setText("管理信息");


        responsible_doctor_layout = rootView.findViewById(R.id.responsible_doctor_layout);
        tvTitle = responsible_doctor_layout.findViewById(R.id.item_title);
        tvTitle.setText("责任医生");
        tvResponsibleDoctor = responsible_doctor_layout.findViewById(R.id.item_detail);
        tvResponsibleDoctor.setHint("请选择责任医生");

        record_doctor_layout = rootView.findViewById(R.id.record_doctor_layout);
        tvTitle = record_doctor_layout.findViewById(R.id.item_title);
        tvTitle.setText("建档医生");
        tvRecordDoctor = record_doctor_layout.findViewById(R.id.item_detail);
        tvRecordDoctor.setHint("请选择建档医生");

        record_date_layout = rootView.findViewById(R.id.record_date_layout);
        tvTitle = record_date_layout.findViewById(R.id.item_title);
        tvTitle.setText("建档日期");
        tvRecordDate = record_date_layout.findViewById(R.id.item_detail);
        // Removing the trailing arrow and setting a white background makes the record date row
        // look like a plain display row; the organization row below is styled the same way.
        tvRecordDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        record_date_layout.setBackgroundResource(R.color.white);

        record_organization_layout = rootView.findViewById(R.id.record_organization_layout);
        tvTitle = record_organization_layout.findViewById(R.id.item_title);
        tvTitle.setText("建档机构");
        tvRecordOrganization = record_organization_layout.findViewById(R.id.item_detail);
        tvRecordOrganization.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        record_organization_layout.setBackgroundResource(R.color.white);


        is_cancellation_layout = rootView.findViewById(R.id.is_cancellation_layout);
        tvTitle = is_cancellation_layout.findViewById(R.id.item_title);
        tvTitle.setText("是否注销");
        tvIsCancellation = is_cancellation_layout.findViewById(R.id.item_detail);
        tvIsCancellation.setHint("请选择是否注销");

        cancellation_reason_layout = rootView.findViewById(R.id.cancellation_reason_layout);
        tvTitle = cancellation_reason_layout.findViewById(R.id.item_title);
        tvTitle.setText("注销原因");
        tvCancellationReason = cancellation_reason_layout.findViewById(R.id.item_detail);

        cancellation_date_layout = rootView.findViewById(R.id.cancellation_date_layout);
        tvTitle = cancellation_date_layout.findViewById(R.id.item_title);
        tvTitle.setText("注销日期");
        tvCancellationDate = cancellation_date_layout.findViewById(R.id.item_detail);

        lost_reason_layout = rootView.findViewById(R.id.lost_reason_layout);
        tvTitle = lost_reason_layout.findViewById(R.id.item_title);
        tvTitle.setText("失访原因");
        etLostReason = lost_reason_layout.findViewById(R.id.item_detail);

        move_out_layout = rootView.findViewById(R.id.move_out_layout);
        tvTitle = move_out_layout.findViewById(R.id.item_title);
        tvTitle.setText("迁出说明");
        etMoveOut = move_out_layout.findViewById(R.id.item_detail);

        is_death_layout = rootView.findViewById(R.id.is_death_layout);
        tvTitle = is_death_layout.findViewById(R.id.item_title);
        tvTitle.setText("是否死亡");
        tvIsDeath = is_death_layout.findViewById(R.id.item_detail);
        tvIsDeath.setHint("请选择是否死亡");

        death_reason_layout = rootView.findViewById(R.id.death_reason_layout);
        tvTitle = death_reason_layout.findViewById(R.id.item_title);
        tvTitle.setText("死亡原因");
        etDeathReason = death_reason_layout.findViewById(R.id.item_detail);
        etDeathReason.setHint("请输入死亡原因");

        death_date_layout = rootView.findViewById(R.id.death_date_layout);
        tvTitle = death_date_layout.findViewById(R.id.item_title);
        tvTitle.setText("死亡日期");
        tvDeathDate = death_date_layout.findViewById(R.id.item_detail);
        tvDeathDate.setHint("请选择死亡日期");


        //添加点击事件
        is_cancellation_layout.setOnClickListener(this);
        // Only these five rows receive this class as their click listener, so the onClick cases
        // for the doctor and record date rows fire only if a listener is attached to them
        // elsewhere.
        cancellation_reason_layout.setOnClickListener(this);
        cancellation_date_layout.setOnClickListener(this);
        is_death_layout.setOnClickListener(this);
        death_date_layout.setOnClickListener(this);
        // The two doctor rows get the same arrow-less, white-background styling as the
        // display-only rows.
        tvResponsibleDoctor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvRecordDoctor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        responsible_doctor_layout.setBackgroundResource(R.color.white);
        record_doctor_layout.setBackgroundResource(R.color.white);
        // Set last, so init is true only once every view field below has been assigned.
        init = true;
    }

    /**
     * Dependent rows open only when both isEdit is true and the parent answer allows it. Example:
     * with isEdit true, zxbz "1" and a shown reason containing "失访", the lost-reason box is
     * enabled with its hint while the move-out box stays disabled and blank.
     */
    public void setIsEditState(boolean isEdit) {
        is_cancellation_layout.setEnabled(isEdit);
        tvIsCancellation.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEdit ? R.drawable.nim_arrow_right : 0, 0);
        tvIsCancellation.setHint(isEdit ? "请选择是否注销" : "");
        // The cancellation flag is read from the stored record's zxbz string rather than from
        // tvIsCancellation's text, so personalRecord and its zxbz value must be non-null here.
        cancellation_reason_layout.setEnabled(isEdit && personalRecord.getZxbz().equals("1"));
        tvCancellationReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, (isEdit && personalRecord.getZxbz().equals("1")) ? R.drawable.nim_arrow_right : 0, 0);
        tvCancellationReason.setHint((isEdit && personalRecord.getZxbz().equals("1")) ? "请选择注销原因" : "");

        cancellation_date_layout.setEnabled(isEdit && personalRecord.getZxbz().equals("1"));
        tvCancellationDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, (isEdit && personalRecord.getZxbz().equals("1")) ? R.drawable.nim_arrow_right : 0, 0);
        tvCancellationDate.setHint((isEdit && personalRecord.getZxbz().equals("1")) ? "请选择注销日期" : "");

        // The lost-reason and move-out boxes depend on the reason text currently shown, not on the
        // stored reason code.
        etLostReason.setHint((isEdit && personalRecord.getZxbz().equals("1") && tvCancellationReason.getText().toString().contains("失访")) ? "请输入失访原因" : "");
        etLostReason.setEnabled((isEdit && personalRecord.getZxbz().equals("1") && tvCancellationReason.getText().toString().contains("失访")));

        etMoveOut.setHint((isEdit && personalRecord.getZxbz().equals("1") && tvCancellationReason.getText().toString().contains("迁出")) ? "请输入迁出说明" : "");
        etMoveOut.setEnabled((isEdit && personalRecord.getZxbz().equals("1") && tvCancellationReason.getText().toString().contains("迁出")));

        is_death_layout.setEnabled(isEdit);
        tvIsDeath.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEdit ? R.drawable.nim_arrow_right : 0, 0);
        tvIsDeath.setHint(isEdit ? "请选择是否死亡" : "");
        // Death reason and death date follow the stored swbz flag, which must also be non-null.
        etDeathReason.setHint(isEdit && personalRecord.getSwbz().equals("1") ? "请输入死亡原因" : "");
        etDeathReason.setEnabled(isEdit && personalRecord.getSwbz().equals("1"));
        death_date_layout.setEnabled(isEdit && personalRecord.getSwbz().equals("1"));
        tvDeathDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, (isEdit && personalRecord.getSwbz().equals("1")) ? R.drawable.nim_arrow_right : 0, 0);
        tvDeathDate.setHint((isEdit && personalRecord.getSwbz().equals("1")) ? "请选择死亡日期" : "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.is_cancellation_layout: //是否注销
                // The chosen answer is written into tvIsCancellation by the popup itself; the
                // listener only adjusts the dependent rows.
                ItemChooseUtil.getInstance().showTwoChoicePopWindow(activity, tvIsCancellation, new ItemChooseUtil.TwoChoiceListener() {
                    @Override
                    public void onChoiceResult(String leftItemName) {
                        if(leftItemName.equals("是")){
                            setCancellationEnable(true);
                        } else {
                            // Answering "否" also forces the death answer to "否" and disables and
                            // clears the death fields, because the death branch below always marks
                            // the record as cancelled.
                            setCancellationEnable(false);
                            setDeathReasonEnable(false);
                            tvIsDeath.setText("否");
                        }
                    }
                });
                break;
            case R.id.cancellation_reason_layout: //注销原因
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_CANCELLATIONE_RASON, this, v.getId(), tvCancellationReason);
                break;
            case R.id.cancellation_date_layout: //注销日期
                showDatePickerPopWindow(tvCancellationDate);
                break;
            case R.id.death_date_layout: //死亡日期
                showDatePickerPopWindow(tvDeathDate);
                break;
            case R.id.is_death_layout: //是否死亡
                ItemChooseUtil.getInstance().showTwoChoicePopWindow(activity, tvIsDeath, new ItemChooseUtil.TwoChoiceListener() {
                    @Override
                    public void onChoiceResult(String leftItemName) {
                        if(leftItemName.equals("是")){
                            // Order matters here. setCancellationEnable(true) clears the reason
                            // and date text, so "是", "死亡" and today's date must be set after that
                            // call or they would be wiped.
                            setDeathReasonEnable(true);
                            setCancellationEnable(true);
                            tvIsCancellation.setText("是");
                            tvCancellationReason.setText("死亡");
                            tvCancellationDate.setText(DateUtil.getNowDateYYYYMMDDString());
                        } else {
                            // A "否" for death clears and disables the cancellation fields as well
                            // and sets the cancellation answer to "否", undoing what the "是" branch
                            // filled in.
                            setDeathReasonEnable(false);
                            setCancellationEnable(false);
                            tvIsCancellation.setText("否");
                        }
                    }
                });
                break;
            case R.id.record_doctor_layout: //建档医生
                // The chosen doctor comes back through the activity's result and has to be
                // forwarded to onActivityResult with this request code.
                RecordDoctorListActivity.startForResult(activity, REQUEST_CODE_SELECT_RECORD_DOCTOR);
                break;
            case R.id.responsible_doctor_layout: //责任医生
                RecordDoctorListActivity.startForResult(activity, REQUEST_CODE_SELECT_RESPONSIBLE_DOCTOR);
                break;
            case R.id.record_date_layout: //建档日期
                showDatePickerPopWindow(tvRecordDate);
                break;
        }
    }

    @Override
    public void onChooseListener(SingleChooseWheelData wheelData, int requestCode) {
        // A null choice means nothing was picked; the row keeps its current text.
        if (wheelData == null) return;
        // The request code is the view id handed to showChooseItemPopWindow from onClick, which is
        // why it is matched against a layout id and not against the REQUEST_CODE constants.
        switch (requestCode) {
            case R.id.cancellation_reason_layout: //注销原因
                // The reason text is set before the checks. setLostReasonAndMoveOutEnable clears
                // only the two edit boxes, so the chosen reason stays visible.
                tvCancellationReason.setText(wheelData.getName());
                // Matching uses contains and is checked in this order, so a name holding both "失访"
                // and "迁出" opens only the lost-reason box. A name matching none of the three
                // leaves the dependent boxes as they were.
                if(wheelData.getName().contains("失访")){
                    setLostReasonAndMoveOutEnable(true, false);
                } else if(wheelData.getName().contains("迁出")){
                    setLostReasonAndMoveOutEnable(false, true);
                } else if(wheelData.getName().contains("死亡")){
                    // Choosing "死亡" turns on the death fields, clearing them, and sets the death
                    // answer to "是", mirroring the is-death picker.
                    setLostReasonAndMoveOutEnable(false, false);
                    setDeathReasonEnable(true);
                    tvIsDeath.setText("是");
                }
                break;
        }
    }


    private void showDatePickerPopWindow(final TextView tvDate) {
        // An empty field passes "" as the preset date; otherwise the current text, normally in
        // yyyy-MM-dd form, is handed to the picker.
        String selectedDate = "";
        if (tvDate.getText().length() > 0) {
            selectedDate = tvDate.getText().toString();
        }
        final DatePicker datePickerPopWin = new DatePicker(activity, selectedDate, "时间选择");
        datePickerPopWin.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed and the background alpha reset to full opacity before
                // formatting, so the screen is restored even if formatting throws.
                datePickerPopWin.dismiss();
                datePickerPopWin.backgroundAlpha(1.0F);
                String selDate = null;
                try {
                    // The picked Calendar is formatted as yyyy-MM-dd, the same form
                    // validAndSetRecordData stores. If formatting throws, the exception is printed
                    // and the field keeps its old text.
                    selDate = DateUtil.DateToStrFormat(datePickerPopWin.getPickedCalendar().getTime(), "yyyy-MM-dd");
                    tvDate.setText(selDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Anchored to the activity's decor view so the picker opens at the bottom of the whole
        // window.
        datePickerPopWin.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void onActivityResult(int requestCode, Intent data) {
        // The extra is read and cast before the request code is checked, so data must be non-null
        // and carry a RecordDoctor under "extra_doctor" for any code passed in.
        RecordDoctor recordDoctor = (RecordDoctor) data.getSerializableExtra("extra_doctor");
        switch (requestCode) {
            case REQUEST_CODE_SELECT_RESPONSIBLE_DOCTOR: //选择责任医生
                tvResponsibleDoctor.setText(recordDoctor.getName());
                // The doctor's user id and name go straight into the record here;
                // validAndSetRecordData does not write these four doctor fields again.
                personalRecord.setZrysbm(recordDoctor.getUserId());
                personalRecord.setZrysxm(recordDoctor.getName());
                break;
            case REQUEST_CODE_SELECT_RECORD_DOCTOR: //选择建档医生
                tvRecordDoctor.setText(recordDoctor.getName());
                personalRecord.setJdysbm(recordDoctor.getUserId());
                personalRecord.setJdysxm(recordDoctor.getName());
                break;
        }
    }

    /**
     * Switches the death-reason box and death-date row together and always clears both values,
     * whether enabling or disabling, so no earlier death data survives a toggle.
     */
    private void setDeathReasonEnable(boolean isEnable) {
        etDeathReason.setHint(isEnable ? "请输入死亡原因" : "");
        etDeathReason.setEnabled(isEnable);
        death_date_layout.setEnabled(isEnable);
        tvDeathDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEnable ? R.drawable.nim_arrow_right : 0, 0);
        tvDeathDate.setHint(isEnable ? "请选择死亡日期" : "");

        etDeathReason.setText("");
        tvDeathDate.setText("");
    }

    /**
     * Switches the reason and date rows together, always clearing their text.
     */
    private void setCancellationEnable(boolean isEnable) {
        cancellation_reason_layout.setEnabled(isEnable);
        tvCancellationReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEnable ? R.drawable.nim_arrow_right : 0, 0);
        tvCancellationReason.setHint(isEnable ? "请选择注销原因" : "");
        cancellation_date_layout.setEnabled(isEnable);
        tvCancellationDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEnable ? R.drawable.nim_arrow_right : 0, 0);
        tvCancellationDate.setHint(isEnable ? "请选择注销日期" : "");
        tvCancellationReason.setText("");
        tvCancellationDate.setText("");

        // Also closes and clears both reason-specific boxes, because they are only meaningful once
        // a new reason is chosen.
        setLostReasonAndMoveOutEnable(false, false);
    }

    /**
     * Each box gets its hint only when enabled, and both texts are always cleared, so switching
     * from "失访" to "迁出" drops the text typed for the other reason.
     */
    private void setLostReasonAndMoveOutEnable(boolean isLostReasonEnable, boolean isMoveOutEnable) {
        etLostReason.setHint(isLostReasonEnable ? "请输入失访原因" : "");
        etLostReason.setEnabled(isLostReasonEnable);
        etMoveOut.setHint(isMoveOutEnable ? "请输入迁出说明" : "");
        etMoveOut.setEnabled(isMoveOutEnable);
        etLostReason.setText("");
        etMoveOut.setText("");
    }

    /**
     * The cancellation and death rows are disabled and cleared before the user check, so they end
     * up blank even when no session user exists.
     */
    public void initDefaultDataWhenCreateRecord() {
        setCancellationEnable(false);
        setDeathReasonEnable(false);
        // Without a session user, the doctor, date and organization rows and the record's doctor
        // fields are left untouched.
        if (userInfo == null) return;
        tvResponsibleDoctor.setText(userInfo.getName());
        tvRecordDoctor.setText(userInfo.getName());
        tvRecordDate.setText(DateUtil.getNowDateYYYYMMDDString());
        tvRecordOrganization.setText(userInfo.getOrgName());
        // The logged-in user becomes both the responsible and the record doctor, by id and name,
        // until either is picked again through onActivityResult.
        personalRecord.setZrysbm(userInfo.getId());
        personalRecord.setZrysxm(userInfo.getName());
        personalRecord.setJdysbm(userInfo.getId());
        personalRecord.setJdysxm(userInfo.getName());
    }

    /**
     * Replaces the shared record, so later setIsEditState and validAndSetRecordData calls read and
     * write the new object. A null argument leaves the old record and the screen unchanged.
     */
    public void updateDataWhenEditRecord(PersonalRecord personalRecord) {
        if (personalRecord == null) return;
        this.personalRecord = personalRecord;
        // zxyy holds a reason code; it is turned into the display name here and back into a code
        // by getNOByName when saving.
        String reason = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_CANCELLATIONE_RASON, personalRecord.getZxyy());
        tvResponsibleDoctor.setText(personalRecord.getZrysxm());
        tvRecordDoctor.setText(personalRecord.getJdysxm());
        tvRecordDate.setText(personalRecord.getJdrq());
        tvRecordOrganization.setText(personalRecord.getJdjgmc());
        // A flag of "1" shows "是"; any other value shows "否". zxbz must be non-null, as must swbz
        // below.
        tvIsCancellation.setText(personalRecord.getZxbz().equals("1") ? "是" : "否");
        tvCancellationReason.setText(reason);
        tvCancellationDate.setText(personalRecord.getZxrq());
        etLostReason.setText(personalRecord.getSfyy());
        etMoveOut.setText(personalRecord.getQcsm());
        tvIsDeath.setText(personalRecord.getSwbz().equals("1") ? "是" : "否");
        etDeathReason.setText(personalRecord.getSwyy());
        tvDeathDate.setText(personalRecord.getSwrq());
    }

    /**
     * Reads each row back into the record: text rows become strings, with "" for empty, and the
     * yes/no rows become flags. Example: "是" in tvIsCancellation stores zxbz "1", while "否" or an
     * empty field stores "0".
     */
    public boolean validAndSetRecordData() {
        personalRecord.setJdrq(TextUtils.isEmpty(tvRecordDate.getText()) ? "" : tvRecordDate.getText().toString());
        // The organization code and name always come from the session user, not from the
        // organization row on screen.
        personalRecord.setJdjgdm(userInfo.getOrgId());
        personalRecord.setJdjgmc(userInfo.getOrgName());
        String isCannel = tvIsCancellation.getText().toString().equals("是") ? "1" : "0";
        personalRecord.setZxbz(isCannel);
        // zxyy takes the code of the shown reason, and is emptied when the record is not
        // cancelled. A cancelled record with no reason shown keeps its stored code.
        if (tvCancellationReason.getText().length() > 0) {
            String reason = ItemChooseUtil.getInstance().getNOByName(ItemChooseUtil.ItemType.ITEM_CANCELLATIONE_RASON, tvCancellationReason.getText().toString());
            personalRecord.setZxyy(reason);
        } else if (isCannel.equals("0")) {
            personalRecord.setZxyy("");
        }
        // The date rows already hold yyyy-MM-dd text from the picker or the record, so they are
        // copied as shown.
        personalRecord.setZxrq(TextUtils.isEmpty(tvCancellationDate.getText()) ? "" : tvCancellationDate.getText().toString());
        personalRecord.setSfyy(TextUtils.isEmpty(etLostReason.getText()) ? "" : etLostReason.getText().toString());
        personalRecord.setQcsm(TextUtils.isEmpty(etMoveOut.getText()) ? "" : etMoveOut.getText().toString());
        String isDeath = tvIsDeath.getText().toString().equals("是") ? "1" : "0";
        personalRecord.setSwbz(isDeath);
        personalRecord.setSwyy(TextUtils.isEmpty(etDeathReason.getText()) ? "" : etDeathReason.getText().toString());
        personalRecord.setSwrq(TextUtils.isEmpty(tvDeathDate.getText()) ? "" : tvDeathDate.getText().toString());
        // Every path returns true once the fields have been copied.
        return true;
    }
}
