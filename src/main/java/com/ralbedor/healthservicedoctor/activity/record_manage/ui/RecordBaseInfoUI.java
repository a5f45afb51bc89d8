/*
 * Binds the basic-information part of a personal health record form to rows found inside a given
 * root view, then keeps the rows' text and a shared PersonalRecord in step as the user picks or
 * types values. Row taps go through onClick to single-choice pickers, a date picker, multi-select
 * windows or a Bluetooth ID-card read; picker results come back through onChooseListener keyed by
 * the row id, and each result sets both the shown name and the record's code. Birth date and sex,
 * picked by hand or taken from an ID-card number, set the stored age, and age and sex then add,
 * remove or disable crowd-classification codes. showInitLayout must run before the other public
 * methods, because they use the bound views. validAndSetRecordData checks required fields and then
 * copies the typed text into the record.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.IdCardReaderDeviceListActivity;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.RecordPublicMethods;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.DatePicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;
import com.ralbedor.healthservicedoctor.widget.popwindow.RecylerViewAndInputWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.RecylerViewWithGridLayoutWindow;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 健康档案 基本信息
 */
public class RecordBaseInfoUI implements View.OnClickListener, ItemChooseUtil.OnChooseListener {
    //弹窗布局
    private View rootView;
    /**
     * Host screen for dialogs, resources and pop windows; setIsEditState casts it to UI to show
     * the keyboard, so in edit state it must be a UI.
     */
    private Activity activity;
    /**
     * Record that every picker and window writes into; updateDataWhenEditRecord swaps in the
     * record it is given, and later writes go to that object.
     */
    private PersonalRecord personalRecord = null;
    /**
     * Row containers; the picker rows also serve as click targets, and onClick tells them apart by
     * their resource id.
     */
    private View record_id_layout, name_layout, sex_layout, birthday_layout, idcard_type_layout, idcard_no_layout, employer_layout;
    private View mobile_layout, contact_name_layout, contact_mobile_layout, resident_type_layout, nation_layout;
    private View blood_type_layout, RH_layout, educational_level_layout, career_layout, marital_status_layout;
    private View fee_pay_way_layout, drug_allergy_history_layout, exposure_history_layout, crowd_classification_layout;
    /**
     * Free-text fields; their text is copied into the record only in validAndSetRecordData, not on
     * each keystroke.
     */
    private ClearEditText etRecordId, etName, etEmployer, etMobile, etContactName, etContactMobile, etIdCardNO;
    private TextView tvSex, tvBirthDay, tvIdcardType, tvResidentType, tvNation, tvBloodType, tvRHType;
    private TextView tvEducationalLevel, tvCareer, tvMaritalStatus, tv_readcard;
    private ImageView ivFeePayWay, ivDrugAllergyHistory, ivExposureHistory, ivCrowdClassification;
    /**
     * Tag containers that show the chosen names of the four multi-select rows; the matching arrow
     * icons above are shown only in edit state.
     */
    private FlexboxLayout fltyFeePayWay, fltyDrugAllergyHistory, fltyExposureHistory, fltyCrowdClassification;

    /**
     * Selected crowd-classification codes are the working set; age and sex checks and the
     * classification window change this list first, and the names list is rebuilt from it.
     */
    private List<String> selectCrowdClassifyCodes = new ArrayList<>();          //记录选中的人群分类码
    /**
     * Names shown as tags and later joined with commas into rqfl; initAndShowCrowdClassify and
     * assembleCrowdClassifyData both rebuild it.
     */
    private List<String> selectCrowdClassifyNames = new ArrayList<>();          //记录选中的人群分类值
    /**
     * Exposure names from the record or from the last submit, used to re-check items each time the
     * exposure window opens.
     */
    private List<String> exposureHistoryNames = new ArrayList<>();          //记录选中的暴露史
    /**
     * Local copy of the category list; the classification window sets enable and check flags
     * directly on its items.
     */
    private ArrayList<CrowdCategory> crowdClassifyList = new ArrayList<>();     //记录所有人群分项数据
    /**
     * Holds the tag-view, split and join helpers that all multi-select rows use.
     */
    private RecordPublicMethods recordPublicMethods;        //公共方法
    /**
     * -1 means no birth date is known yet; each age rule below checks for it, or compares against
     * it, in its own way.
     */
    private int age = -1;     //记录年龄  7岁以下人群分类添加 01、65岁以上人群分类添加 03
    /**
     * Set once findViews has bound every view, so repeated showInitLayout calls do nothing more.
     */
    private boolean init = false;
    /**
     * Chooses the rules for classification codes and record-id focus: create mode adds codes by
     * age, edit mode only removes them.
     */
    private boolean isCreateRecord = false; //true：创建档案，false：编辑档案

    //记录档案详情页面当前编辑状态
    private boolean isInEditState = false, isRecordIdCanEdit = false;      //true：编辑状态，false:查看状态

    /**
     * Only stores references; no view is touched until showInitLayout runs.
     */
    public RecordBaseInfoUI(Activity activity, View rootView, PersonalRecord personalRecord) {
        this.activity = activity;
        this.rootView = rootView;
        this.personalRecord = personalRecord;
        this.recordPublicMethods = new RecordPublicMethods(activity);
    }

    /**
     * Same as the three-argument constructor, but also picks create or edit mode.
     */
    public RecordBaseInfoUI(Activity activity, View rootView, PersonalRecord personalRecord, boolean isCreateRecord) {
        this(activity, rootView, personalRecord);
        this.isCreateRecord = isCreateRecord;
    }

    /**
     * Must run before setIsEditState, updateRecordIdEditState or any update method, since those
     * use the view fields without checking them.
     */
    public void showInitLayout() {
        findViews();
    }

