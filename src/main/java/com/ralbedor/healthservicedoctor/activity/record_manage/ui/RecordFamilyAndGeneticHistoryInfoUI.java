/*
 * Binds one section of a personal health record form to a PersonalRecord: past history, family
 * history for four kinds of relatives, genetic history, disability and four living-environment
 * items. showInitLayout looks up the views once and registers this object as their click listener.
 * updateDataWhenEditRecord then fills the views from the record. Clicks open pickers or
 * PastHistoryActivity, and each confirmed choice is written into personalRecord at once and
 * redrawn. validAndSetRecordData copies the typed genetic history in at save time, and
 * onActivityResult stores the past-history lists sent back. Every view field stays null until
 * showInitLayout has run, so it must come first.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.record_manage.PastHistoryActivity;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.RecordPublicMethods;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.jw.JWJBSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSSSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSXSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWWSSBean;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.RecylerViewAndInputWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.RecylerViewWithGridLayoutWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordFamilyAndGeneticHistoryInfoUI implements View.OnClickListener, ItemChooseUtil.OnChooseListener {

    /**
     * Request code used when PastHistoryActivity is started from onClick. onActivityResult matches
     * the same value, so both places must keep using this constant.
     */
    public static final int REQUEST_JWSCODE = 102;
    private Activity activity;
    private RecordPublicMethods recordPublicMethods;
    private PersonalRecord personalRecord = null;
    private View rootView;
    /**
     * Names of the fuel types currently checked, kept apart from the record strings.
     * showFuelTypeDialog reads it to pre-check entries and rewrites it on submit, and
     * updateDataWhenEditRecord reloads it from the record's stored fuel names.
     */
    private List<String> fuelTypeNames = new ArrayList<>();
    /**
     * Set at the end of findViews so that a second showInitLayout call does not look up the views
     * again or register the listeners twice.
     */
    private boolean init = false;
    //已签约档案的既往史是否可编辑
    private boolean isRecordCanEditInSignState = false;


    /**
     * Only stores references and builds the helper, with no view lookup. The record passed here is
     * used until updateDataWhenEditRecord replaces it, and the dialog callbacks read the field at
     * the time they run, so they always see the current record.
     */
    public RecordFamilyAndGeneticHistoryInfoUI(Activity activity, View rootView, PersonalRecord personalRecord) {
        this.activity = activity;
        this.rootView = rootView;
        this.personalRecord = personalRecord;
        recordPublicMethods = new RecordPublicMethods(this.activity);
    }

    /**
     * Must run before setIsEditState, updateDataWhenEditRecord, validAndSetRecordData or any
     * click, because those use view fields that only findViews assigns. Later calls do nothing.
     */
    public void showInitLayout() {
        findViews();
    }

    /**
     * 初始化视图控件
     */
    private void  findViews() {
        // Also returns early on a null rootView. init then stays false, so a later call does no
        // work either unless rootView is set.
        if (init || rootView == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.past_history_category_layout).findViewById(R.id.item_title)).setText("既往史");
        past_history_layout = rootView.findViewById(R.id.past_history_layout);
        ((TextView) past_history_layout.findViewById(R.id.item_title)).setText("既往史");
        tvPastHistory = (TextView) past_history_layout.findViewById(R.id.item_detail);
        tvPastHistory.setText("查看");

        ((TextView) rootView.findViewById(R.id.family_medical_history_category_layout).findViewById(R.id.item_title)).setText("家族史");
        father_medical_history_layout = rootView.findViewById(R.id.father_medical_history_layout);
        ((TextView) father_medical_history_layout.findViewById(R.id.item_title)).setText("父亲");
        // Multi-choice rows (the relatives, disability and fuel type) show their choices as tags
        // in a FlexboxLayout. Single-choice rows show one name in their item_detail TextView.
        fltyFatherMedical = father_medical_history_layout.findViewById(R.id.rlty_tag_group);
        ivFatherMedical = (ImageView) father_medical_history_layout.findViewById(R.id.iv_right_arrow);
        mother_medical_history_layout = rootView.findViewById(R.id.mother_medical_history_layout);
        ((TextView) mother_medical_history_layout.findViewById(R.id.item_title)).setText("母亲");
        fltyMotherMedical = mother_medical_history_layout.findViewById(R.id.rlty_tag_group);
        ivMotherMedical = (ImageView) mother_medical_history_layout.findViewById(R.id.iv_right_arrow);
        brothers_and_sisters_medical_history_layout = rootView.findViewById(R.id.brothers_and_sisters_medical_history_layout);
        ((TextView) brothers_and_sisters_medical_history_layout.findViewById(R.id.item_title)).setText("兄弟姐妹");
        fltyBrothersAndSistersMedical = brothers_and_sisters_medical_history_layout.findViewById(R.id.rlty_tag_group);
        ivBrothersAndSistersMedical = (ImageView) brothers_and_sisters_medical_history_layout.findViewById(R.id.iv_right_arrow);
        childs_medical_history_layout = rootView.findViewById(R.id.childs_medical_history_layout);
        ((TextView) childs_medical_history_layout.findViewById(R.id.item_title)).setText("子女");
        fltyChildsMedical = childs_medical_history_layout.findViewById(R.id.rlty_tag_group);
        ivChildsMedical = (ImageView) childs_medical_history_layout.findViewById(R.id.iv_right_arrow);

        ((TextView) rootView.findViewById(R.id.genetic_history_category_layout).findViewById(R.id.item_title)).setText("遗传病史");
        genetic_history_layout = rootView.findViewById(R.id.genetic_history_layout);
        ((TextView) genetic_history_layout.findViewById(R.id.item_title)).setText("遗传病史");
        // In the genetic history row the item_detail child is cast to ClearEditText, because this
        // is the only free-text row. validAndSetRecordData reads its text.
        etGeneticHistory = (ClearEditText) genetic_history_layout.findViewById(R.id.item_detail);
        etGeneticHistory.setHint("如果有遗传病史请输入");

        ((TextView) rootView.findViewById(R.id.deformity_info_category_layout).findViewById(R.id.item_title)).setText("残疾情况");
        deformity_info_layout = rootView.findViewById(R.id.deformity_info_layout);
        ((TextView) deformity_info_layout.findViewById(R.id.item_title)).setText("残疾情况");
        fltyDeformity = deformity_info_layout.findViewById(R.id.rlty_tag_group);
        ivDeformity = (ImageView) deformity_info_layout.findViewById(R.id.iv_right_arrow);

        ((TextView) rootView.findViewById(R.id.living_environment_category_layout).findViewById(R.id.item_title)).setText("生活环境");
        kitchen_exhaust_layout = rootView.findViewById(R.id.kitchen_exhaust_layout);
        ((TextView) kitchen_exhaust_layout.findViewById(R.id.item_title)).setText("厨房排风设施");
        tvKitchenExhaust = (TextView) kitchen_exhaust_layout.findViewById(R.id.item_detail);
        tvKitchenExhaust.setHint("请选择厨房排风设施");
        fuel_type_layout = rootView.findViewById(R.id.fuel_type_layout);
        ((TextView) fuel_type_layout.findViewById(R.id.item_title)).setText("燃料类型");
        fltyFuelType = fuel_type_layout.findViewById(R.id.rlty_tag_group);
        ivFuelType = (ImageView) fuel_type_layout.findViewById(R.id.iv_right_arrow);
        drinking_water_layout = rootView.findViewById(R.id.drinking_water_layout);
        ((TextView) drinking_water_layout.findViewById(R.id.item_title)).setText("饮水");
        tvDrinkingWater = (TextView) drinking_water_layout.findViewById(R.id.item_detail);
        tvDrinkingWater.setHint("请选择饮水");
        toilet_layout = rootView.findViewById(R.id.toilet_layout);
        ((TextView) toilet_layout.findViewById(R.id.item_title)).setText("厕所");
        tvToilet = (TextView) toilet_layout.findViewById(R.id.item_detail);
        tvToilet.setHint("请选择厕所");
        poultry_pen_layout = rootView.findViewById(R.id.poultry_pen_layout);
        ((TextView) poultry_pen_layout.findViewById(R.id.item_title)).setText("禽畜栏");
        tvPoultryPen = (TextView) poultry_pen_layout.findViewById(R.id.item_detail);
        tvPoultryPen.setHint("请选择禽畜栏");

        // Past history, the five multi-choice rows and the three single-choice rows all route to
        // onClick. The genetic history row gets no listener because the user types into it
        // directly.
        past_history_layout.setOnClickListener(this);
        father_medical_history_layout.setOnClickListener(this);
        mother_medical_history_layout.setOnClickListener(this);
        brothers_and_sisters_medical_history_layout.setOnClickListener(this);
        childs_medical_history_layout.setOnClickListener(this);
        deformity_info_layout.setOnClickListener(this);

        kitchen_exhaust_layout.setOnClickListener(this);
        fuel_type_layout.setOnClickListener(this);
        drinking_water_layout.setOnClickListener(this);
        toilet_layout.setOnClickListener(this);
        poultry_pen_layout.setOnClickListener(this);

        // Set only after every lookup and listener above has run, so an exception part-way through
        // leaves init false.
        init = true;
    }

    /**
     * 更新该界面内容的编辑状态
     */
    public void setIsEditState(boolean isEditState) {
        // Disabling a row stops its clicks from reaching onClick, and the arrow or drawable is
        // hidden to match. past_history_layout is not toggled here, so past history stays
        // clickable, and its editability is passed to PastHistoryActivity instead.
        father_medical_history_layout.setEnabled(isEditState);
        ivFatherMedical.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        mother_medical_history_layout.setEnabled(isEditState);
        ivMotherMedical.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        brothers_and_sisters_medical_history_layout.setEnabled(isEditState);
        ivBrothersAndSistersMedical.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        childs_medical_history_layout.setEnabled(isEditState);
        ivChildsMedical.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        // In read-only mode the hint is cleared and the field disabled, so an empty field shows
        // blank rather than an input prompt.
        etGeneticHistory.setHint(isEditState ? "如果有遗传病史请输入" : "");
        etGeneticHistory.setEnabled(isEditState);
        deformity_info_layout.setEnabled(isEditState);
        ivDeformity.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        kitchen_exhaust_layout.setEnabled(isEditState);
        // Single-choice rows have no separate arrow ImageView, so the arrow is a right compound
        // drawable on the TextView itself. Passing 0 removes it.
        tvKitchenExhaust.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditState ? R.drawable.nim_arrow_right : 0, 0);
        tvKitchenExhaust.setHint(isEditState ? "请选择厨房排风设施" : "");
        fuel_type_layout.setEnabled(isEditState);
        ivFuelType.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        drinking_water_layout.setEnabled(isEditState);
        tvDrinkingWater.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditState ? R.drawable.nim_arrow_right : 0, 0);
        tvDrinkingWater.setHint(isEditState ? "请选择饮水" : "");
        toilet_layout.setEnabled(isEditState);
        tvToilet.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditState ? R.drawable.nim_arrow_right : 0, 0);
        tvToilet.setHint(isEditState ? "请选择厕所" : "");
        poultry_pen_layout.setEnabled(isEditState);
        tvPoultryPen.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditState ? R.drawable.nim_arrow_right : 0, 0);
        tvPoultryPen.setHint(isEditState ? "请选择禽畜栏" : "");
    }

    /**
     * 根据档案编辑的状态判断病史等是否可以编辑。
     *
     * @param isRecordCanEditInSignState 已签约档案的既往史是否可编辑
     */
    public void updateRecordEditState(boolean isRecordCanEditInSignState) {
        // Only stored here. onClick reads the flag when past history is opened for a record whose
        // Qyzt is "1" or "3".
        this.isRecordCanEditInSignState = isRecordCanEditInSignState;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the row id. The same id is passed to ItemChooseUtil for single-choice rows
        // and comes back as viewID in onChooseListener, which tells those rows apart.
        switch (view.getId()) {
            case R.id.past_history_layout:
                //签约状态为1或3时按传入的编辑状态，否则可编辑
                if (personalRecord.getQyzt().equals("1") || personalRecord.getQyzt().equals("3")) {
                    PastHistoryActivity.startActivityForResult(activity, personalRecord.getJWJBS(), personalRecord.getJWSSS()
                            , personalRecord.getJWWSS(), personalRecord.getJWSXS(), personalRecord.getGrdaid(), isRecordCanEditInSignState, REQUEST_JWSCODE);
                } else {
                    // Any Qyzt value other than "1" or "3" opens past history as editable,
                    // whatever updateDataWhenEditRecord or updateRecordEditState set.
                    PastHistoryActivity.startActivityForResult(activity, personalRecord.getJWJBS(), personalRecord.getJWSSS()
                            , personalRecord.getJWWSS(), personalRecord.getJWSXS(), personalRecord.getGrdaid(), true, REQUEST_JWSCODE);
                }
                break;
            // The relative label passed here also works as the dispatch key in
            // showFamilyHistoryDialog, in its submit callback and in
            // updateDataWhenEditFlexboxLayout. All four must use exactly the same string, for
            // example "父亲".
            case R.id.father_medical_history_layout:
                showFamilyHistoryDialog("父亲");
                break;
            case R.id.mother_medical_history_layout:
                showFamilyHistoryDialog("母亲");
                break;
            case R.id.brothers_and_sisters_medical_history_layout:
                showFamilyHistoryDialog("兄弟姐妹");
                break;
            case R.id.childs_medical_history_layout:
                showFamilyHistoryDialog("子女");
                break;
            case R.id.deformity_info_layout:
                showDisabilityDialog();
                break;
            case R.id.kitchen_exhaust_layout:
                // The target TextView is passed along with this listener and the row id. The
                // chosen result still comes back through onChooseListener, which sets that view's
                // text and the record field.
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_KITCHEN_EXHAUST, this, view.getId(), tvKitchenExhaust);
                break;
            case R.id.fuel_type_layout:
                // Fuel type is multi-choice, so it uses its own grid window instead of the
                // single-choice popup from ItemChooseUtil.
                showFuelTypeDialog();
                break;
            case R.id.drinking_water_layout:
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_DRINKING_WATER, this, view.getId(), tvDrinkingWater);
                break;
            case R.id.toilet_layout:
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_TOILET, this, view.getId(), tvToilet);
                break;
            case R.id.poultry_pen_layout:
                ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemChooseUtil.ItemType.ITEM_POULTRY_PEN, this, view.getId(), tvPoultryPen);
                break;
        }
    }


    /**
     * Stores the option's number, not its name, in the record, even in fields whose names end in
     * mc. updateDataWhenEditRecord turns those numbers back into names with getNameByNO. A null
     * choice leaves both the view and the record unchanged.
     */
    @Override
    public void onChooseListener(SingleChooseWheelData singleChooseWheelData, int viewID) {
        if (singleChooseWheelData == null) {
            return;
        }
        switch (viewID) {
            case R.id.kitchen_exhaust_layout:
                tvKitchenExhaust.setText(singleChooseWheelData.getName());
                // For example, picking an option whose name is N and whose number is 2 shows N and
                // stores 2 in Cfpfssmc.
                personalRecord.setCfpfssmc(singleChooseWheelData.getNo());
                break;
            case R.id.drinking_water_layout:
                tvDrinkingWater.setText(singleChooseWheelData.getName());
                personalRecord.setYsmc(singleChooseWheelData.getNo());
                break;
            case R.id.toilet_layout:
                tvToilet.setText(singleChooseWheelData.getName());
                personalRecord.setCsmc(singleChooseWheelData.getNo());
                break;
            case R.id.poultry_pen_layout:
                tvPoultryPen.setText(singleChooseWheelData.getName());
                personalRecord.setQxlmc(singleChooseWheelData.getNo());
                break;
        }
    }

    /**
     * Each relative keeps three parallel fields in the record: a §-joined code string (…dm), a
     * §-joined name string (…mc) and a free-text other value (…QT). The stored names are split on
     * § to pre-check the window, and a type matching no branch leaves an empty pre-check list and
     * an empty other value.
     */
    private void showFamilyHistoryDialog(final String type) {
        List<String> linkCheckDatas = new ArrayList<>();
        String otherName = "";

        if (type.equals("父亲")) {
            linkCheckDatas = recordPublicMethods.stringSplitToList(personalRecord.getFqbsmc(), "§");
            otherName = personalRecord.getFQBSQT();
        } else if (type.equals("母亲")) {
            linkCheckDatas = recordPublicMethods.stringSplitToList(personalRecord.getMqbsmc(), "§");
            otherName = personalRecord.getMQBSQT();
        } else if (type.equals("兄弟姐妹")) {
            linkCheckDatas = recordPublicMethods.stringSplitToList(personalRecord.getTbbsmc(), "§");
            otherName = personalRecord.getTBBSQT();
        } else if (type.equals("子女")) {
            linkCheckDatas = recordPublicMethods.stringSplitToList(personalRecord.getZnbsmc(), "§");
            otherName = personalRecord.getZNBSQT();
        }

        Resources res = activity.getResources();
        // The three arrays come from resources. The window receives the main and other item lists
        // for display and the code array so that submit can return codes along with names.
        String[] diseaseMainItems = res.getStringArray(R.array.family_history_main);
        String[] diseaseOtherItems = res.getStringArray(R.array.family_history_other);
        String[] diseaseNameCodes = res.getStringArray(R.array.family_history_name_code);

        RecylerViewAndInputWindow recylerViewAndInputWindow = new RecylerViewAndInputWindow(activity
                , Arrays.asList(diseaseMainItems), Arrays.asList(diseaseOtherItems)
                , linkCheckDatas, diseaseNameCodes, otherName, "家族史选择", false);
        // Registers "无" (none) through openFliterCondition before the callback is set and the
        // window is shown.
        recylerViewAndInputWindow.openFliterCondition("无");
        recylerViewAndInputWindow.setRecylerviewOperation(new RecylerViewAndInputWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List<String> checkDatasNames, List<String> checkDatasNameCodes, String otherName) {
                if (type.equals("父亲")) {
                    personalRecord.setFqbsdm(recordPublicMethods.listToStringWithCharacter(checkDatasNameCodes, "§"));
                    personalRecord.setFqbsmc(recordPublicMethods.listToStringWithCharacter(checkDatasNames, "§"));
                    personalRecord.setFQBSQT(otherName);
                } else if (type.equals("母亲")) {
                    personalRecord.setMqbsdm(recordPublicMethods.listToStringWithCharacter(checkDatasNameCodes, "§"));
                    personalRecord.setMqbsmc(recordPublicMethods.listToStringWithCharacter(checkDatasNames, "§"));
                    personalRecord.setMQBSQT(otherName);
                } else if (type.equals("兄弟姐妹")) {
                    personalRecord.setTbbsdm(recordPublicMethods.listToStringWithCharacter(checkDatasNameCodes, "§"));
                    personalRecord.setTbbsmc(recordPublicMethods.listToStringWithCharacter(checkDatasNames, "§"));
                    personalRecord.setTBBSQT(otherName);
                } else if (type.equals("子女")) {
                    personalRecord.setZnbsdm(recordPublicMethods.listToStringWithCharacter(checkDatasNameCodes, "§"));
                    personalRecord.setZnbsmc(recordPublicMethods.listToStringWithCharacter(checkDatasNames, "§"));
                    personalRecord.setZNBSQT(otherName);
                }
                updateDataWhenEditFlexboxLayout(type);
            }
        });
        // Anchored to the activity's decor view at the bottom of the screen, so the window does
        // not depend on which row was tapped.
        recylerViewAndInputWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same flow as the family history dialog, but using the single disability field set (Cjdm,
     * Cjmc, CJQT) and the disability arrays.
     */
    private void showDisabilityDialog() {
        List<String> linkCheckDatas = new ArrayList<>();
        String otherName = "";
        // The empty list and string assigned above are replaced at once, so the pre-check state
        // always comes from Cjmc and CJQT.
        linkCheckDatas = recordPublicMethods.stringSplitToList(personalRecord.getCjmc(), "§");
        otherName = personalRecord.getCJQT();

        Resources res = activity.getResources();
        String[] diseaseMainItems = res.getStringArray(R.array.disability_main);
        String[] diseaseOtherItems = res.getStringArray(R.array.disability_other);
        String[] diseaseNameCodes = res.getStringArray(R.array.disability_name_code);

        RecylerViewAndInputWindow recylerViewAndInputWindow = new RecylerViewAndInputWindow(activity
                , Arrays.asList(diseaseMainItems), Arrays.asList(diseaseOtherItems)
                , linkCheckDatas, diseaseNameCodes, otherName, "残疾情况选择", false);
        // Uses "无残疾" (no disability) in place of the family history dialog's "无".
        recylerViewAndInputWindow.openFliterCondition("无残疾");
        recylerViewAndInputWindow.setRecylerviewOperation(new RecylerViewAndInputWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List<String> checkDatasNames, List<String> checkDatasNameCodes, String otherName) {
                personalRecord.setCjdm(recordPublicMethods.listToStringWithCharacter(checkDatasNameCodes, "§"));
                personalRecord.setCjmc(recordPublicMethods.listToStringWithCharacter(checkDatasNames, "§"));
                personalRecord.setCJQT(otherName);
                // "残疾" is the key updateDataWhenEditFlexboxLayout uses to redraw only the
                // disability tags.
                updateDataWhenEditFlexboxLayout("残疾");
            }
        });
        recylerViewAndInputWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Works on the CrowdCategory objects in ItemChooseUtil.getInstance().fuelTypeDataList
     * directly. Their check flags are set here and read back on submit, so no copy of the options
     * is made.
     */
    private void showFuelTypeDialog() {
        // With no fuel type options loaded, the tap does nothing and no window appears.
        if (ItemChooseUtil.getInstance().fuelTypeDataList.size() == 0) {
            return;
        }

        // Pre-checks an option only when its name is non-empty and appears in fuelTypeNames. For
        // example, with fuelTypeNames ["A"], option A is checked and all others are cleared, even
        // if they were checked by an earlier session.
        for (CrowdCategory crowdCategory : ItemChooseUtil.getInstance().fuelTypeDataList) {
            crowdCategory.setCheck(!TextUtils.isEmpty(crowdCategory.getName()) && !fuelTypeNames.isEmpty() && fuelTypeNames.contains(crowdCategory.getName()));
        }

        RecylerViewWithGridLayoutWindow recylerViewWindow = new RecylerViewWithGridLayoutWindow<>(
                activity, ItemChooseUtil.getInstance().fuelTypeDataList, "燃料类型");
        recylerViewWindow.setRecylerviewOperation(new RecylerViewWithGridLayoutWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List list) {
                // A null or empty list returns before anything changes, so fuelTypeNames, the
                // record and the tags keep their earlier values.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // fuelTypeNames is rebuilt from the checked entries in list order, so the tags
                // drawn below match the names written to Rllxmc.
                fuelTypeNames.clear();
                StringBuilder names = new StringBuilder();
                StringBuilder codes = new StringBuilder();
                // Names and codes are appended in the same pass, so the nth name in Rllxmc lines
                // up with the nth code in Rllxdm.
                for (Object object : list) {
                    CrowdCategory dataset = (CrowdCategory) object;
                    if (dataset.isCheck()) {
                        fuelTypeNames.add(dataset.getName());
                        names.append(dataset.getName()).append("§");
                        codes.append(dataset.getLabelCode()).append("§");
                    }
                }
                // Removes the trailing separator. Example: checked A and B give "A§B" for names
                // and the matching codes in the same order. Both record fields are cleared when
                // no entry is checked.
                if (names.length() > 0 && codes.length() > 0) {
                    names.deleteCharAt(names.length() - 1);
                    codes.deleteCharAt(codes.length() - 1);
                    personalRecord.setRllxmc(names.toString());
                    personalRecord.setRllxdm(codes.toString());
                } else {
                    personalRecord.setRllxmc("");
                    personalRecord.setRllxdm("");
                }
                // Fuel type tags are drawn from the in-memory list with an empty other value,
                // since fuel type has no free-text field.
                recordPublicMethods.showCommonTagView(fltyFuelType, fuelTypeNames, "");
            }
        });
        recylerViewWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 封装家族史、残疾情况多选更新标签。
     *
     * @param operationType 多选的flexboxLayout更新方式。1.全部，2.更新某一个flexboxLayout
     */
    private void updateDataWhenEditFlexboxLayout(String operationType) {
        // "全部" redraws all five tag groups from the record, and is used after a whole record is
        // loaded. Any other key redraws only its own group, and a key that matches nothing redraws
        // nothing. Each group gets its §-split names plus its other text.
        if (operationType.equals("全部")) {
            recordPublicMethods.showCommonTagView(fltyFatherMedical, recordPublicMethods.stringSplitToList(personalRecord.getFqbsmc(), "§"), personalRecord.getFQBSQT());
            recordPublicMethods.showCommonTagView(fltyMotherMedical, recordPublicMethods.stringSplitToList(personalRecord.getMqbsmc(), "§"), personalRecord.getMQBSQT());
            recordPublicMethods.showCommonTagView(fltyBrothersAndSistersMedical, recordPublicMethods.stringSplitToList(personalRecord.getTbbsmc(), "§"), personalRecord.getTBBSQT());
            recordPublicMethods.showCommonTagView(fltyChildsMedical, recordPublicMethods.stringSplitToList(personalRecord.getZnbsmc(), "§"), personalRecord.getZNBSQT());
            recordPublicMethods.showCommonTagView(fltyDeformity, recordPublicMethods.stringSplitToList(personalRecord.getCjmc(), "§"), personalRecord.getCJQT());
        } else if (operationType.equals("父亲")) {
            recordPublicMethods.showCommonTagView(fltyFatherMedical, recordPublicMethods.stringSplitToList(personalRecord.getFqbsmc(), "§"), personalRecord.getFQBSQT());
        } else if (operationType.equals("母亲")) {
            recordPublicMethods.showCommonTagView(fltyMotherMedical, recordPublicMethods.stringSplitToList(personalRecord.getMqbsmc(), "§"), personalRecord.getMQBSQT());
        } else if (operationType.equals("兄弟姐妹")) {
            recordPublicMethods.showCommonTagView(fltyBrothersAndSistersMedical, recordPublicMethods.stringSplitToList(personalRecord.getTbbsmc(), "§"), personalRecord.getTBBSQT());
        } else if (operationType.equals("子女")) {
            recordPublicMethods.showCommonTagView(fltyChildsMedical, recordPublicMethods.stringSplitToList(personalRecord.getZnbsmc(), "§"), personalRecord.getZNBSQT());
        } else if (operationType.equals("残疾")) {
            recordPublicMethods.showCommonTagView(fltyDeformity, recordPublicMethods.stringSplitToList(personalRecord.getCjmc(), "§"), personalRecord.getCJQT());
        }
    }

    /**
     * Only REQUEST_JWSCODE is handled, and other codes are ignored. No result code is checked
     * here, so the caller must forward only results that should be applied.
     */
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case REQUEST_JWSCODE:
                // Unchecked cast: each extra holds the serialized list of that past-history bean.
                List<JWJBSBean> jwjbs = (List<JWJBSBean>) data.getSerializableExtra("jwjbs");
                List<JWSSSBean> jwsss = (List<JWSSSBean>) data.getSerializableExtra("jwsss");
                List<JWWSSBean> jwwss = (List<JWWSSBean>) data.getSerializableExtra("jwwss");
                List<JWSXSBean> jwsxs = (List<JWSXSBean>) data.getSerializableExtra("jwsxs");
                // The four lists replace the record's past-history lists as a whole. No view is
                // updated, because the past history row always shows the same "查看" label.
                personalRecord.setJWJBS(jwjbs);
                personalRecord.setJWSSS(jwsss);
                personalRecord.setJWWSS(jwwss);
                personalRecord.setJWSXS(jwsxs);
                break;
        }
    }

    /********************************************************档案数据处理************************************************************************/
    /**
     * 更新档案编辑的数据。
     */
    public void updateDataWhenEditRecord(PersonalRecord personalRecord) {
        // A null record is ignored, keeping the previous record and views.
        if (personalRecord == null) {
            return;
        }
        // Replaces the working record, so later picks, dialog submits and validAndSetRecordData
        // all write into this new object.
        this.personalRecord = personalRecord;

        // Runs before the single-choice texts are set. Loading a whole record redraws every family
        // and disability tag group with the "全部" key.
        updateDataWhenEditFlexboxLayout("全部");
        // The record holds option numbers for these four items, as stored by onChooseListener, so
        // each one is turned back into its display name first.
        String cfpfssName = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_KITCHEN_EXHAUST, personalRecord.getCfpfssmc());
        String ysName = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_DRINKING_WATER, personalRecord.getYsmc());
        String csNames = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_TOILET, personalRecord.getCsmc());
        String qxlNames = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_POULTRY_PEN, personalRecord.getQxlmc());
        // Fills the editable genetic history field from Ycbm. validAndSetRecordData later reads
        // the field back, so any text left unedited is saved again unchanged.
        etGeneticHistory.setText(personalRecord.getYcbm());
        tvKitchenExhaust.setText(cfpfssName);
        tvDrinkingWater.setText(ysName);
        tvToilet.setText(csNames);
        tvPoultryPen.setText(qxlNames);
        // Reloads fuelTypeNames from the record's stored fuel names with the § separator, so that
        // the tags and the next fuel-type dialog's pre-checks reflect this record.
        recordPublicMethods.commonSplitAndAssembleCollection(fuelTypeNames, personalRecord.getRllxmc(), "§");
        recordPublicMethods.showCommonTagView(fltyFuelType, fuelTypeNames, "");
    }

    /********************************************************数据是否有效****************************************************************/
    /**
     * 写入遗传病史数据，始终返回true。
     */
    public boolean validAndSetRecordData() {
        // The flag follows the text length. For example, "abc" sets Ycbs to "1" and Ycbm to "abc",
        // and an empty field sets "0" and "".
        personalRecord.setYcbs(etGeneticHistory.length() > 0 ? "1" : "0");
        personalRecord.setYcbm(TextUtils.isEmpty(etGeneticHistory.getText()) ? "" : etGeneticHistory.getText().toString());
        return true;
    }

    /***************************家族史、残疾等控件标签view********************************************************************************/
    private FlexboxLayout fltyFatherMedical;//父亲
    /**
     * Tag containers found in findViews. Each one is redrawn by showCommonTagView from either the
     * record's § strings or fuelTypeNames.
     */
    private FlexboxLayout fltyMotherMedical;//母亲
    private FlexboxLayout fltyBrothersAndSistersMedical;//兄弟姐妹
    private FlexboxLayout fltyChildsMedical;//子女
    private FlexboxLayout fltyDeformity;//残疾情况
    private FlexboxLayout fltyFuelType;//燃料类型

    /***************************到点击事件的view********************************************************************************/
    private View past_history_layout;
    /**
     * Clickable rows. setIsEditState enables or disables all of them except past_history_layout.
     */
    private View father_medical_history_layout;
    private View mother_medical_history_layout;
    private View brothers_and_sisters_medical_history_layout;
    private View childs_medical_history_layout;
    private View deformity_info_layout;
    private View kitchen_exhaust_layout;
    private View fuel_type_layout;
    private View drinking_water_layout;
    private View toilet_layout;
    private View poultry_pen_layout;

    /*************************************************************************************/
    private TextView tvPastHistory;
    /**
     * Value views for the genetic history text and the four single-choice rows. onChooseListener
     * and updateDataWhenEditRecord set their text.
     */
    private ClearEditText etGeneticHistory;
    private TextView tvKitchenExhaust;
    private TextView tvDrinkingWater;
    private TextView tvToilet;
    private TextView tvPoultryPen;

    /*********************************************************************************************/
    private View genetic_history_layout;
    /**
     * Arrow icons on the multi-choice rows, shown or hidden by setIsEditState. ivFuelType is
     * toggled there too, and genetic_history_layout is only used inside findViews.
     */
    private ImageView ivFatherMedical;
    private ImageView ivMotherMedical;
    private ImageView ivBrothersAndSistersMedical;
    private ImageView ivChildsMedical;
    private ImageView ivDeformity;
    private ImageView ivFuelType;
}
