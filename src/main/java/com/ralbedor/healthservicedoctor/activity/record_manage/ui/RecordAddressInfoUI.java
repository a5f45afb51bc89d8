/*
 * Drives the living-address and household-address part of a record form and keeps a PersonalRecord
 * in step with it. showInitLayout binds the views once; onClick then opens a cascading address
 * selector or a yes/no chooser. A selector result is written level by level into the record and
 * echoed in the labels, while two text watchers rebuild each read-only detail line from the chosen
 * address plus road, building and house number. initDefaultDataWhenCreateRecord or
 * updateDataWhenEditRecord fills the form beforehand, and validAndSetRecordData checks the record
 * and copies the typed fields into it before saving.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jdaddress.selector.SelectorItem;
import com.jdaddress.selector.listener.SelectorSubmitListener;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.SelectorViewModel;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.UserGroupInfo;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.record.AddressItem;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.SelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 建档-居住信息
 */
public class RecordAddressInfoUI implements View.OnClickListener {
    /**
     * Used as the owner of the address selector and the yes/no pop-up window.
     */
    private Activity activity;
    private View rootView;
    /**
     * Read once from UserSession when the object is built, so a later change to the session is not
     * seen here; null makes initDefaultDataWhenCreateRecord do nothing.
     */
    private UserInfo userInfo = null;
    /**
     * Receives every address choice and typed field. updateDataWhenEditRecord can swap it for
     * another record, and later writes go to the new one.
     */
    private PersonalRecord personalRecord = null;

    /**
     * Holds the last chain chosen or loaded for the living address. It is handed back to the
     * selector each time the living dialog opens, and it is replaced whole after a new choice.
     */
    private List<SelectorItem> residentialSelectorItemList = new ArrayList<>();//居住地
    /**
     * Same role as the living list, for the household address dialog.
     */
    private List<SelectorItem> householdSelectorItemList = new ArrayList<>();//户籍地

    private View residential_address_layout, residential_road_layout, residential_building_number_layout
            , residential_detail_layout;
    /**
     * Container for every household-address row; it is hidden when the household is marked local
     * and shown otherwise.
     */
    private View household_address_group;
    private View is_local_household_layout, household_address_layout, household_road_layout
            , household_building_number_layout, household_detail_layout;
    private TextView tvResidentialAddress, tvResidentialDetailAddress, tvIsLocalHousehold, tvHouseholdAddress
            , tvHouseholdDetailAddress;
    private ClearEditText etResidentialRoad, etResidentialBuildingNumber, etResidentialHouseNumber, etHouseholdRoad
            , etHouseholdBuildingNumber, etHouseholdHouseNumber;

    private View household_house_number_layout;
    private View residential_house_number_layout;
    /**
     * Set once findViews has run, so a repeat call does not bind the views twice or add a second
     * copy of each text watcher.
     */
    private boolean init = false;