    private void findViews() {
        // With a null root view nothing is bound and init stays false, so a later call tries
        // again.
        if (init || rootView == null) return;

        ((TextView) rootView.findViewById(R.id.base_info_category_layout).findViewById(R.id.item_title)).setText("基本信息");

        //健康档案号
        record_id_layout = rootView.findViewById(R.id.record_id_layout);
        ((TextView) record_id_layout.findViewById(R.id.item_title)).setText("健康档案号");
        // The detail view of each standard row is used as a ClearEditText or TextView depending on
        // the row, so the row layout must give that type under item_detail.
        etRecordId = record_id_layout.findViewById(R.id.item_detail);
        etRecordId.setHint("档案编号自动生成");
        etRecordId.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Stays disabled until setIsEditState or updateRecordIdEditState turns it on.
        etRecordId.setEnabled(false);//默认都为false
        etRecordId.setClearIconVisible(false);

        //姓名
        name_layout = rootView.findViewById(R.id.name_layout);
        ((TextView) name_layout.findViewById(R.id.item_title)).setText("姓名");
        etName = name_layout.findViewById(R.id.item_detail);
        etName.setHint("请输入姓名");

        //性别
        sex_layout = rootView.findViewById(R.id.sex_layout);
        ((TextView) sex_layout.findViewById(R.id.item_title)).setText("性别");
        // Picker rows show their result as text in item_detail; the hint is swapped later by
        // setIsEditState.
        tvSex = sex_layout.findViewById(R.id.item_detail);
        tvSex.setHint("请选择性别");

        //出生日期
        birthday_layout = rootView.findViewById(R.id.birthday_layout);
        ((TextView) birthday_layout.findViewById(R.id.item_title)).setText("出生日期");
        tvBirthDay = birthday_layout.findViewById(R.id.item_detail);
        tvBirthDay.setHint("请选择出生日期");

        //证件类型
        idcard_type_layout = rootView.findViewById(R.id.idcard_type_layout);
        ((TextView) idcard_type_layout.findViewById(R.id.item_title)).setText("证件类型");
        // No hint is set here; setIsEditState supplies one, and create mode fills in a default
        // type through initDefaultDataWhenCreateRecord.
        tvIdcardType = idcard_type_layout.findViewById(R.id.item_detail);

        //证件号码
        idcard_no_layout = rootView.findViewById(R.id.idcard_no_layout);
        ((TextView) idcard_no_layout.findViewById(R.id.tv_title)).setText("证件号码");
        // The ID-number row uses its own layout ids (tv_title, et_id_card, tv_readcard) rather
        // than the shared item_title and item_detail.
        etIdCardNO = idcard_no_layout.findViewById(R.id.et_id_card);
        etIdCardNO.setHint("请输入或读取卡信息");
        tv_readcard = idcard_no_layout.findViewById(R.id.tv_readcard);

        //工作单位
        employer_layout = rootView.findViewById(R.id.employer_layout);
        ((TextView) employer_layout.findViewById(R.id.item_title)).setText("工作单位");
        etEmployer = employer_layout.findViewById(R.id.item_detail);
        etEmployer.setHint("请输入工作单位");

        //本人电话
        mobile_layout = rootView.findViewById(R.id.mobile_layout);
        ((TextView) mobile_layout.findViewById(R.id.item_title)).setText("本人电话");
        etMobile = mobile_layout.findViewById(R.id.item_detail);
        etMobile.setHint("请输入本人电话");
        // Phone input type sets the soft keyboard type for both phone fields.
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);

        //联系人姓名
        contact_name_layout = rootView.findViewById(R.id.contact_name_layout);
        ((TextView) contact_name_layout.findViewById(R.id.item_title)).setText("联系人姓名");
        etContactName = contact_name_layout.findViewById(R.id.item_detail);
        etContactName.setHint("请输入联系人姓名");

        //联系人电话
        contact_mobile_layout = rootView.findViewById(R.id.contact_mobile_layout);
        ((TextView) contact_mobile_layout.findViewById(R.id.item_title)).setText("联系人电话");
        etContactMobile = contact_mobile_layout.findViewById(R.id.item_detail);
        etContactMobile.setHint("请输入联系人电话");
        etContactMobile.setInputType(InputType.TYPE_CLASS_PHONE);

        //常住类型
        resident_type_layout = rootView.findViewById(R.id.resident_type_layout);
        ((TextView) resident_type_layout.findViewById(R.id.item_title)).setText("常住类型");
        tvResidentType = resident_type_layout.findViewById(R.id.item_detail);
        tvResidentType.setHint("请选择常住类型");

        //民 族
        nation_layout = rootView.findViewById(R.id.nation_layout);
        ((TextView) nation_layout.findViewById(R.id.item_title)).setText("民族");
        tvNation = nation_layout.findViewById(R.id.item_detail);
        tvNation.setHint("请选择民族");

        //血型
        blood_type_layout = rootView.findViewById(R.id.blood_type_layout);
        ((TextView) blood_type_layout.findViewById(R.id.item_title)).setText("血型");
        tvBloodType = blood_type_layout.findViewById(R.id.item_detail);
        tvBloodType.setHint(R.string.record_blood_type_hint_text);

        //RH
        RH_layout = rootView.findViewById(R.id.RH_layout);
        ((TextView) RH_layout.findViewById(R.id.item_title)).setText("RH");
        tvRHType = RH_layout.findViewById(R.id.item_detail);
        tvRHType.setHint(R.string.record_rh_type_hint_text);

        //文化程度
        educational_level_layout = rootView.findViewById(R.id.educational_level_layout);
        ((TextView) educational_level_layout.findViewById(R.id.item_title)).setText("文化程度");
        tvEducationalLevel = educational_level_layout.findViewById(R.id.item_detail);
        tvEducationalLevel.setHint("请选择文化程度");

        //职业
        career_layout = rootView.findViewById(R.id.career_layout);
        ((TextView) career_layout.findViewById(R.id.item_title)).setText("职业");
        tvCareer = career_layout.findViewById(R.id.item_detail);
        tvCareer.setHint("请选择职业");

        //婚姻状况
        marital_status_layout = rootView.findViewById(R.id.marital_status_layout);
        ((TextView) marital_status_layout.findViewById(R.id.item_title)).setText("婚姻状况");
        tvMaritalStatus = marital_status_layout.findViewById(R.id.item_detail);
        tvMaritalStatus.setHint("请选择婚姻状况");

        //医疗费用支付方式
        fee_pay_way_layout = rootView.findViewById(R.id.fee_pay_way_layout);
        ((TextView) fee_pay_way_layout.findViewById(R.id.item_title)).setText("医疗费用支付方式");
        // The four multi-select rows share one layout with a flexbox tag group and a right arrow.
        fltyFeePayWay = fee_pay_way_layout.findViewById(R.id.rlty_tag_group);
        ivFeePayWay = fee_pay_way_layout.findViewById(R.id.iv_right_arrow);

        //药物过敏史
        drug_allergy_history_layout = rootView.findViewById(R.id.drug_allergy_history_layout);
        ((TextView) drug_allergy_history_layout.findViewById(R.id.item_title)).setText("药物过敏史");
        fltyDrugAllergyHistory = drug_allergy_history_layout.findViewById(R.id.rlty_tag_group);
        ivDrugAllergyHistory = drug_allergy_history_layout.findViewById(R.id.iv_right_arrow);

        //暴露史
        exposure_history_layout = rootView.findViewById(R.id.exposure_history_layout);
        ((TextView) exposure_history_layout.findViewById(R.id.item_title)).setText("暴露史");
        fltyExposureHistory = exposure_history_layout.findViewById(R.id.rlty_tag_group);
        ivExposureHistory = exposure_history_layout.findViewById(R.id.iv_right_arrow);

        //人群分类
        crowd_classification_layout = rootView.findViewById(R.id.crowd_classification_layout);
        ((TextView) crowd_classification_layout.findViewById(R.id.item_title)).setText("人群分类");
        fltyCrowdClassification = crowd_classification_layout.findViewById(R.id.rlty_tag_group);
        ivCrowdClassification = crowd_classification_layout.findViewById(R.id.iv_right_arrow);