    /*居住地详细地址监听*/
    private TextWatcher textWatcherResidential = new TextWatcher() {
        // Only onTextChanged does work. The other two callbacks stay empty, so the detail line
        // updates while a key is being typed.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilds the detail line from the address plus the three inputs, skipping empty
            // parts. "号" follows the building number and "室" follows the house number. For
            // example, address "A区", road "B路", building "3" and house "201" give "A区B路3号201室".
            // With only the address, the detail equals the address. The watcher is attached to the
            // three edit fields only, and a new address choice calls it directly.
            StringBuilder sb = new StringBuilder();
            if (tvResidentialAddress.length() > 0)
                sb.append(tvResidentialAddress.getText());

            if (etResidentialRoad.length() > 0)
                sb.append(etResidentialRoad.getText());

            if (etResidentialBuildingNumber.length() > 0) {
                sb.append(etResidentialBuildingNumber.getText());
                sb.append("号");
            }

            if (etResidentialHouseNumber.length() > 0) {
                sb.append(etResidentialHouseNumber.getText());
                sb.append("室");
            }

            tvResidentialDetailAddress.setText(sb.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /*户籍地详细地址监听*/
    private TextWatcher textWatcherHousehold = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Works the same way as the living-address watcher, but reads the household address label
        // and the household road, building and house fields. Given only building "5", it writes
        // "5号".
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            StringBuilder sb = new StringBuilder();
            if (tvHouseholdAddress.length() > 0)
                sb.append(tvHouseholdAddress.getText());

            if (etHouseholdRoad.length() > 0)
                sb.append(etHouseholdRoad.getText());

            if (etHouseholdBuildingNumber.length() > 0) {
                sb.append(etHouseholdBuildingNumber.getText());
                sb.append("号");
            }

            if (etHouseholdHouseNumber.length() > 0) {
                sb.append(etHouseholdHouseNumber.getText());
                sb.append("室");
            }

            tvHouseholdDetailAddress.setText(sb.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only stores references. No view is looked up until showInitLayout runs, so that method must
     * be called before any other public method, because each of them reads the view fields.
     */
    public RecordAddressInfoUI(Activity activity, View rootView, PersonalRecord personalRecord) {
        this.activity = activity;
        this.rootView = rootView;
        this.personalRecord = personalRecord;
        userInfo = UserSession.getInstance().getUserInfo();
    }

    /**
     * 展示界面
     */
    public void showInitLayout() {
        // Can be called more than once; the init flag in findViews makes later calls do nothing.
        findViews();
    }

    /**
     * 初始化界面控件
     */
    private void findViews() {
        // If rootView is null, the method returns and init stays false, so every view field
        // remains null.
        if (init || rootView == null) {
            return;
        }

        //-----------居住地信息-----------
        View residence_info_category_layout = rootView.findViewById(R.id.residence_info_category_layout);
        ((TextView) residence_info_category_layout.findViewById(R.id.item_title)).setText("居住信息");


        //居住地
        residential_address_layout = rootView.findViewById(R.id.residential_address_layout);
        ((TextView) residential_address_layout.findViewById(R.id.item_title)).setText("居住地址");
        // Each row layout reuses the ids item_title and item_detail, so each lookup goes through
        // its own row and not through rootView.
        tvResidentialAddress = residential_address_layout.findViewById(R.id.item_detail);
        tvResidentialAddress.setHint("请选择居住地址");

        //道路/小区
        residential_road_layout = rootView.findViewById(R.id.residential_road_layout);
        ((TextView) residential_road_layout.findViewById(R.id.item_title)).setText("道路/小区");
        etResidentialRoad = residential_road_layout.findViewById(R.id.item_detail);
        etResidentialRoad.setHint("请输入道路/小区");

        //楼号
        residential_building_number_layout = rootView.findViewById(R.id.residential_building_number_layout);
        ((TextView) residential_building_number_layout.findViewById(R.id.item_title)).setText("楼号");
        etResidentialBuildingNumber = residential_building_number_layout.findViewById(R.id.item_detail);
        etResidentialBuildingNumber.setHint("请输入楼号");

        //门牌号
        residential_house_number_layout = rootView.findViewById(R.id.residential_house_number_layout);
        ((TextView) residential_house_number_layout.findViewById(R.id.item_title)).setText("门牌号");
        etResidentialHouseNumber = residential_house_number_layout.findViewById(R.id.item_detail);
        etResidentialHouseNumber.setHint("请输入门牌号");

        //详细地址
        residential_detail_layout = rootView.findViewById(R.id.residential_detail_layout);
        ((TextView) residential_detail_layout.findViewById(R.id.item_title)).setText("详细地址");
        // The detail row only shows the combined text built by the watcher. It gets no hint and is
        // limited to two lines.
        tvResidentialDetailAddress = residential_detail_layout.findViewById(R.id.item_detail);
        //让居住地详细地址占两行
        tvResidentialDetailAddress.setMaxLines(2);
        // Clears the drawables around the detail text, so the read-only row has no arrow.
        tvResidentialDetailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        //-----------居住地信息-----------

        //-----------户籍信息-----------
        View household_info_category_layout = rootView.findViewById(R.id.household_info_category_layout);
        ((TextView) household_info_category_layout.findViewById(R.id.item_title)).setText("户籍信息");

        //是否本地户籍
        is_local_household_layout = rootView.findViewById(R.id.is_local_household_layout);
        ((TextView) is_local_household_layout.findViewById(R.id.item_title)).setText("是否本地户籍");
        tvIsLocalHousehold = is_local_household_layout.findViewById(R.id.item_detail);

        // Looked up once here and shown or hidden later by the yes/no choice and by
        // updateDataWhenEditRecord.
        household_address_group = rootView.findViewById(R.id.household_address_group);
        //------户籍地信息--------
        //户籍地
        household_address_layout = rootView.findViewById(R.id.household_address_layout);
        ((TextView) household_address_layout.findViewById(R.id.item_title)).setText("户籍地址");
        tvHouseholdAddress = household_address_layout.findViewById(R.id.item_detail);
        tvHouseholdAddress.setHint("请选择户籍地址");

        //道路/小区
        household_road_layout = rootView.findViewById(R.id.household_road_layout);
        ((TextView) household_road_layout.findViewById(R.id.item_title)).setText("道路/小区");
        etHouseholdRoad = household_road_layout.findViewById(R.id.item_detail);
        etHouseholdRoad.setHint("请输入道路/小区");

        //楼号
        household_building_number_layout = rootView.findViewById(R.id.household_building_number_layout);
        ((TextView) household_building_number_layout.findViewById(R.id.item_title)).setText("楼号");
        etHouseholdBuildingNumber = household_building_number_layout.findViewById(R.id.item_detail);
        etHouseholdBuildingNumber.setHint("请输入楼号");

        household_house_number_layout = rootView.findViewById(R.id.household_house_number_layout);
        ((TextView) household_house_number_layout.findViewById(R.id.item_title)).setText("门牌号");
        etHouseholdHouseNumber = household_house_number_layout.findViewById(R.id.item_detail);
        etHouseholdHouseNumber.setHint("请输入门牌号");

        //详细地址
        household_detail_layout = rootView.findViewById(R.id.household_detail_layout);
        ((TextView) household_detail_layout.findViewById(R.id.item_title)).setText("详细地址");
        tvHouseholdDetailAddress = household_detail_layout.findViewById(R.id.item_detail);
        //户籍地详细地址占两行
        tvHouseholdDetailAddress.setMaxLines(2);
        tvHouseholdDetailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        //------户籍地信息--------
        //-----------户籍信息-----------

        //居住地详细地址不可编辑
        residential_detail_layout.setEnabled(false);

        //户籍地详细地址不可编辑
        household_detail_layout.setEnabled(false);

        // Only these three rows take clicks, and onClick handles exactly their ids. The detail
        // rows were disabled just above.
        residential_address_layout.setOnClickListener(this);
        is_local_household_layout.setOnClickListener(this);
        household_address_layout.setOnClickListener(this);


        // One watcher instance serves all three living fields, so an edit in any of them rebuilds
        // the whole detail line.
        etResidentialRoad.addTextChangedListener(textWatcherResidential);
        etResidentialBuildingNumber.addTextChangedListener(textWatcherResidential);
        etResidentialHouseNumber.addTextChangedListener(textWatcherResidential);

        etHouseholdRoad.addTextChangedListener(textWatcherHousehold);
        etHouseholdBuildingNumber.addTextChangedListener(textWatcherHousehold);
        etHouseholdHouseNumber.addTextChangedListener(textWatcherHousehold);

        // Set last, after every view and listener is in place.
        init = true;
    }

    /**
     * 设置编辑状态
     */
    public void setIsEditState(boolean isEditState) {
        // Turns the five tappable rows and the six edit fields on or off together. In edit mode
        // the tappable rows get a right arrow and every row gets its hint; otherwise arrows and
        // hints are removed. The detail rows are not touched and stay disabled.
        residential_address_layout.setEnabled(isEditState);
        tvResidentialAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditState ? R.drawable.nim_arrow_right : 0, 0);
        tvResidentialAddress.setHint(isEditState ? "请选择居住地址" : "");

        //居住地-道路/小区
        etResidentialRoad.setHint(isEditState ? "请输入道路/小区" : "");
        etResidentialRoad.setEnabled(isEditState);

        //居住地-楼号
        etResidentialBuildingNumber.setHint(isEditState ? "请输入楼号" : "");
        etResidentialBuildingNumber.setEnabled(isEditState);

        //居住地-门牌号
        etResidentialHouseNumber.setHint(isEditState ? "请输入门牌号" : "");
        etResidentialHouseNumber.setEnabled(isEditState);

        //是否本地户籍
        is_local_household_layout.setEnabled(isEditState);
        tvIsLocalHousehold.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditState ? R.drawable.nim_arrow_right : 0, 0);
        tvIsLocalHousehold.setHint(isEditState ? "请选择是否" : "");

        //户籍地
        household_address_layout.setEnabled(isEditState);
        tvHouseholdAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditState ? R.drawable.nim_arrow_right : 0, 0);
        tvHouseholdAddress.setHint(isEditState ? "请选择户籍地址" : "");

        //户籍地-道路/小区
        etHouseholdRoad.setHint(isEditState ? "请输入道路/小区" : "");
        etHouseholdRoad.setEnabled(isEditState);

        //户籍地-楼号
        etHouseholdBuildingNumber.setHint(isEditState ? "请输入楼号" : "");
        etHouseholdBuildingNumber.setEnabled(isEditState);

        //户籍地-门牌号
        etHouseholdHouseNumber.setHint(isEditState ? "请输入门牌号" : "");
        etHouseholdHouseNumber.setEnabled(isEditState);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row. Any other id falls through and nothing happens.
        switch (v.getId()) {
            case R.id.residential_address_layout://居住地地址选择
                showSelectAddressDialog("居住地");
                break;
            case R.id.is_local_household_layout://是否本地户籍选择
                // The chooser writes into tvIsLocalHousehold, which validAndSetRecordData reads
                // later to decide between "1" and "0".
                ItemChooseUtil.getInstance().showTwoChoicePopWindow(activity, tvIsLocalHousehold, new ItemChooseUtil.TwoChoiceListener() {
                    @Override
                    public void onChoiceResult(String data) {
                        // Choosing "是" hides the household rows, because on save the household
                        // fields are copied from the living address. Any other answer shows them
                        // again.
                        household_address_group.setVisibility(data.equals("是") ? View.GONE : View.VISIBLE);
                    }
                });
                break;
            case R.id.household_address_layout://户籍地地址选择
                showSelectAddressDialog("户籍地");
                break;
        }
    }

    /**
     * 选择居住地|户籍地
     */
    private void showSelectAddressDialog(String type) {
        // A new SelectorViewModel is made for every tap, and the listener below only ever refers
        // to this instance.
        final SelectorViewModel selectorViewModel = new SelectorViewModel(activity);
        // The string passed in chooses the list. "居住地" picks the living list and any other value
        // picks the household list, so the dialog opens with that type's previous chain.
        selectorViewModel.showSelector(5, type.equals("居住地") ? residentialSelectorItemList : householdSelectorItemList);
        selectorViewModel.setOnSelectedListener(new SelectorSubmitListener() {
            @Override
            public void onSelected(List<SelectorItem> selectorModelList) {
                // A null or empty result changes nothing and leaves the dialog open.
                if (selectorModelList != null && !selectorModelList.isEmpty()) {
                    // The record is filled first, because the labels below read the joined address
                    // back from it. The detail line is rebuilt from the new address together with
                    // road, building and house number, as an edit in one of those fields does.
                    initAddressDataForPersonalRecord(type, selectorModelList);
                    // The same "居住地" test as in the record writers sends the labels and saved
                    // lists to the matching side.
                    if (type.equals("居住地")) {
                        residentialSelectorItemList.clear();
                        residentialSelectorItemList.addAll(selectorModelList);
                        tvResidentialAddress.setText(personalRecord.getResidentialAddress());
                        textWatcherResidential.onTextChanged(null, 0, 0, 0);
                    } else {
                        householdSelectorItemList.clear();
                        householdSelectorItemList.addAll(selectorModelList);
                        tvHouseholdAddress.setText(personalRecord.getHouseholdAddress());
                        textWatcherHousehold.onTextChanged(null, 0, 0, 0);
                    }

                    // The dialog is closed only after a non-empty result has been applied.
                    SelectorDialog selectorDialog = selectorViewModel.getSelectorDialog();
                    if (null != selectorDialog) {
                        selectorDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 选择居住地|户籍地级联选择数据设置到PersonalRecord(一次选中、二次选中 -> 省市区街道)
     *
     * @param type             居住地\户籍地
     * @param selectorModelArr 级联选择结果
     */
    private void initAddressDataForPersonalRecord(String type, List<SelectorItem> selectorModelArr) {
        // Clearing all five levels first means a shorter chain leaves no old value behind. For
        // example, a three-item chain on top of an earlier five-item one sets levels 0 to 2 and
        // leaves levels 3 and 4 as "".
        clearAddressData(type);//先清空对应类型的地址数据
        // Each element must be an AddressItem, or the cast throws ClassCastException. Its
        // getObject value is stored as the code for that level.
        int size = selectorModelArr.size();
        for (int i = 0; i < size; i++) {
            AddressItem addressItem = (AddressItem) selectorModelArr.get(i);
            String code = addressItem.getObject();
            // The list index picks the level. Indexes 0 to 4 map to the five setter pairs, and any
            // item past index 4 is ignored.
            if (i == 0) {//一级选中 省（自治区、直辖市）
                if (type.equals("居住地")) {
                    personalRecord.setJzdShe(addressItem.getName());
                    personalRecord.setJzdShebm(code);
                } else {
                    personalRecord.setHjdShe(addressItem.getName());
                    personalRecord.setHjdShebm(code);
                }

            } else if (i == 1) {//二级选中 市(地区、州）
                if (type.equals("居住地")) {
                    personalRecord.setJzdShi(addressItem.getName());
                    personalRecord.setJzdShibm(code);
                } else {
                    personalRecord.setHjdShi(addressItem.getName());
                    personalRecord.setHjdShibm(code);
                }
            } else if (i == 2) {//三级选中  县（区）
                if (type.equals("居住地")) {
                    personalRecord.setJzdXia(addressItem.getName());
                    personalRecord.setJzdXiabm(code);
                } else {
                    personalRecord.setHjdXia(addressItem.getName());
                    personalRecord.setHjdXiabm(code);
                }
            } else if (i == 3) {//四级选中 乡（镇、街道）
                if (type.equals("居住地")) {
                    personalRecord.setJzdXng(addressItem.getName());
                    personalRecord.setJzdXngbm(code);
                } else {
                    personalRecord.setHjdXng(addressItem.getName());
                    personalRecord.setHjdXngbm(code);
                }
            } else if (i == 4) {//五级选中  居委会（村）
                if (type.equals("居住地")) {
                    personalRecord.setJzdJw(addressItem.getName());
                    personalRecord.setJzdJwbm(code);
                } else {
                    personalRecord.setHjdJw(addressItem.getName());
                    personalRecord.setHjdJwbm(code);
                }
            }
        }
    }

    /**
     * 选择居住地|户籍地级联选择数据设置到PersonalRecord之前需要先清空对应类型的地址数据
     *
     * @param type 居住地\户籍地
     */
    private void clearAddressData(String type) {
        // Writes "" to both the name and the code of every level on the chosen side, leaving the
        // other side unchanged.
        if (type.equals("居住地")) {
            personalRecord.setJzdShe("");
            personalRecord.setJzdShebm("");

            personalRecord.setJzdShi("");
            personalRecord.setJzdShibm("");

            personalRecord.setJzdXia("");
            personalRecord.setJzdXiabm("");

            personalRecord.setJzdXng("");
            personalRecord.setJzdXngbm("");

            personalRecord.setJzdJw("");
            personalRecord.setJzdJwbm("");
        } else {
            personalRecord.setHjdShe("");
            personalRecord.setHjdShebm("");

            personalRecord.setHjdShi("");
            personalRecord.setHjdShibm("");

            personalRecord.setHjdXia("");
            personalRecord.setHjdXiabm("");

            personalRecord.setHjdXng("");
            personalRecord.setHjdXngbm("");

            personalRecord.setHjdJw("");
            personalRecord.setHjdJwbm("");
        }

    }

    /**
     * 新建档案时，初始化居住地址、是否本地户籍(默认否)
     * <p>
     * 居住地地址默认为当前登录用户的地址
     */
    public void initDefaultDataWhenCreateRecord() {
        // Without a logged-in user, or with no group, no default is written and the form stays
        // empty.
        if (userInfo == null) {
            return;
        }
        //获取当前登录账号地址
        UserGroupInfo groupInfo = null;
        // Only the first group of the user is used, even when there are several.
        if (userInfo.getGroups() != null && userInfo.getGroups().size() > 0) {
            groupInfo = userInfo.getGroups().get(0);
        }

        if (groupInfo == null) {
            return;
        }

        //省
        residentialSelectorItemList.clear();
        // Each item gets the group's code as both id and code, matching how loadSelectorAddress
        // builds items from a saved record.
        AddressItem addressItem1 = new AddressItem();
        addressItem1.setId(groupInfo.getProvinceCode());
        addressItem1.setCode(groupInfo.getProvinceCode());
        addressItem1.setName(groupInfo.getProvinceName());
        residentialSelectorItemList.add(addressItem1);

        //市
        AddressItem addressItem2 = new AddressItem();
        addressItem2.setId(groupInfo.getCityCode());
        addressItem2.setCode(groupInfo.getCityCode());
        addressItem2.setName(groupInfo.getCityName());
        residentialSelectorItemList.add(addressItem2);

        //县
        AddressItem addressItem3 = new AddressItem();
        addressItem3.setId(groupInfo.getRegionCode());
        addressItem3.setCode(groupInfo.getRegionCode());
        addressItem3.setName(groupInfo.getRegionName());
        residentialSelectorItemList.add(addressItem3);

        //镇
        AddressItem addressItem4 = new AddressItem();
        addressItem4.setId(groupInfo.getStreetCode());
        addressItem4.setCode(groupInfo.getStreetCode());
        addressItem4.setName(groupInfo.getStreetName());
        residentialSelectorItemList.add(addressItem4);

        //-----居住地--------
        personalRecord.setJzdShe(groupInfo.getProvinceName());
        // Only four levels are filled from the group. The fifth living level is not set here, so
        // validAndSetRecordData reports it as missing until it is chosen or already present in the
        // record.
        personalRecord.setJzdShebm(groupInfo.getProvinceCode());

        personalRecord.setJzdShi(groupInfo.getCityName());
        personalRecord.setJzdShibm(groupInfo.getCityCode());

        personalRecord.setJzdXia(groupInfo.getRegionName());
        personalRecord.setJzdXiabm(groupInfo.getRegionCode());

        personalRecord.setJzdXng(groupInfo.getStreetName());
        personalRecord.setJzdXngbm(groupInfo.getStreetCode());
        //-----居住地--------

        tvResidentialAddress.setText(personalRecord.getResidentialAddress());
        // The default answer is "否". The household rows keep their current visibility, and
        // validAndSetRecordData will ask for a household address.
        tvIsLocalHousehold.setText("否");
    }

    /**
     * 编辑建档数据
     *
     * @param personalRecordNew 待编辑的档案
     */
    public void updateDataWhenEditRecord(PersonalRecord personalRecordNew) {
        // A null record leaves both the form and the current record unchanged.
        if (personalRecordNew == null) return;
        // The three edit fields are filled before the detail line, because setting each one fires
        // its watcher and rebuilds the detail. Setting the stored detail text last keeps the saved
        // value visible instead of the rebuilt one. The household block follows the same order.
        // The call to getHj() requires a non-null value, since equals is called on it.
        this.personalRecord = personalRecordNew;
        //居住地地址
        tvResidentialAddress.setText(personalRecord.getResidentialAddress());
        //居住地-道路/小区
        etResidentialRoad.setText(personalRecord.getJzdCun());
        //居住地-楼号
        etResidentialBuildingNumber.setText(personalRecord.getJzdLh());
        //居住地-门牌号
        etResidentialHouseNumber.setText(personalRecord.getJzdMph());
        //居住地-详细地址
        tvResidentialDetailAddress.setText(personalRecord.getJzdz());
        //是否本地户籍
        tvIsLocalHousehold.setText(personalRecord.getHj().equals("1") ? "是" : "否");
        // The rows are hidden or shown from the label that was just set, so the form matches what
        // the chooser would give for the same answer.
        household_address_group.setVisibility(tvIsLocalHousehold.getText().equals("是") ? View.GONE : View.VISIBLE);

        //户籍地地址
        tvHouseholdAddress.setText(personalRecord.getHouseholdAddress());
        //户籍地-道路/小区
        etHouseholdRoad.setText(personalRecord.getHjdCun());
        //户籍地-楼号
        etHouseholdBuildingNumber.setText(personalRecord.getHjdLh());
        //户籍地-门牌号
        etHouseholdHouseNumber.setText(personalRecord.getHjdMph());
        //户籍地-详细地址
        tvHouseholdDetailAddress.setText(personalRecord.getHkdz());

        // Rebuilds both saved chains, so the selectors open on the record's address and not on an
        // earlier choice.
        loadSelectorAddress();
    }

    /**
     * 加载选择器地址数据
     */
    private void loadSelectorAddress() {
        // Both lists are emptied first, so levels from an earlier record cannot remain.
        residentialSelectorItemList.clear();
        householdSelectorItemList.clear();
        //-----居住地--------
        if (!TextUtils.isEmpty(personalRecord.getJzdShe())) {
            // An empty name skips that level, so the list holds only filled levels in order. A
            // missing middle level therefore shifts the later levels to lower indexes.
            AddressItem addressItem1 = new AddressItem();
            addressItem1.setId(personalRecord.getJzdShebm());
            addressItem1.setCode(personalRecord.getJzdShebm());
            addressItem1.setName(personalRecord.getJzdShe());
            residentialSelectorItemList.add(addressItem1);
        }

        if (!TextUtils.isEmpty(personalRecord.getJzdShi())) {
            AddressItem addressItem2 = new AddressItem();
            addressItem2.setId(personalRecord.getJzdShibm());
            addressItem2.setCode(personalRecord.getJzdShibm());
            addressItem2.setName(personalRecord.getJzdShi());
            residentialSelectorItemList.add(addressItem2);
        }


        if (!TextUtils.isEmpty(personalRecord.getJzdXia())) {
            AddressItem addressItem3 = new AddressItem();
            addressItem3.setId(personalRecord.getJzdXiabm());
            addressItem3.setCode(personalRecord.getJzdXiabm());
            addressItem3.setName(personalRecord.getJzdXia());
            residentialSelectorItemList.add(addressItem3);
        }


        if (!TextUtils.isEmpty(personalRecord.getJzdXng())) {
            AddressItem addressItem4 = new AddressItem();
            addressItem4.setId(personalRecord.getJzdXngbm());
            addressItem4.setCode(personalRecord.getJzdXngbm());
            addressItem4.setName(personalRecord.getJzdXng());
            residentialSelectorItemList.add(addressItem4);
        }


        if (!TextUtils.isEmpty(personalRecord.getJzdJw())) {
            AddressItem addressItem5 = new AddressItem();
            addressItem5.setId(personalRecord.getJzdJwbm());
            addressItem5.setCode(personalRecord.getJzdJwbm());
            addressItem5.setName(personalRecord.getJzdJw());
            residentialSelectorItemList.add(addressItem5);
        }
        //-----居住地--------

        //-----户籍地--------
        if (!TextUtils.isEmpty(personalRecord.getHjdShe())) {
            AddressItem addressItem1 = new AddressItem();
            addressItem1.setId(personalRecord.getHjdShebm());
            addressItem1.setCode(personalRecord.getHjdShebm());
            addressItem1.setName(personalRecord.getHjdShe());
            householdSelectorItemList.add(addressItem1);
        }


        if (!TextUtils.isEmpty(personalRecord.getHjdShi())) {
            AddressItem addressItem2 = new AddressItem();
            addressItem2.setId(personalRecord.getHjdShibm());
            addressItem2.setCode(personalRecord.getHjdShibm());
            addressItem2.setName(personalRecord.getHjdShi());
            householdSelectorItemList.add(addressItem2);
        }


        if (!TextUtils.isEmpty(personalRecord.getHjdXia())) {
            AddressItem addressItem3 = new AddressItem();
            addressItem3.setId(personalRecord.getHjdXiabm());
            addressItem3.setCode(personalRecord.getHjdXiabm());
            addressItem3.setName(personalRecord.getHjdXia());
            householdSelectorItemList.add(addressItem3);
        }

        if (!TextUtils.isEmpty(personalRecord.getHjdXng())) {
            AddressItem addressItem4 = new AddressItem();
            addressItem4.setId(personalRecord.getHjdXngbm());
            addressItem4.setCode(personalRecord.getHjdXngbm());
            addressItem4.setName(personalRecord.getHjdXng());
            householdSelectorItemList.add(addressItem4);
        }

        if (!TextUtils.isEmpty(personalRecord.getHjdJw())) {
            AddressItem addressItem5 = new AddressItem();
            addressItem5.setId(personalRecord.getHjdJwbm());
            addressItem5.setCode(personalRecord.getHjdJwbm());
            addressItem5.setName(personalRecord.getHjdJw());
            householdSelectorItemList.add(addressItem5);
        }
        //-----户籍地--------
    }

    /**
     * 检验并设置居住信息数据
     *
     * @return 校验是否通过
     */
    public boolean validAndSetRecordData() {
        //-----------居住地-----------

        //请选择居住地-省（自治区、直辖市）
        if (TextUtils.isEmpty(personalRecord.getJzdShe())) {
            // The living levels are checked from the first to the fifth, and the first one missing
            // gives its toast and false. At that point none of the typed fields have been copied
            // into the record.
            ToastUtil.showLongToast("请选择居住地-省（自治区、直辖市）");
            return false;
        }

        //请选择居住地-市（地区、州）
        if (TextUtils.isEmpty(personalRecord.getJzdShi())) {
            ToastUtil.showLongToast("请选择居住地-市（地区、州）");
            return false;
        }

        //请选择居住地-县（区）
        if (TextUtils.isEmpty(personalRecord.getJzdXia())) {
            ToastUtil.showLongToast("请选择居住地-县（区）");
            return false;
        }

        //请选择居住地-乡（镇、街道）
        if (TextUtils.isEmpty(personalRecord.getJzdXng())) {
            ToastUtil.showLongToast("请选择居住地-乡（镇、街道）");
            return false;
        }

        //请选择居住地-居委
        if (TextUtils.isEmpty(personalRecord.getJzdJw())) {
            ToastUtil.showLongToast("请选择居住地-居委");
            return false;
        }

        // A null or empty field is stored as "", so the record gets an empty string rather than
        // null.
        personalRecord.setJzdCun(TextUtils.isEmpty(etResidentialRoad.getText()) ? "" : etResidentialRoad.getText().toString());
        personalRecord.setJzdLh(TextUtils.isEmpty(etResidentialBuildingNumber.getText()) ? "" : etResidentialBuildingNumber.getText().toString());
        personalRecord.setJzdMph(TextUtils.isEmpty(etResidentialHouseNumber.getText()) ? "" : etResidentialHouseNumber.getText().toString());
        // The detail line is saved as shown, that is, as the watcher last built it or as it was
        // loaded for editing.
        personalRecord.setJzdz(TextUtils.isEmpty(tvResidentialDetailAddress.getText()) ? "" : tvResidentialDetailAddress.getText().toString());
        //-----------居住地-----------


        //-----------户籍地(是否本地户籍 == 是，居住地 == 户籍地)-----------
        if (tvIsLocalHousehold.getText().equals("是")) {
            //是否本地户籍
            personalRecord.setHj("1");

            // For a local household every household level, code and typed field is overwritten
            // with the living value, so any household choice made earlier is discarded.
            personalRecord.setHjdShe(personalRecord.getJzdShe());
            personalRecord.setHjdShebm(personalRecord.getJzdShebm());

            personalRecord.setHjdShi(personalRecord.getJzdShi());
            personalRecord.setHjdShibm(personalRecord.getJzdShibm());

            personalRecord.setHjdXia(personalRecord.getJzdXia());
            personalRecord.setHjdXiabm(personalRecord.getJzdXiabm());

            personalRecord.setHjdXng(personalRecord.getJzdXng());
            personalRecord.setHjdXngbm(personalRecord.getJzdXngbm());

            personalRecord.setHjdJw(personalRecord.getJzdJw());
            personalRecord.setHjdJwbm(personalRecord.getJzdJwbm());

            // These copies read the living values set a few lines above, so this block has to stay
            // after them.
            personalRecord.setHjdCun(personalRecord.getJzdCun());
            personalRecord.setHjdLh(personalRecord.getJzdLh());
            personalRecord.setHjdMph(personalRecord.getJzdMph());
            personalRecord.setHkdz(personalRecord.getJzdz());
        } else {
            //请选择户籍地-省（自治区、直辖市）
            if (TextUtils.isEmpty(personalRecord.getHjdShe())) {
                // Only the first household level is required. The household level values come from
                // the selector at selection time, so this branch copies just the typed fields and
                // the detail line.
                ToastUtil.showLongToast("请选择户籍地-省（自治区、直辖市）");
                return false;
            }

            //是否本地户籍
            personalRecord.setHj("0");


            // Uses the same null-or-empty-to-"" rule as the living fields. When this returns true,
            // the record holds both addresses and the "1" or "0" flag.
            personalRecord.setHjdCun(TextUtils.isEmpty(etHouseholdRoad.getText()) ? "" : etHouseholdRoad.getText().toString());
            personalRecord.setHjdLh(TextUtils.isEmpty(etHouseholdBuildingNumber.getText()) ? "" : etHouseholdBuildingNumber.getText().toString());
            personalRecord.setHjdMph(TextUtils.isEmpty(etHouseholdHouseNumber.getText()) ? "" : etHouseholdHouseNumber.getText().toString());
            personalRecord.setHkdz(TextUtils.isEmpty(tvHouseholdDetailAddress.getText()) ? "" : tvHouseholdDetailAddress.getText().toString());
        }
        //-----------户籍地(是否本地户籍 == 是，居住地 == 户籍地)-----------

        return true;
    }
}