        //添加点击监听
        sex_layout.setOnClickListener(this);
        // Every picker row and the read-card button share this object as listener, so each id must
        // have a case in onClick or the tap does nothing.
        birthday_layout.setOnClickListener(this);
        idcard_type_layout.setOnClickListener(this);
        resident_type_layout.setOnClickListener(this);
        nation_layout.setOnClickListener(this);
        blood_type_layout.setOnClickListener(this);
        RH_layout.setOnClickListener(this);
        educational_level_layout.setOnClickListener(this);
        career_layout.setOnClickListener(this);
        marital_status_layout.setOnClickListener(this);
        fee_pay_way_layout.setOnClickListener(this);
        drug_allergy_history_layout.setOnClickListener(this);
        exposure_history_layout.setOnClickListener(this);
        crowd_classification_layout.setOnClickListener(this);
        tv_readcard.setOnClickListener(this);

        // Caps the ID number at 18 characters, whether typed or set from a card read.
        etIdCardNO.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // Birth date and sex are taken from the number when the field loses focus, not while
        // typing.
        etIdCardNO.setOnFocusChangeListener(focusChangeListener);
        init = true;
    }

    /**
     * Shared focus listener for the ID-number field.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only loss of focus triggers the fill; gaining focus does nothing.
            if (!hasFocus) {
                autoSetBirthAndSexByIdCard();
            }
        }
    };

    /**
     * 档案是否编辑中状态,true:表示档案在编辑状态，需要显示下拉框的下拉箭头，和必填项的editHint
     */
    public void setIsEditState(boolean editState) {
        this.isInEditState = editState;
        // The record-id field is editable only when both flags are true; for example, edit state
        // on while id editing is off leaves it disabled.
        etRecordId.setEnabled(isRecordIdCanEdit && isInEditState);
        etRecordId.setClearIconVisible(isRecordIdCanEdit && isInEditState);

        // In view state hints are blanked, so empty fields show nothing instead of an input
        // prompt.
        etName.setHint(isInEditState ? "请输入姓名" : "");
        etName.setEnabled(isInEditState);

        // Passing 0 as the end drawable removes the arrow in view state.
        tvSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        sex_layout.setEnabled(isInEditState);
        tvSex.setHint(isInEditState ? "请选择性别" : "");

        tvBirthDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        birthday_layout.setEnabled(isInEditState);
        tvBirthDay.setHint(isInEditState ? "请选择出生日期" : "");

        tvIdcardType.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        idcard_type_layout.setEnabled(isInEditState);
        tvIdcardType.setHint(isInEditState ? "请选择证件类型" : "");

        etIdCardNO.setHint(isInEditState ? "请输入证件号码" : "");
        etIdCardNO.setEnabled(isInEditState);
        tv_readcard.setEnabled(isInEditState);

        etEmployer.setHint(isInEditState ? "请输入工作单位" : "");
        etEmployer.setEnabled(isInEditState);

        etMobile.setHint(isInEditState ? "请输入电话号码" : "");
        etMobile.setEnabled(isInEditState);

        etContactName.setHint(isInEditState ? "请输入联系人姓名" : "");
        etContactName.setEnabled(isInEditState);

        etContactMobile.setHint(isInEditState ? "请输入联系人电话" : "");
        etContactMobile.setEnabled(isInEditState);

        tvResidentType.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        resident_type_layout.setEnabled(isInEditState);
        tvResidentType.setHint(isInEditState ? activity.getString(R.string.record_resident_type_hint_text) : "");

        tvNation.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        nation_layout.setEnabled(isInEditState);
        tvNation.setHint(isInEditState ? "请选择民族" : "");

        tvBloodType.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        blood_type_layout.setEnabled(isInEditState);
        tvBloodType.setHint(isInEditState ? activity.getString(R.string.record_blood_type_hint_text) : "");

        tvRHType.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        RH_layout.setEnabled(isInEditState);
        tvRHType.setHint(isInEditState ? activity.getString(R.string.record_rh_type_hint_text) : "");

        tvEducationalLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        educational_level_layout.setEnabled(isInEditState);
        tvEducationalLevel.setHint(isInEditState ? "请选择文化程度" : "");

        tvCareer.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        career_layout.setEnabled(isInEditState);
        tvCareer.setHint(isInEditState ? "请选择职业" : "");

        tvMaritalStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, isInEditState ? R.drawable.nim_arrow_right : 0, 0);
        marital_status_layout.setEnabled(isInEditState);
        tvMaritalStatus.setHint(isInEditState ? "请选择婚姻状况" : "");

        // Multi-select rows have no text view; their arrow icon is hidden instead.
        fee_pay_way_layout.setEnabled(isInEditState);
        ivFeePayWay.setVisibility(isInEditState ? View.VISIBLE : View.GONE);
        drug_allergy_history_layout.setEnabled(isInEditState);
        ivDrugAllergyHistory.setVisibility(isInEditState ? View.VISIBLE : View.GONE);
        exposure_history_layout.setEnabled(isInEditState);
        ivExposureHistory.setVisibility(isInEditState ? View.VISIBLE : View.GONE);
        crowd_classification_layout.setEnabled(isInEditState);
        ivCrowdClassification.setVisibility(isInEditState ? View.VISIBLE : View.GONE);

        // On entering edit state the first editable field gets focus with the cursor at its end:
        // record id if it is enabled, otherwise name.
        if (isInEditState) {
            // isEnabled reflects the rule set just above, so this branch follows both flags.
            if (etRecordId.isEnabled()) {
                //页面中第一个可编辑的且获取焦点
                etRecordId.setSelection(TextUtils.isEmpty(etRecordId.getText()) ? 0 : etRecordId.getText().length());
                ((UI) activity).showKeyboardDelayed(etRecordId);
            } else {
                //档案号不可编辑时，姓名获取焦点
                etName.setSelection(TextUtils.isEmpty(etName.getText()) ? 0 : etName.getText().length());
                ((UI) activity).showKeyboardDelayed(etName);
            }
        }
    }

    /**
     * 健康档案号是否可以编辑
     */
    public void updateRecordIdEditState(boolean editState) {
        // Keeps the flag so later setIsEditState calls use it too.
        this.isRecordIdCanEdit = editState;
        // In create mode the record id follows only this flag and ignores the edit state, and
        // focus moves to record id or to name.
        if (isCreateRecord) {
            etRecordId.setEnabled(isRecordIdCanEdit);
            if (isRecordIdCanEdit) etRecordId.requestFocus();
            else etName.requestFocus();
        } else {
            // In edit mode the record id needs both flags, the same rule setIsEditState uses.
            etRecordId.setEnabled(isRecordIdCanEdit && isInEditState);
            etRecordId.setClearIconVisible(isRecordIdCanEdit && isInEditState);
        }
    }

    /**
     * 更新人群分类数据
     */
    public void updateCrowdClassifyDatas(ArrayList<CrowdCategory> crowdClassifyDatas) {
        // A null list keeps the categories already held.
        if (crowdClassifyDatas == null) return;
        crowdClassifyList.clear();
        // The list object is copied, but its CrowdCategory items are shared with the caller, and
        // this class later changes their enable and check flags.
        crowdClassifyList.addAll(crowdClassifyDatas);
    }

    /**
     * 更新身份证信息
     */
    public void updateIDCardInfo(IDCardInfo idCardInfo) {
        //还原读卡控件的可点击状态
        tv_readcard.setEnabled(true);
        // tv_readcard was disabled in processReadCard and is turned back on here for both
        // outcomes; a null info counts as a failed read and shows the failure dialog.
        if (idCardInfo == null) {
            showReadFaileDialog();
        } else {
            // Empty card fields leave existing form values as they are.
            if (!TextUtils.isEmpty(idCardInfo.getName())) {
                etName.setText(idCardInfo.getName());//姓名
            }
            // A card read always sets the type to the resident ID card with code 01, whatever type
            // was chosen before.
            tvIdcardType.setText("居民身份证");//证件类型
            personalRecord.setZjlx("01");//固定值 自动填充值
            if (!TextUtils.isEmpty(idCardInfo.getCardNo())) {
                etIdCardNO.setText(idCardInfo.getCardNo());//证件号码
            }
            if (!TextUtils.isEmpty(idCardInfo.getNational())) {
                tvNation.setText(idCardInfo.getNational());//民族
                // Only the nation name comes from the card; its code is found by name in the
                // nation item list.
                personalRecord.setMzbm(ItemChooseUtil.getInstance().getNOByName(ItemChooseUtil.ItemType.ITEM_NATION, idCardInfo.getNational()));
            }
            // Setting the text does not fire the focus listener, so birth date, sex and
            // classification are filled by this direct call; its check on the type text passes
            // because the line above set it.
            autoSetBirthAndSexByIdCard();
        }
    }

    @Override
    public void onClick(View v) {
        // Row ids decide the action; any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.sex_layout:                               //性别
                // Moves focus to the next view below the ID field, so if that field held focus its
                // listener fills birth date and sex from the number before the picker opens.
                etIdCardNO.focusSearch(View.FOCUS_DOWN).requestFocus();
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_SEX, this, v.getId(), tvSex);
                break;
            case R.id.birthday_layout:                          //出生日期
                etIdCardNO.focusSearch(View.FOCUS_DOWN).requestFocus();
                showDatePickerPopWindow(tvBirthDay);
                break;
            case R.id.idcard_type_layout:                       //证件类型
                // Passing this and the row id sends the picker result back to onChooseListener
                // under the same id.
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, this, v.getId(), tvIdcardType);
                break;
            case R.id.resident_type_layout:                     //常住类型
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_RESIDENT_TYPE, this, v.getId(), tvResidentType);
                break;
            case R.id.nation_layout:                            //民族
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_NATION, this, v.getId(), tvNation);
                break;
            case R.id.blood_type_layout:                        //血型
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_BLOOD_TYPE, this, v.getId(), tvBloodType);
                break;
            case R.id.RH_layout:                                //RH
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_RH_TYPE, this, v.getId(), tvRHType);
                break;
            case R.id.educational_level_layout:                 //文化程度
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_EDUCATIONAL_LEVEL, this, v.getId(), tvEducationalLevel);
                break;
            case R.id.career_layout:                            //职业
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_CAREER, this, v.getId(), tvCareer);
                break;
            case R.id.marital_status_layout:                    //婚姻状况
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_MARITALSTATUS, this, v.getId(), tvMaritalStatus);
                break;
            case R.id.fee_pay_way_layout:                       //医疗费用支付方式
                showPayDialog();
                break;
            case R.id.drug_allergy_history_layout:              //药物过敏史
                showDrugAllergyDialog();
                break;
            case R.id.exposure_history_layout:                  //暴露史
                showExposureHistoryPopWindow();
                break;
            case R.id.crowd_classification_layout:              //人群分类
                showCrowdClassificationPopWindow();
                break;
            case R.id.tv_readcard:
                processReadCard();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChooseListener(SingleChooseWheelData singleChooseWheelData, int viewId) {
        // A null choice, such as a cancelled picker, changes nothing.
        if (singleChooseWheelData == null) return;
        switch (viewId) {
            case R.id.sex_layout:
                tvSex.setText(singleChooseWheelData.getName());
                // The text shows the item name while the record stores its code from getNo; the
                // other cases follow the same pattern.
                personalRecord.setXb(singleChooseWheelData.getNo());                  //性别
                // Only sex changes touch classification, because the male rule depends on tvSex
                // text.
                checkCrowdClassifyBySexAndAge();
                break;
            case R.id.idcard_type_layout:
                tvIdcardType.setText(singleChooseWheelData.getName());
                personalRecord.setZjlx(singleChooseWheelData.getNo());                 //证件类型
                break;
            case R.id.resident_type_layout:
                tvResidentType.setText(singleChooseWheelData.getName());
                personalRecord.setCzlx(singleChooseWheelData.getNo());                 //常住类型
                break;
            case R.id.nation_layout:
                tvNation.setText(singleChooseWheelData.getName());
                personalRecord.setMzbm(singleChooseWheelData.getNo());                 //民族
                break;
            case R.id.blood_type_layout:
                tvBloodType.setText(singleChooseWheelData.getName());
                personalRecord.setXxbm(singleChooseWheelData.getNo());             //血型
                break;
            case R.id.RH_layout:
                tvRHType.setText(singleChooseWheelData.getName());
                personalRecord.setRhxxbm(singleChooseWheelData.getNo());           //RH
                break;
            case R.id.educational_level_layout:
                tvEducationalLevel.setText(singleChooseWheelData.getName());
                personalRecord.setWhcdbm(singleChooseWheelData.getNo());           //文化程度
                break;
            case R.id.career_layout:
                tvCareer.setText(singleChooseWheelData.getName());
                personalRecord.setZylbbm(singleChooseWheelData.getNo());           //职业
                break;
            case R.id.marital_status_layout:
                tvMaritalStatus.setText(singleChooseWheelData.getName());
                personalRecord.setHyzk(singleChooseWheelData.getNo());         //婚姻状况
                break;
            default:
                break;
        }
    }

    /**
     * 选择时间 dialog
     */
    private void showDatePickerPopWindow(TextView textView) {

        // Passes the current date text, or "" when none is set, as the picker's starting value.
        String oldTime = textView.getText().length() > 0 ? textView.getText().toString() : "";

        // Final so the confirm listener can read the picked date.
        final DatePicker pop = new DatePicker(activity, oldTime, "时间选择");
        pop.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the window to full opacity.
                pop.dismiss();
                pop.backgroundAlpha(1f);
                try {
                    // Formats as yyyy-MM-dd, for example 1950-03-01, and the same string goes to
                    // the text, csrq and the age calculation.
                    String formatTimeStr = DateUtil.DateToStrFormat(pop.getPickedCalendar().getTime(), "yyyy-MM-dd");
                    textView.setText(formatTimeStr);
                    personalRecord.setCsrq(formatTimeStr);
                    // The new age drives the code changes in checkCrowdClassifyBySexAndAge.
                    age = DateUtil.getCurrentAgeByBirthDay(formatTimeStr);
                    checkCrowdClassifyBySexAndAge();        //根据年龄与性别调整人群分类
                } catch (Exception e) {
                    // Any exception is printed and ends the remaining steps, so values set before
                    // it keep their new state.
                    e.printStackTrace();
                }
            }
        });
        // Shown at the bottom of the window's decor view.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 通过身份证自动填充 出生日期 、性别
     */
    private void autoSetBirthAndSexByIdCard() {
        // Runs only when the type text contains 身份证; other ID types are never parsed.
        if (!tvIdcardType.getText().toString().contains("身份证")) return;
        // An empty number exits without a toast, so leaving a blank field stays quiet.
        if (TextUtils.isEmpty(etIdCardNO.getText().toString())) return;
        // An invalid number shows a toast and leaves birth date, sex and classification unchanged;
        // this can happen on each focus loss.
        if (!IdcardUtils.isValidIdNoForYuanYou(etIdCardNO.getText().toString())) {
            ToastUtil.showLongToast("您输入的证件号码格式不正确，请重新输入");
            return;
        }

        // An empty birth result leaves date and age as they were, but sex handling still runs.
        String birth = IdcardUtils.getBirthByIdCard(etIdCardNO.getText().toString());
        if (!TextUtils.isEmpty(birth)) {
            tvBirthDay.setText(birth);                              //出生日期
            personalRecord.setCsrq(birth);
            age = DateUtil.getCurrentAgeByBirthDay(birth);
        }

        // The derived gender name is shown as is, and its code comes from a name lookup in the sex
        // item list.
        String sex = IdcardUtils.getGenderByIdCard(etIdCardNO.getText().toString());                   //性别
        if (!TextUtils.isEmpty(sex)) {
            String sexNo = ItemChooseUtil.getInstance().getNOByName(ItemChooseUtil.ItemType.ITEM_SEX, sex);
            tvSex.setText(sex);                                    //性别
            personalRecord.setXb(sexNo);
        }
        // Runs even when only one of birth date or sex was derived.
        checkCrowdClassifyBySexAndAge();
    }

    /**
     * 根据年龄与性别调整选中的人群分类：（1）年龄决定 01、03（2）性别为男去掉 02、07、18
     */
    private void checkCrowdClassifyBySexAndAge() {
        // Create mode both adds and removes age-linked codes; edit mode below only removes them.
        if (isCreateRecord) {
            //65岁以上添加 03
            if (age >= 65) {
                // Age 65 or over: 01 is dropped and 03 ensured, so age 70 with ["01","05"] becomes
                // ["05","03"].
                if (selectCrowdClassifyCodes.contains("01")) {
                    selectCrowdClassifyCodes.remove("01");
                }
                if (!selectCrowdClassifyCodes.contains("03")) {
                    selectCrowdClassifyCodes.add("03");
                }
            } else {
                // Under 65 or unknown: both age codes are cleared first, then 01 is added back
                // only for a known age under 7, so age 3 gives ["01"], age 30 gives neither, and
                // -1 gives neither.
                if (selectCrowdClassifyCodes.contains("03")) {
                    selectCrowdClassifyCodes.remove("03");
                }
                if (selectCrowdClassifyCodes.contains("01")) {
                    selectCrowdClassifyCodes.remove("01");
                }
                //年龄小于7岁：人群分类添加 01
                if (age != -1 && age < 7) {
                    // The contains check keeps the code from appearing twice.
                    if (!selectCrowdClassifyCodes.contains("01")) {
                        selectCrowdClassifyCodes.add("01");
                    }
                }
            }
        } else {
            //编辑档案：6岁以上去掉 01
            if ((age > 6) && selectCrowdClassifyCodes.contains("01")) {
                // Edit mode never adds codes, so a record's saved 01 or 03 stays unless age rules
                // it out; ages 0 to 6 and -1 keep 01.
                selectCrowdClassifyCodes.remove("01");
            }
            //65岁以下去掉 03
            if ((age < 65) && selectCrowdClassifyCodes.contains("03")) {
                // An unknown age of -1 counts as under 65 here, so 03 is removed.
                selectCrowdClassifyCodes.remove("03");
            }
        }


        //判断性别为男，自动删除 02、07、18
        if (tvSex.getText().length() > 0 && tvSex.getText().toString().contains("男")) {
            // Male is judged by the shown sex text containing 男, not by the stored code; this
            // applies in both modes.
            if (selectCrowdClassifyCodes.contains("02")) {
                selectCrowdClassifyCodes.remove("02");
            }
            if (selectCrowdClassifyCodes.contains("07")) {
                selectCrowdClassifyCodes.remove("07");
            }
            if (selectCrowdClassifyCodes.contains("18")) {
                selectCrowdClassifyCodes.remove("18");
            }
        }
        // Rebuilds the names and tags from the codes as they now stand.
        initAndShowCrowdClassify();
    }

    /**
     * 初始化人群分类，根据人群分类码逆推出分类名，展示为tag
     */
    private void initAndShowCrowdClassify() {
        // Names are rebuilt in code order; a code with no matching label code in crowdClassifyList
        // stays in the code list but gets no name, so an empty category list gives no tags.
        selectCrowdClassifyNames.clear();
        //1、分类码 加入数据集合
        for (String crowdCode : selectCrowdClassifyCodes) {
            //2、码-》名
            for (CrowdCategory crowdCategory : crowdClassifyList) {
                // The first category whose label code matches supplies the name, then the inner
                // loop stops.
                if (crowdCategory.getLabelCode().equals(crowdCode)) {
                    // Display names come from the category list, not from the record text.
                    selectCrowdClassifyNames.add(crowdCategory.getName());
                    break;
                }
            }
        }
        //3、展示 名称
        recordPublicMethods.showCommonTagView(fltyCrowdClassification, selectCrowdClassifyNames, "");
    }

    /**
     * 处理读取身份证按钮 点击事件
     */
    private void processReadCard() {
        // A null default adapter means the device has no Bluetooth, so the read stops with a
        // toast.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            ToastUtil.showLongToast("蓝牙不可用");
            return;
        }

        //1、判断读卡器状态是否连接，未连接则跳转过去连接
        if (!IDCardReaderManage.getInstance().getConnectState()) {
            // A reader that is not connected gets the connect prompt instead of a read.
            showNODeviceDialog();
            return;
        }

        //2、开始读取身份证
        tv_readcard.setEnabled(false);
        // The button stays disabled after this call; in the shown code only updateIDCardInfo turns
        // it back on.
        IDCardReaderManage.getInstance().readCard();
    }

    /**
     * 跳转到读卡器连接消息提醒界面
     */
    private void showNODeviceDialog() {
        // Prompt with cancel and go-connect buttons; cancel only closes it.
        final NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("未检测到蓝牙设备");
        noticeDialog.setNoticeContent("未检测到蓝牙设备，是否前往连接？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("前往连接");
        noticeDialog.setSubmitListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // Bluetooth off: asks the reader manager to turn it on and does not open the
                // device list in the same tap.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    // The user must tap read card again after Bluetooth is on.
                    IDCardReaderManage.getInstance().openBluetooth();
                } else {
                    //跳转到选择蓝牙设备界面
                    IdCardReaderDeviceListActivity.startActivityForResult(activity, REQUEST_CONNECT_DEVICE);
                }
            }
        });
        noticeDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //跳转到选择蓝牙设备界面变量
    private static final int REQUEST_CONNECT_DEVICE = 1;

    /**
     * 读取身份证信息失败提示框
     */
    private void showReadFaileDialog() {
        // Failure notice with a single acknowledge button that only closes the dialog.
        final NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("无法读取信息");
        noticeDialog.setNoticeContent("无法读取身份证信息，请确认卡牌无误");
        // Hides the two-button bar in favour of the single sure button below.
        noticeDialog.setBottomButtonLayoutVisible(false);
        noticeDialog.setTvSureContentVisible(true);
        noticeDialog.setSureButtonText("我知道了");
        noticeDialog.setSureListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 显示 医疗费用支付方式 列表
     */
    private void showPayDialog() {
        //1、显示之前记录的列表数据
        List<String> selected = recordPublicMethods.stringSplitToList(personalRecord.getYlfyzfmc(), "§");
        //2、读取选项数据
        Resources res = activity.getResources();
        // The three arrays are passed in together, so their order and lengths must match what the
        // window expects.
        final String[] pay_other = res.getStringArray(R.array.pay_other);
        final String[] pay_main = res.getStringArray(R.array.pay_main);
        final String[] pay_name_code = res.getStringArray(R.array.pay_name_code);                 //费用支付码

        // Names saved earlier, split on §, pre-select items, and the record's other-text is shown
        // again in the input.
        final RecylerViewAndInputWindow recylerViewAndInputWindow = new RecylerViewAndInputWindow(activity, Arrays.asList(pay_main), Arrays.asList(pay_other), selected, pay_name_code, personalRecord.getYLFYZFQT(), "医疗费用支付方式选择", false);

        // The record changes only on submit; closing the window without submitting leaves it
        // unchanged.
        recylerViewAndInputWindow.setRecylerviewOperation(new RecylerViewAndInputWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List<String> selectedList01, List<String> codeList01, String qitaStr01) {
                // Codes and names are stored with § between items, the same separator used to
                // split names when the window reopens.
                personalRecord.setYlfyzfdm(recordPublicMethods.listToStringWithCharacter(codeList01, "§"));
                personalRecord.setYlfyzfmc(recordPublicMethods.listToStringWithCharacter(selectedList01, "§"));
                // The free-text entry is stored apart from the coded list.
                personalRecord.setYLFYZFQT(qitaStr01);
                // Tags show the chosen names plus the free text.
                recordPublicMethods.showCommonTagView(fltyFeePayWay, selectedList01, qitaStr01);
            }
        });
        // Shown at the bottom like the other pickers.
        recylerViewAndInputWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示 药物过敏史 列表
     */
    private void showDrugAllergyDialog() {
        //1、显示之前记录的列表数据
        List<String> selected = recordPublicMethods.stringSplitToList(personalRecord.getYwgmmc(), "§");
        //2、读取选项数据
        Resources res = activity.getResources();
        // Same main, other and code array set as the payment row, read from drug-allergy
        // resources.
        final String[] drug_allergy_main = res.getStringArray(R.array.drug_allergy_main);
        final String[] drug_allergy_other = res.getStringArray(R.array.drug_allergy_other);
        final String[] drug_allergy_name_code = res.getStringArray(R.array.drug_allergy_name_code);                 //药物过敏码
        final RecylerViewAndInputWindow recylerViewAndInputWindow = new RecylerViewAndInputWindow(activity, Arrays.asList(drug_allergy_main), Arrays.asList(drug_allergy_other), selected, drug_allergy_name_code, personalRecord.getYWGMQT(), "药物过敏史选择", false);
        // Called with 无 before the submit listener is set.
        recylerViewAndInputWindow.openFliterCondition("无");
        recylerViewAndInputWindow.setRecylerviewOperation(new RecylerViewAndInputWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List<String> selectedList01, List<String> codeList01, String qitaStr01) {
                // An empty submit sets the flag to "0" and clears earlier codes, names, other text
                // and tags.
                if (selectedList01 == null || selectedList01.isEmpty()) {
                    // Flag "0" is stored for an empty submit; flag "1" below is stored when at
                    // least one item is chosen.
                    personalRecord.setYwgmsbz("0");
                    personalRecord.setYwgmdm("");
                    personalRecord.setYwgmmc("");
                    personalRecord.setYWGMQT("");
                    recordPublicMethods.showCommonTagView(fltyDrugAllergyHistory, new ArrayList<String>(), "");
                } else {
                    // Non-empty choice: flag "1", joined codes and names, and the free text.
                    personalRecord.setYwgmsbz("1");
                    personalRecord.setYwgmdm(recordPublicMethods.listToStringWithCharacter(codeList01, "§"));
                    personalRecord.setYwgmmc(recordPublicMethods.listToStringWithCharacter(selectedList01, "§"));
                    personalRecord.setYWGMQT(qitaStr01);
                    recordPublicMethods.showCommonTagView(fltyDrugAllergyHistory, selectedList01, qitaStr01);
                }
            }
        });
        recylerViewAndInputWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示 暴露史  RecylerViewWithGridLayoutWindow展示
     */
    private void showExposureHistoryPopWindow() {
        // With no exposure items loaded the row tap does nothing.
        if (ItemChooseUtil.getInstance().exposureHistoryDataList.size() == 0) return;

        //1、检测选中
        for (CrowdCategory crowdCategory : ItemChooseUtil.getInstance().exposureHistoryDataList) {
            // Check flags live on items of the shared ItemChooseUtil list, so they outlast this
            // window. This loop clears them and re-marks the saved names on each opening.
            crowdCategory.setCheck(false);
            // Items without a name are left unchecked.
            if (TextUtils.isEmpty(crowdCategory.getName())) continue;
            if (exposureHistoryNames.isEmpty()) continue;
            // Matches by name, so names from the record must equal item names exactly to show as
            // checked.
            if (exposureHistoryNames.contains(crowdCategory.getName())) {
                crowdCategory.setCheck(true);
            }
        }
        // The window gets the shared list itself, so checks made in it land on those shared items.
        final RecylerViewWithGridLayoutWindow recylerViewWithGridLayoutPopWindow = new RecylerViewWithGridLayoutWindow(activity, ItemChooseUtil.getInstance().exposureHistoryDataList, "暴露史");

        // Taps toggle items, with 无 kept exclusive from all other items.
        recylerViewWithGridLayoutPopWindow.setOnItemClickListener(new RecylerViewWithGridLayoutWindow.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, List array, int position) {
                // Items marked not enabled ignore taps.
                CrowdCategory crowdCategory = (CrowdCategory) array.get(position);
                if (!crowdCategory.isEnable()) return;
                crowdCategory.setCheck(!crowdCategory.isCheck());
                // Unchecking needs no other change, just a redraw.
                if (!crowdCategory.isCheck()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                //点 无 取消其他所有的选中
                if (crowdCategory.getName().equals("无")) {
                    // Checking 无 clears every other item, so {A, B} becomes {无}.
                    for (Object crowdCategory01 : array) {
                        if (!((CrowdCategory) crowdCategory01).getName().equals("无")) {
                            ((CrowdCategory) crowdCategory01).setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                //点击非无；取消无 的选中
                for (Object crowdCategory01 : array) {
                    // Checking any other item clears 无, so {无} plus a tap on A becomes {A}.
                    if (((CrowdCategory) crowdCategory01).getName().equals("无")) {
                        ((CrowdCategory) crowdCategory01).setCheck(false);
                        break;
                    }
                }
                // Refreshes the grid so all changed check marks redraw.
                adapter.notifyDataSetChanged();
            }
        });

        // On submit the checked items are read back from the window's data source.
        recylerViewWithGridLayoutPopWindow.setRecylerviewOperation(new RecylerViewWithGridLayoutWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List dataSources) {
                // A null or empty source keeps the old names and record values.
                if (dataSources == null || dataSources.isEmpty()) {
                    return;
                }
                // Names are rebuilt only from checked items, in list order.
                exposureHistoryNames.clear();
                StringBuilder exposureNames = new StringBuilder();
                StringBuilder exposureCodes = new StringBuilder();
                //1、暴露史名称与代码： 用 § 分割
                for (Object crowdCategory : dataSources) {
                    // Each checked item adds its name and label code with a trailing §, such as
                    // "A§B§".
                    if (((CrowdCategory) crowdCategory).isCheck()) {
                        exposureHistoryNames.add(((CrowdCategory) crowdCategory).getName());
                        exposureNames.append(((CrowdCategory) crowdCategory).getName()).append("§");
                        exposureCodes.append(((CrowdCategory) crowdCategory).getLabelCode()).append("§");
                    }
                }
                // Only then is the trailing § cut, giving "A§B".
                if (exposureNames.length() > 0 && exposureCodes.length() > 0) {
                    //去掉最后一个分隔符
                    exposureNames.deleteCharAt(exposureNames.length() - 1);
                    // Both strings get the trailing separator cut the same way, so names and codes
                    // stay in the same order and count.
                    exposureCodes.deleteCharAt(exposureCodes.length() - 1);
                    // Flag "1" marks at least one exposure item chosen.
                    personalRecord.setBlsbz("1");
                    personalRecord.setBlsmc(exposureNames.toString());
                    personalRecord.setBlsdm(exposureCodes.toString());
                } else {
                    // With nothing checked the flag becomes "0" and earlier names and codes in
                    // the record are cleared, while the tag view gets an empty list.
                    personalRecord.setBlsbz("0");
                    personalRecord.setBlsmc("");
                    personalRecord.setBlsdm("");
                }
                // Tags are redrawn from the rebuilt names; with nothing checked the list is empty.
                recordPublicMethods.showCommonTagView(fltyExposureHistory, exposureHistoryNames, "");
            }
        });
        // Shown at the bottom of the screen.
        recylerViewWithGridLayoutPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示 人群分类 RecylerViewWithGridLayoutWindow展示
     */
    private void showCrowdClassificationPopWindow() {
        // No categories loaded means the row tap does nothing.
        if (crowdClassifyList == null || crowdClassifyList.size() == 0) return;

        //1、检测可选与选中
        for (CrowdCategory crowdCategory : crowdClassifyList) {
            // Enable and check flags are reset on each opening, then set again from the current
            // age and sex and the selected codes.
            crowdCategory.setEnable(true);
            // Flags are reset first so that no earlier opening's state carries over.
            crowdCategory.setCheck(false);
            // Nameless items stay enabled and unchecked.
            if (TextUtils.isEmpty(crowdCategory.getName())) continue;

            //65岁以下 03 不可选择
            if (!TextUtils.isEmpty(crowdCategory.getLabelCode()) && crowdCategory.getLabelCode().equals("03")) {
                // 03 is disabled only for a known age under 65; an unknown age of -1 leaves it
                // open.
                if (age != -1 && age < 65) {
                    crowdCategory.setEnable(false);
                    continue;
                }
            }
            //6岁以上 01 不可选择
            if (!TextUtils.isEmpty(crowdCategory.getLabelCode()) && crowdCategory.getLabelCode().equals("01")) {
                // 01 is disabled above age 6; ages 0 to 6 and -1 keep it open.
                if (age > 6) {
                    crowdCategory.setEnable(false);
                    continue;
                }
            }
            //性别为男， 02、07、18 不可选择
            if (!TextUtils.isEmpty(crowdCategory.getLabelCode()) && (crowdCategory.getLabelCode().equals("02") || crowdCategory.getLabelCode().equals("07") || crowdCategory.getLabelCode().equals("18"))) {
                // Male sex by text disables 02, 07 and 18; skipping the rest leaves them
                // unchecked.
                if (tvSex.getText().toString().contains("男")) {
                    crowdCategory.setEnable(false);
                    continue;
                }
            }

            // With no saved codes, enabled items simply stay unchecked.
            if (selectCrowdClassifyCodes.isEmpty()) continue;
            // Enabled items whose label code is in the working set are shown as checked.
            if (selectCrowdClassifyCodes.contains(crowdCategory.getLabelCode())) {
                crowdCategory.setCheck(true);
            }

        }
        // The window is built on crowdClassifyList itself, so the flags set above appear in it.
        final RecylerViewWithGridLayoutWindow recylerViewWithGridLayoutPopWindow = new RecylerViewWithGridLayoutWindow(activity, crowdClassifyList, "人群分类");

        // Submit rebuilds the codes, then the names and tags.
        recylerViewWithGridLayoutPopWindow.setRecylerviewOperation(new RecylerViewWithGridLayoutWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List dataSources) {
                // A null or empty source keeps the current selection.
                if (dataSources == null || dataSources.isEmpty()) {
                    return;
                }
                // The code list is replaced, not merged, with the codes of checked items.
                selectCrowdClassifyCodes.clear();
                //1、记录选中的分类码
                for (Object crowdCategory : dataSources) {
                    // Items disabled above were left unchecked, so their codes are not gathered
                    // unless checked in the window.
                    if (((CrowdCategory) crowdCategory).isCheck()) {
                        selectCrowdClassifyCodes.add(((CrowdCategory) crowdCategory).getLabelCode());
                    }
                }
                // Names and tags are rebuilt from the new codes.
                initAndShowCrowdClassify();
            }
        });
        recylerViewWithGridLayoutPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 创建档案时，设置默认值：
     * 证件类型：居民身份证
     */
    public void initDefaultDataWhenCreateRecord() {
        // Default for a new record; a card read or picker can replace it later.
        tvIdcardType.setText("居民身份证");
        // Name and code are set together so the text and the record agree.
        personalRecord.setZjlx("01");//证件类型 01 居民身份证
    }


    /**
     * 编辑时，根据档案数据赋值（名称）
     */
    public void updateDataWhenEditRecord(PersonalRecord recordData) {
        // A null record keeps the current one and leaves the fields unchanged.
        if (recordData == null) return;

        // Later picker and window results write into this record.
        this.personalRecord = recordData;
        // Stored codes are turned back into display names through each item list.
        String strZjlx = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, recordData.getZjlx());
        String strSex = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_SEX, recordData.getXb());
        String strCzlx = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_RESIDENT_TYPE, recordData.getCzlx());
        String strMzbm = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_NATION, recordData.getMzbm());
        String strXxbm = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_BLOOD_TYPE, recordData.getXxbm());
        String strRhxxbm = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_RH_TYPE, recordData.getRhxxbm());
        String strWhcdbm = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_EDUCATIONAL_LEVEL, recordData.getWhcdbm());
        String strZylbbm = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_CAREER, recordData.getZylbbm());
        String strHyzk = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_MARITALSTATUS, recordData.getHyzk());
        // Age comes from the stored birth date and feeds the classification rules later.
        age = DateUtil.getCurrentAgeByBirthDay(recordData.getCsrq());

        // Filling the text fields here does not change the record; they are copied back in
        // validAndSetRecordData.
        etRecordId.setText(recordData.getJkdabh());
        etName.setText(recordData.getXm());
        tvSex.setText(strSex);
        tvBirthDay.setText(recordData.getCsrq());
        tvIdcardType.setText(strZjlx);
        // The ID number is passed through IdcardUtils.checkTemporaryIDCard before display, and
        // setText does not fire the focus listener, so birth date and sex are not derived again.
        etIdCardNO.setText(IdcardUtils.checkTemporaryIDCard(recordData.getZjhm()));
        etEmployer.setText(recordData.getGzdwmc());
        etMobile.setText(recordData.getDhhm());
        etContactMobile.setText(recordData.getLxrdh());
        etContactName.setText(recordData.getLxrxm());
        tvResidentType.setText(strCzlx);
        tvNation.setText(strMzbm);
        tvBloodType.setText(strXxbm);
        tvRHType.setText(strRhxxbm);
        tvEducationalLevel.setText(strWhcdbm);
        tvCareer.setText(strZylbbm);
        // Multi-select rows are shown from their stored name strings split on §, with the free
        // text added for payment and allergy.
        tvMaritalStatus.setText(strHyzk);
        //医疗费用支付方式
        recordPublicMethods.showCommonTagView(fltyFeePayWay, recordPublicMethods.stringSplitToList(recordData.getYlfyzfmc(), "§"), recordData.getYLFYZFQT());
        //药物过敏史
        recordPublicMethods.showCommonTagView(fltyDrugAllergyHistory, recordPublicMethods.stringSplitToList(recordData.getYwgmmc(), "§"), recordData.getYWGMQT());
        //暴露史
        recordPublicMethods.commonSplitAndAssembleCollection(exposureHistoryNames, recordData.getBlsmc(), "§");
        // exposureHistoryNames was just filled from blsmc split on §, so the exposure window
        // re-checks those names when opened.
        recordPublicMethods.showCommonTagView(fltyExposureHistory, exposureHistoryNames, "");

        //人群分类
        assembleCrowdClassifyData();

    }

    /**
     * 根据档案中的人群分类名称找出分类码，并展示选中的数据
     */
    public void assembleCrowdClassifyData() {
        // Needs categories loaded; if called too early it changes nothing, so it can be called
        // again after updateCrowdClassifyDatas.
        if (crowdClassifyList == null || crowdClassifyList.size() == 0) return;

        //以','隔开
        recordPublicMethods.commonSplitAndAssembleCollection(selectCrowdClassifyNames, personalRecord.getRqfl(), ",");

        //展示 之前选中的数据
        selectCrowdClassifyCodes.clear();
        // Each saved name maps to the first category with an equal name; a name with no match
        // stays in the names list but adds no code.
        for (String selectName : selectCrowdClassifyNames) {
            // For example, rqfl "A,B" with only A listed gives names [A, B] and codes [code of A].
            for (CrowdCategory crowdCategory : crowdClassifyList) {
                //名字对码
                if (crowdCategory.getName().equals(selectName)) {
                    // Codes are gathered in the order of the saved names.
                    selectCrowdClassifyCodes.add(crowdCategory.getLabelCode());
                    break;
                }
            }
        }
        // Tags show the saved names as they were, including any that had no code.
        recordPublicMethods.showCommonTagView(fltyCrowdClassification, selectCrowdClassifyNames, "");
    }

    //{ 验证及数据准备--------------------
    public boolean validAndSetRecordData() {
        // Checks run in order, and the first failure shows a toast and returns false before any
        // text is copied into the record.
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtil.showLongToast("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(tvSex.getText())) {
            ToastUtil.showLongToast("请选择性别");
            return false;
        }

        if (TextUtils.isEmpty(tvBirthDay.getText())) {
            ToastUtil.showLongToast("请选择出生日期");
            return false;
        }

        if (TextUtils.isEmpty(tvIdcardType.getText())) {
            ToastUtil.showLongToast("请选择证件类型");
            return false;
        }

        // The number is checked only when the type text contains 身份证 and the field is not empty;
        // other ID types accept any text.
        if (tvIdcardType.getText().toString().contains("身份证") && etIdCardNO.getText().length() > 0 && !IdcardUtils.isValidIdNoForYuanYou(etIdCardNO.getText().toString())) {
            ToastUtil.showLongToast("您输入的证件号码格式不正确，请重新输入");
            return false;
        }

        // Phone is required, while employer and contact fields may be empty.
        if (TextUtils.isEmpty(etMobile.getText())) {
            ToastUtil.showLongToast("请输入本人电话");
            return false;
        }

        //保存数据至实体
        personalRecord.setJkdabh(TextUtils.isEmpty(etRecordId.getText()) ? "" : etRecordId.getText().toString());
        // Empty fields are stored as "", never null.
        personalRecord.setXm(TextUtils.isEmpty(etName.getText()) ? "" : etName.getText().toString());
        personalRecord.setZjhm(TextUtils.isEmpty(etIdCardNO.getText()) ? "" : etIdCardNO.getText().toString());
        personalRecord.setGzdwmc(TextUtils.isEmpty(etEmployer.getText()) ? "" : etEmployer.getText().toString());
        personalRecord.setDhhm(TextUtils.isEmpty(etMobile.getText()) ? "" : etMobile.getText().toString());
        personalRecord.setLxrxm(TextUtils.isEmpty(etContactName.getText()) ? "" : etContactName.getText().toString());
        personalRecord.setLxrdh(TextUtils.isEmpty(etContactMobile.getText()) ? "" : etContactMobile.getText().toString());

        //人群分类
        StringBuilder crowdClassify = new StringBuilder(); //里面人群类型名字
        // Joins the names currently shown; picker codes were already written into the record when
        // chosen.
        for (String crowdName : selectCrowdClassifyNames) {
            crowdClassify.append(crowdName).append(",");
        }
        // Names are comma-joined, so ["A","B"] gives "A,B". With no names, rqfl is cleared once
        // the categories are loaded.
        if (crowdClassify.length() > 0) {
            //去掉最后一个逗号
            crowdClassify.deleteCharAt(crowdClassify.length() - 1);
            // Stores the joined names without the trailing comma.
            personalRecord.setRqfl(crowdClassify.toString());
        } else if (crowdClassifyList.size() > 0) {
            // An empty selection clears rqfl only when categories are loaded; with none loaded the
            // record keeps its old value.
            personalRecord.setRqfl("");
        }
        // True means all checks passed and the record holds the current form values.
        return true;
    }
//----验证及数据准备 }
}
