/*
 * Builds a new family record on screen, with a household head, a list of members taken from
 * personal records, a family phone and a five-level region address with road, building and house
 * number, then posts it to the server. onCreate reads an optional opening personal record, wires
 * the header views and the member adapter, and, if a record was passed, seeds that person as head
 * and first member. Members arrive from a chooser screen through onActivityResult, and a
 * relationship popup can make any member head by picking code "0". Save validates the form, copies
 * the edit fields into familyRecord and posts it, then fetches the stored family by grdaid and
 * opens its detail screen. familyRecord's member list backs the adapter, and grdaid names the
 * record used for that follow-up fetch.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.jdaddress.selector.SelectorItem;
import com.jdaddress.selector.listener.SelectorSubmitListener;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.RecordDataManage;
import com.ralbedor.healthservicedoctor.utils.SelectorViewModel;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.record.AddressItem;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.vo.record.SaveFamilyRecordParam;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.SelectorDialog;
import com.ralbedor.healthservicedoctor.widget.popwindow.IDCardTypeWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能描述：新建家庭档案
 */
public class CreateFamilyRecordActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Request code for the member chooser; its result appends the returned member to the family.
     */
    public static final int REQUEST_CODE_CHOOSE_MEMBER = 1;    // 选择成员

    /**
     * Request code for a member's detail screen; its result updates the remembered
     * curViewFamilyMember in place.
     */
    public static final int REQUEST_CODE_VIEW_MEMBER = 2;    // 查看成员详情
    /**
     * Passes an optional personal record under the "data" extra; null starts an empty family.
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the stack instead of
     * stacking a new one.
     */
    public static void startActivity(Context context, PersonalRecord personalRecord) {
        Intent intent = new Intent(context, CreateFamilyRecordActivity.class);
        intent.putExtra("data", personalRecord);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_save)
    TextView btnSave;
    /**
     * The adapter holds familyRecord's member list by reference, so every list change must be
     * followed by notifyDataSetChanged on both the adapter and the header wrapper.
     */
    protected CommonAdapter adapter;
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    protected LinearLayout headView;

    /**
     * Views inside the inflated header; addHeadAndFootView assigns them, so they are null until
     * initRecyclerViewAdapter has run.
     */
    protected View familyBasicInfoLayout;
    protected View householdHeadNameLayout;
    protected View familyPhoneLayout;
    protected View familyAddressLayout;
    protected View familyRoadLayout;
    protected View familyBuildingNumberLayout;
    protected View familyHouseNumberLayout;
    protected View familyDetailLayout;
    protected View familyMemberInfoLayout;
    protected TextView tvHouseholdHeadName;
    protected ClearEditText etFamilyPhone;
    protected TextView tvFamilyAddress;
    protected ClearEditText etFamilyRoad;
    protected ClearEditText etFamilyBuildingNumber;
    protected ClearEditText etFamilyHouseNumber;
    protected TextView tvFamilyDetailAddress;

    /**
     * Session user; its id and name are written to the record on save.
     */
    protected UserInfo userInfo = null;

    /**
     * The family being built. parseIntent creates it empty before the adapter is built, because
     * the adapter binds to its member list. getFamilyInfoByGrdaid later replaces it with the
     * server's copy.
     */
    protected FamilyRecord familyRecord = null;

    /**
     * Opening personal record. initFamilyData replaces null with an empty record, so the row and
     * save handlers can call getGrdaid on it.
     */
    protected PersonalRecord personalRecord = null;
    /**
     * Personal record id used for the post-save fetch. It is set from the opening record and from
     * each newly chosen member, and reassigned when its member is removed.
     */
    private String grdaid;
    /**
     * Ids of the members currently in the family, handed to the chooser. It is rebuilt only on the
     * add-member click.
     */
    private ArrayList<String> memberGrdaidList = new ArrayList<>();

    /**
     * Current region levels, rebuilt before each address dialog so the selector opens on the
     * stored choice.
     */
    private List<SelectorItem> residentialSelectorItemList = new ArrayList<>();

    /**
     * Member whose detail screen is open, so that screen's result updates this same object.
     */
    private FamilyRecord.FamilyMember curViewFamilyMember = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_family_record);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // Order matters. parseIntent must create familyRecord before the adapter takes its list,
        // and initFamilyData needs the header views and adapter that initRecyclerViewAdapter
        // creates.
        parseIntent();
        initView();
        initRecyclerViewAdapter();
        initFamilyData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 100毫秒后执行这段代码
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showNoMemberTipWindow();
            }
        }, 100);
    }

    /**
     * Reads the session user, which save needs later. A missing intent or extra leaves
     * personalRecord null.
     */
    private void parseIntent() {
        familyRecord = new FamilyRecord();
        userInfo = UserSession.getInstance().getUserInfo();

        Intent intent = getIntent();
        if (intent != null) {
            personalRecord = (PersonalRecord) intent.getSerializableExtra("data");
        }
    }

    private void initView() {
        toolbarTitle.setText("新建家庭档案");
        // The toolbar's text action is reused as the add-member button. Both it and the bottom
        // save button go through onClick.
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("添加成员");
        tvSave.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * With no opening record, installs an empty PersonalRecord and leaves the form blank.
     * Otherwise copies the person's identity, phone and residence names and codes into the family
     * fields, adds the person as first member marked as head, and mirrors the same values into the
     * header views.
     */
    private void initFamilyData() {
        if (personalRecord == null) {
            personalRecord = new PersonalRecord();
            return;
        }
        grdaid = personalRecord.getGrdaid();
        familyRecord.setZjlx(personalRecord.getZjlx());
        familyRecord.setZjhm(personalRecord.getZjhm());
        familyRecord.setXm(personalRecord.getXm());

        familyRecord.setJtdh(personalRecord.getDhhm());
        familyRecord.setJtshebm(personalRecord.getJzdShebm());
        familyRecord.setJtshe(personalRecord.getJzdShe());
        familyRecord.setJtshibm(personalRecord.getJzdShibm());
        familyRecord.setJtshi(personalRecord.getJzdShi());
        familyRecord.setJtxiabm(personalRecord.getJzdXiabm());
        familyRecord.setJtxia(personalRecord.getJzdXia());
        familyRecord.setJtxngbm(personalRecord.getJzdXngbm());
        familyRecord.setJtxng(personalRecord.getJzdXng());
        familyRecord.setJtjwbm(personalRecord.getJzdJwbm());
        familyRecord.setJtjw(personalRecord.getJzdJw());
        familyRecord.setJtcun(personalRecord.getJzdCun());
        familyRecord.setJtlh(personalRecord.getJzdLh());
        familyRecord.setJtmph(personalRecord.getJzdMph());
        familyRecord.setJtxxdz(personalRecord.getJzdz());

        FamilyRecord.FamilyMember familyMember = new FamilyRecord.FamilyMember();
        familyMember.setZjlx(personalRecord.getZjlx());
        familyMember.setZjhm(personalRecord.getZjhm());
        familyMember.setXm(personalRecord.getXm());
        // hzbs "1" with relationship code "0" is the head marking. Code "0" blocks removal of the
        // row and drives the relationship popup's one-head check.
        familyMember.setHzbs("1");
        familyMember.setYhzgxdm("0");
        familyMember.setYhzgxmc("本人或户主");

        familyMember.setGrdaid(personalRecord.getGrdaid());
        familyMember.setDhhm(personalRecord.getDhhm());

        familyMember.setJzdz(personalRecord.getJzdz());
        familyMember.setQyzt(personalRecord.getQyzt());

        familyRecord.getFamilyMemberList().add(familyMember);
        tvHouseholdHeadName.setText(personalRecord.getXm());
        etFamilyPhone.setText(personalRecord.getDhhm());
        tvFamilyAddress.setText(personalRecord.getResidentialAddress());
        // Each edit-field setText fires textWatcherResidential, which rebuilds the detail line.
        // The explicit set at the end runs last, so the stored jzdz is what stays shown.
        etFamilyRoad.setText(personalRecord.getJzdCun());
        etFamilyBuildingNumber.setText(personalRecord.getJzdLh());
        etFamilyHouseNumber.setText(personalRecord.getJzdMph());
        tvFamilyDetailAddress.setText(personalRecord.getJzdz());
        // The member section of the header is hidden while the list is empty.
        familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() <= 0 ? View.GONE : View.VISIBLE);

        // Both need notifying because the wrapper offsets member positions by the header row.
        adapter.notifyDataSetChanged();
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    private void initRecyclerViewAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // convert binds one member row. It fills fixed titles, looks up the id type name from zjlx
        // through ItemChooseUtil, and passes the id number through
        // IdcardUtils.checkTemporaryIDCard. It wires the relationship row to the popup, the left
        // button to the detail screen and the right button to guarded removal.
        adapter = new CommonAdapter<FamilyRecord.FamilyMember>(this, R.layout.record_manage_info_item, familyRecord.getFamilyMemberList()) {
            @Override
            protected void convert(ViewHolder holder, FamilyRecord.FamilyMember familyMember, int postion) {
                // 姓名
                View nameLayout = holder.getView(R.id.name_layout);
                ((TextView) nameLayout.findViewById(R.id.item_title)).setText("姓名");
                TextView nameDetail = (TextView) nameLayout.findViewById(R.id.item_detail);
                // 证件类型及号码
                View idcardLayout = holder.getView(R.id.idcard_layout);
                TextView idcardTitle = (TextView) idcardLayout.findViewById(R.id.item_title);
                TextView idcardDetail = (TextView) idcardLayout.findViewById(R.id.item_detail);
                // 电话号码
                View mobileLayout = holder.getView(R.id.mobile_layout);
                ((TextView) mobileLayout.findViewById(R.id.item_title)).setText("电话号码");
                TextView mobileDetail = (TextView) mobileLayout.findViewById(R.id.item_detail);
                // 地址
                View addressLayout = holder.getView(R.id.address_layout);
                ((TextView) addressLayout.findViewById(R.id.item_title)).setText("地址");
                TextView addressDetail = (TextView) addressLayout.findViewById(R.id.item_detail);
                // 与户主关系
                View relationshipLayout = holder.getView(R.id.relationship_layout);
                ((TextView) relationshipLayout.findViewById(R.id.item_title)).setText("与户主关系");
                TextView tvRelationship = ((TextView) relationshipLayout.findViewById(R.id.item_detail));
                // The right arrow marks the relationship row as tappable, unlike the other rows.
                tvRelationship.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nim_arrow_right, 0);

                // The shared item layout is trimmed for this screen: record type and footer are
                // hidden, and the relationship row and the two-button bar are shown.
                holder.setVisibleOrGone(R.id.record_type_layout, false);
                holder.setVisibleOrGone(R.id.relationship_layout, true);
                holder.setVisibleOrGone(R.id.tv_foot, false);
                holder.setVisibleOrGone(R.id.ll_bottom_left_right_button, true);

                holder.setText(R.id.tv_left_button, "查看详情");
                holder.setText(R.id.tv_right_button, "移除成员");

                String idCardType = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE,
                        familyMember.getZjlx());
                nameDetail.setText(familyMember.getXm());
                idcardTitle.setText(idCardType);
                idcardDetail.setText(IdcardUtils.checkTemporaryIDCard(familyMember.getZjhm()));
                mobileDetail.setText(familyMember.getDhhm());
                addressDetail.setText(familyMember.getJzdz());
                tvRelationship.setText(familyMember.getYhzgxmc());

                holder.setOnClickListener(R.id.relationship_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row's own TextView so the popup can update the visible label
                        // without rebinding the list.
                        showRelationshipPopWindow(familyMember, tvRelationship);
                    }
                });

                holder.setOnClickListener(R.id.tv_left_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remembered so the REQUEST_CODE_VIEW_MEMBER result is applied to this
                        // member object.
                        curViewFamilyMember = familyMember;
                        ViewPersonalRecordFromFamilyRecordActivity.startActivityForResult(CreateFamilyRecordActivity.this,
                                familyMember.getGrdaid(), 3, REQUEST_CODE_VIEW_MEMBER);
                    }
                });

                holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The head cannot be removed. Another relationship must be chosen for it
                        // first.
                        if (familyMember.getYhzgxdm().equals("0")) {    // 0表示户主
                            ToastUtil.showLongToast("此成员为户主，不可以移除！");
                            return;
                        }
                        // The person who opened this screen also stays in the family. This check
                        // applies only when the opening record has an id.
                        if (!TextUtils.isEmpty(personalRecord.getGrdaid()) && familyMember.getGrdaid().equals(personalRecord.getGrdaid())) {
                            ToastUtil.showLongToast("此成员作为家庭成员，不可以移除！");
                            return;
                        }
                        showRemoveNoticeDialog(familyMember);
                    }
                });
            }
        };

        // The wrapper puts the header above the member rows. addHeadAndFootView registers the
        // header on it, so the wrapper must exist first.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);

        addHeadAndFootView();

        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void addHeadAndFootView() {
        // Inflated with the RecyclerView as parent for layout params but not attached. The wrapper
        // attaches it as a header row.
        headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.family_record_head, mRecyclerView, false);

        familyBasicInfoLayout = headView.findViewById(R.id.family_basic_info_layout);
        householdHeadNameLayout = headView.findViewById(R.id.household_head_name_layout);
        ((TextView)householdHeadNameLayout.findViewById(R.id.item_title)).setText("户主姓名");
        tvHouseholdHeadName = (TextView)householdHeadNameLayout.findViewById(R.id.item_detail);
        // No arrow and a disabled row, because the head name changes only through the relationship
        // popup.
        tvHouseholdHeadName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        householdHeadNameLayout.setEnabled(false);

        familyPhoneLayout = headView.findViewById(R.id.family_phone_layout);
        ((TextView) familyPhoneLayout.findViewById(R.id.item_title)).setText("家庭电话");
        etFamilyPhone = (ClearEditText) familyPhoneLayout.findViewById(R.id.item_detail);
        // Shows the phone keypad for the family phone.
        etFamilyPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        familyAddressLayout = headView.findViewById(R.id.family_address_layout);
        ((TextView) familyAddressLayout.findViewById(R.id.item_title)).setText("家庭地址");
        tvFamilyAddress = (TextView) familyAddressLayout.findViewById(R.id.item_detail);

        familyRoadLayout = headView.findViewById(R.id.family_road_layout);
        ((TextView) familyRoadLayout.findViewById(R.id.item_title)).setText("道路/小区");
        etFamilyRoad = (ClearEditText) familyRoadLayout.findViewById(R.id.item_detail);

        familyBuildingNumberLayout = headView.findViewById(R.id.family_building_number_layout);
        ((TextView) familyBuildingNumberLayout.findViewById(R.id.item_title)).setText("楼号");
        etFamilyBuildingNumber = (ClearEditText) familyBuildingNumberLayout.findViewById(R.id.item_detail);

        familyHouseNumberLayout = headView.findViewById(R.id.family_house_number_layout);
        ((TextView) familyHouseNumberLayout.findViewById(R.id.item_title)).setText("门牌号");
        etFamilyHouseNumber = (ClearEditText) familyHouseNumberLayout.findViewById(R.id.item_detail);

        familyDetailLayout = headView.findViewById(R.id.family_detail_layout);
        ((TextView) familyDetailLayout.findViewById(R.id.item_title)).setText("详细地址");
        tvFamilyDetailAddress = (TextView) familyDetailLayout.findViewById(R.id.item_detail);
        // The detail address is derived by textWatcherResidential and shown read-only.
        tvFamilyDetailAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        familyDetailLayout.setEnabled(false);

        familyMemberInfoLayout = headView.findViewById(R.id.family_member_info_layout);

        // Only the region row opens a picker. The three edit fields feed the detail line through
        // the watcher.
        familyAddressLayout.setOnClickListener(this);

        etFamilyRoad.addTextChangedListener(textWatcherResidential);
        etFamilyBuildingNumber.addTextChangedListener(textWatcherResidential);
        etFamilyHouseNumber.addTextChangedListener(textWatcherResidential);

        mHeaderAndFooterWrapper.addHeaderView(headView);
    }

    /**
     * Rebuilds the detail address as region + road + building + "号" + house + "室", skipping empty
     * parts along with their suffixes. For example, region "X", road "Y", building "3" and house
     * "201" give "XY3号201室"; with only building "3" the result is "3号". It listens to the three
     * edit fields only, and a new region choice calls it directly.
     */
    private TextWatcher textWatcherResidential = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // tvFamilyAddress is not watched, so a region change reaches this method through the
            // direct call in the selector callback.
            StringBuilder stringBuilder = new StringBuilder();
            if (tvFamilyAddress.length() > 0) {
                stringBuilder.append(tvFamilyAddress.getText());
            }
            if (etFamilyRoad.length() > 0) {
                stringBuilder.append(etFamilyRoad.getText());
            }
            if (etFamilyBuildingNumber.length() > 0) {
                stringBuilder.append(etFamilyBuildingNumber.getText());
                stringBuilder.append("号");
            }
            if (etFamilyHouseNumber.length() > 0) {
                stringBuilder.append(etFamilyHouseNumber.getText());
                stringBuilder.append("室");
            }
            tvFamilyDetailAddress.setText(stringBuilder.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches the add-member action, save and the region picker.
        switch (view.getId()) {
            case R.id.tv_save:  // 选择成员
                // Collects the ids of members already present and hands them to the chooser.
                if (familyRecord.getFamilyMemberList() != null) {
                    memberGrdaidList.clear();
                    for (FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList()) {
                        memberGrdaidList.add(familyMember.getGrdaid());
                    }
                }
                ChooseFamilyMemberActivity.startActivityForResult(this, memberGrdaidList, REQUEST_CODE_CHOOSE_MEMBER);
                break;
            case R.id.btn_save:
                // Validation runs first. The request goes out only if every check passes.
                preProcessSaveData();
                break;
            case R.id.family_address_layout:
                showSelectAddressDialog();
                break;
        }
    }

    /**
     * 提示需要先选择家庭成员
     */
    private void showNoMemberTipWindow() {
        // Returns when members exist. Otherwise a non-cancelable dialog either finishes the screen
        // or opens the chooser.
        if (familyRecord != null && familyRecord.getFamilyMemberList().size() > 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请先添加家庭成员！");
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CreateFamilyRecordActivity.this.finish();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 选择家庭成员
                ChooseFamilyMemberActivity.startActivityForResult(CreateFamilyRecordActivity.this,
                        memberGrdaidList, REQUEST_CODE_CHOOSE_MEMBER);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 展示成员与户主的关系
     */
    private void showRelationshipPopWindow(FamilyRecord.FamilyMember familyMember, TextView tvRelationship) {
        // IDCardTypeWindow serves as a single-choice wheel over the relationship list,
        // preselecting the row's current text or nothing.
        IDCardTypeWindow idCardTypeWindow = new IDCardTypeWindow(this, ItemChooseUtil.getInstance().relationshipDataList,
                "户主关系", TextUtils.isEmpty(tvRelationship.getText()) ? "" : tvRelationship.getText().toString());
        idCardTypeWindow.setmOnSubmitClickListener(new IDCardTypeWindow.OnSubmitClickListener() {
            @Override
            public void onSubmitClick(Object idCardType) {
                // Only a SingleChooseWheelData selection is applied. Anything else leaves the
                // member unchanged.
                if (idCardType instanceof SingleChooseWheelData) {
                    SingleChooseWheelData data = (SingleChooseWheelData) idCardType;
                    // 设置家庭成员与户主的关系
                    if (data.getNo().equals("0")) {
                        // At most one head. familyRecord keeps the current head's id number, so
                        // choosing "0" for a different id number is refused. For example, with
                        // head A holding X, choosing "0" for B holding Y only shows the toast.
                        // Once A is demoted, that id number is blank and B can be promoted.
                        if (!TextUtils.isEmpty(familyRecord.getZjhm()) && !familyRecord.getZjhm().equals(familyMember.getZjhm())) {
                            ToastUtil.showLongToast("已存在户主，请先变更原户主关系！");
                            return;
                        }
                        familyMember.setHzbs("1");
                        familyMember.setYhzgxmc(data.getName());
                        familyMember.setYhzgxdm(data.getNo());
                        // Copies B's identity into the family and fills any blank family phone or
                        // address fields from B.
                        updateHouseholdHeadData(familyMember);
                    } else {
                        // Demoting the head clears the head identity in familyRecord and the
                        // header. That frees the head slot and makes save stop at "请设置户主" until
                        // someone else is promoted.
                        if (familyMember.getYhzgxdm().equals("0")) {     // 原户主变成普通成员
                            tvHouseholdHeadName.setText("");
                            familyRecord.setXm("");
                            familyRecord.setZjlx("");
                            familyRecord.setZjhm("");
                        }
                        familyMember.setHzbs("0");
                        familyMember.setYhzgxmc(data.getName());
                        familyMember.setYhzgxdm(data.getNo());
                    }
                    // Updates the visible label directly. The member object already holds the new
                    // name and code.
                    tvRelationship.setText(data.getName());
                }
            }
        });
        idCardTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示选择地址对话框
     */
    private void showSelectAddressDialog() {
        // Preloads the stored region levels so the selector opens on the current choice.
        initResidentialAddress();
        SelectorViewModel viewModel = new SelectorViewModel(this);
        // Five levels, matching the five cases in initAddressDataForPersonalRecord.
        viewModel.showSelector(5, residentialSelectorItemList);

        viewModel.setOnSelectedListener(new SelectorSubmitListener() {
            @Override
            public void onSelected(List<SelectorItem> data) {
                // 未选择地址时不处理
                if (data == null || data.isEmpty()) {
                    return;
                }
                initAddressDataForPersonalRecord(data);
                // The detail line is rebuilt from the new region together with road, building and
                // house, as an edit in one of those fields does.
                tvFamilyAddress.setText(familyRecord.getFamilyAddress());
                textWatcherResidential.onTextChanged(null, 0, 0, 0);

                SelectorDialog selectorDialog = viewModel.getSelectorDialog();
                // The selector dialog is dismissed here after a selection.
                if (selectorDialog != null) selectorDialog.dismiss();
            }
        });
    }

    /**
     * Lists the stored levels from province down to the neighbourhood committee, skipping any
     * level whose name is empty. Each item carries the stored code as both id and code.
     */
    private void initResidentialAddress() {
        residentialSelectorItemList.clear();
        if (!TextUtils.isEmpty(familyRecord.getJtshe())) {
            AddressItem addressItemSelectedItem = new AddressItem();
            addressItemSelectedItem.setId(familyRecord.getJtshebm());
            addressItemSelectedItem.setCode(familyRecord.getJtshebm());
            addressItemSelectedItem.setName(familyRecord.getJtshe());
            residentialSelectorItemList.add(addressItemSelectedItem);
        }
        if (!TextUtils.isEmpty(familyRecord.getJtshi())) {
            AddressItem addressItemSelectedItem = new AddressItem();
            addressItemSelectedItem.setId(familyRecord.getJtshibm());
            addressItemSelectedItem.setCode(familyRecord.getJtshibm());
            addressItemSelectedItem.setName(familyRecord.getJtshi());
            residentialSelectorItemList.add(addressItemSelectedItem);
        }
        if (!TextUtils.isEmpty(familyRecord.getJtxia())) {
            AddressItem addressItemSelectedItem = new AddressItem();
            addressItemSelectedItem.setId(familyRecord.getJtxiabm());
            addressItemSelectedItem.setCode(familyRecord.getJtxiabm());
            addressItemSelectedItem.setName(familyRecord.getJtxia());
            residentialSelectorItemList.add(addressItemSelectedItem);
        }
        if (!TextUtils.isEmpty(familyRecord.getJtxng())) {
            AddressItem addressItemSelectedItem = new AddressItem();
            addressItemSelectedItem.setId(familyRecord.getJtxngbm());
            addressItemSelectedItem.setCode(familyRecord.getJtxngbm());
            addressItemSelectedItem.setName(familyRecord.getJtxng());
            residentialSelectorItemList.add(addressItemSelectedItem);
        }
        if (!TextUtils.isEmpty(familyRecord.getJtjw())) {
            AddressItem addressItemSelectedItem = new AddressItem();
            addressItemSelectedItem.setId(familyRecord.getJtjwbm());
            addressItemSelectedItem.setCode(familyRecord.getJtjwbm());
            addressItemSelectedItem.setName(familyRecord.getJtjw());
            residentialSelectorItemList.add(addressItemSelectedItem);
        }
    }

    /**
     * 根据选择的地址设置家庭地址数据
     */
    private void initAddressDataForPersonalRecord(List<SelectorItem> data) {
        // All ten fields are cleared first, so a shorter selection leaves no stale lower levels.
        // For example, picking three levels leaves the township and committee empty, and save then
        // stops at the township check.
        clearAddressData();
        for (int i = 0; i < data.size(); i++) {
            // The cast assumes the selector returns AddressItem entries.
            AddressItem addressItem = (AddressItem)data.get(i);

            // 该级行政区划的编码
            String region = addressItem.getObject();
            // Position i in the selection maps to one level, 0 province through 4 committee.
            // Entries past index 4 are ignored.
            switch (i) {
                case 0:
                    familyRecord.setJtshe( addressItem.getName());
                    familyRecord.setJtshebm( region);
                    break;
                case 1:
                    familyRecord.setJtshi( addressItem.getName());
                    familyRecord.setJtshibm( region);
                    break;
                case 2:
                    familyRecord.setJtxia( addressItem.getName());
                    familyRecord.setJtxiabm( region);
                    break;
                case 3:
                    familyRecord.setJtxng( addressItem.getName());
                    familyRecord.setJtxngbm( region);
                    break;
                case 4:
                    familyRecord.setJtjw( addressItem.getName());
                    familyRecord.setJtjwbm( region);
                    break;
            }
        }
    }

    private void clearAddressData() {
        familyRecord.setJtshe("");
        familyRecord.setJtshebm("");
        familyRecord.setJtshi("");
        familyRecord.setJtshibm("");
        familyRecord.setJtxia("");
        familyRecord.setJtxiabm("");
        familyRecord.setJtxng("");
        familyRecord.setJtxngbm("");
        familyRecord.setJtjw("");
        familyRecord.setJtjwbm("");
    }

    /**
     * 设置户主的数据
     */
    private void updateHouseholdHeadData(FamilyRecord.FamilyMember familyMember) {
        if (familyMember != null) {
            familyRecord.setZjlx(familyMember.getZjlx());
            familyRecord.setZjhm(familyMember.getZjhm());
            familyRecord.setXm(familyMember.getXm());

            familyRecord.setJtdh(!TextUtils.isEmpty(familyRecord.getJtdh()) ? familyRecord.getJtdh() : familyMember.getDhhm());
            familyRecord.setJtshebm(!TextUtils.isEmpty(familyRecord.getJtshebm()) ? familyRecord.getJtshebm() : familyMember.getJzdShebm());
            familyRecord.setJtshe(!TextUtils.isEmpty(familyRecord.getJtshe()) ? familyRecord.getJtshe() : familyMember.getJzdShe());
            familyRecord.setJtshibm(!TextUtils.isEmpty(familyRecord.getJtshibm()) ? familyRecord.getJtshibm() : familyMember.getJzdShibm());
            familyRecord.setJtshi(!TextUtils.isEmpty(familyRecord.getJtshi()) ? familyRecord.getJtshi() : familyMember.getJzdShi());
            familyRecord.setJtxiabm(!TextUtils.isEmpty(familyRecord.getJtxiabm()) ? familyRecord.getJtxiabm() : familyMember.getJzdXiabm());
            familyRecord.setJtxia(!TextUtils.isEmpty(familyRecord.getJtxia()) ? familyRecord.getJtxia() : familyMember.getJzdXia());
            familyRecord.setJtxngbm(!TextUtils.isEmpty(familyRecord.getJtxngbm()) ? familyRecord.getJtxngbm() : familyMember.getJzdXngbm());
            familyRecord.setJtxng(!TextUtils.isEmpty(familyRecord.getJtxng()) ? familyRecord.getJtxng() : familyMember.getJzdXng());
            familyRecord.setJtjwbm(!TextUtils.isEmpty(familyRecord.getJtjwbm()) ? familyRecord.getJtjwbm() : familyMember.getJzdJwbm());
            familyRecord.setJtjw(!TextUtils.isEmpty(familyRecord.getJtjw()) ? familyRecord.getJtjw() : familyMember.getJzdJw());
            familyRecord.setJtcun(!TextUtils.isEmpty(familyRecord.getJtcun()) ? familyRecord.getJtcun() : familyMember.getJzdCun());
            familyRecord.setJtlh(!TextUtils.isEmpty(familyRecord.getJtlh()) ? familyRecord.getJtlh() : familyMember.getJzdLh());
            familyRecord.setJtmph(!TextUtils.isEmpty(familyRecord.getJtmph()) ? familyRecord.getJtmph() : familyMember.getJzdMph());
            familyRecord.setJtxxdz(!TextUtils.isEmpty(familyRecord.getJtxxdz()) ? familyRecord.getJtxxdz() : familyMember.getJzdz());

            tvHouseholdHeadName.setText(familyMember.getXm());
            etFamilyPhone.setText(etFamilyPhone.getText().length() > 0 ? etFamilyPhone.getText().toString() : familyMember.getDhhm());
            tvFamilyAddress.setText(tvFamilyAddress.getText().length() > 0 ? tvFamilyAddress.getText().toString() : familyMember.getResidentialAddress());
            // These setText calls fire textWatcherResidential, which rebuilds the detail line from
            // the region just set above plus road, building and house.
            etFamilyRoad.setText(etFamilyRoad.getText().length() > 0 ? etFamilyRoad.getText().toString() : familyMember.getJzdCun());
            etFamilyBuildingNumber.setText(etFamilyBuildingNumber.getText().length() > 0 ? etFamilyBuildingNumber.getText().toString() : familyMember.getJzdLh());
            etFamilyHouseNumber.setText(etFamilyHouseNumber.getText().length() > 0 ? etFamilyHouseNumber.getText().toString() : familyMember.getJzdMph());
            // Because of that rebuild, this keeps the rebuilt text whenever any address part is
            // present. The member's jzdz is used only when all parts are empty.
            tvFamilyDetailAddress.setText(tvFamilyDetailAddress.getText().length() > 0 ? tvFamilyDetailAddress.getText().toString() : familyMember.getJzdz());
        }
        familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() <= 0 ? View.GONE : View.VISIBLE);

        adapter.notifyDataSetChanged();
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 提示移除家庭成员
     */
    private void showRemoveNoticeDialog(FamilyRecord.FamilyMember familyMember) {
        NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleVisible(false);
        noticeDialog.setNoticeContent("确定要移除此家庭成员？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("确认");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the member object from the list the adapter shows. If it was the source
                // of grdaid, grdaid moves to the last remaining member's id, or null when none are
                // left.
                familyRecord.getFamilyMemberList().remove(familyMember);
                if (TextUtils.equals(grdaid, familyMember.getGrdaid())) {
                    List<FamilyRecord.FamilyMember> members = familyRecord.getFamilyMemberList();
                    grdaid = members.isEmpty() ? null : members.get(members.size() - 1).getGrdaid();
                }
                familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() <= 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 保存新建家庭档案数据
     */
    private void preProcessSaveData() {
        // Checks run in order and the first failure shows a toast and returns with nothing sent.
        // The head check reads the header name view. Region levels are checked from province down.
        if (familyRecord.getFamilyMemberList().size() == 0) {
            ToastUtil.showLongToast("请添加家庭成员！");
            return;
        }
        if (tvHouseholdHeadName.getText().length() <= 0) {
            ToastUtil.showLongToast("请设置户主！");
            return;
        }
        if (TextUtils.isEmpty(etFamilyPhone.getText())) {
            ToastUtil.showLongToast("请输入家庭电话");
            return;
        }
        if (TextUtils.isEmpty(familyRecord.getJtshe())) {
            ToastUtil.showLongToast("请选择家庭所在地-省（自治区、直辖市）");
            return;
        }
        if (TextUtils.isEmpty(familyRecord.getJtshi())) {
            ToastUtil.showLongToast("请选择家庭所在地-市（地区、州）");
            return;
        }
        if (TextUtils.isEmpty(familyRecord.getJtxia())) {
            ToastUtil.showLongToast("请选择家庭所在地-县（区）");
            return;
        }
        if (TextUtils.isEmpty(familyRecord.getJtxng())) {
            ToastUtil.showLongToast("请选择家庭所在地-乡（镇、街道）");
            return;
        }
        if (TextUtils.isEmpty(familyRecord.getJtjw())) {
            ToastUtil.showLongToast("请选择家庭所在地-居委");
            return;
        }


        // 设置其他数据
        familyRecord.setJtdh(etFamilyPhone.getText().toString());
        familyRecord.setJtcun(etFamilyRoad.getText().toString());
        familyRecord.setJtlh(etFamilyBuildingNumber.getText().toString());
        familyRecord.setJtmph(etFamilyHouseNumber.getText().toString());
        familyRecord.setJtxxdz(tvFamilyDetailAddress.getText().toString());

        // The session user's id and name are stored on the family.
        familyRecord.setZrysbm(userInfo.getId());
        familyRecord.setZrysxm(userInfo.getName());

        SaveFamilyRecordParam saveFamilyRecordParam = new SaveFamilyRecordParam();
        saveFamilyRecordParam.setFamilyRecord(familyRecord);
        // Starts the member list empty before filling it from the current members.
        saveFamilyRecordParam.getMemeberList().clear();

        for (FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList()) {
            // Every member needs a relationship name. The first one without it aborts the save.
            String tip = "请为 " + familyMember.getXm() + " 成员选择与户主关系";
            if (TextUtils.isEmpty(familyMember.getYhzgxmc())) {
                ToastUtil.showLongToast(tip);
                return;
            }

            // Each member is sent only as its relation data: record id, id type and number, name,
            // head flag, and relationship code and name.
            SaveFamilyRecordParam.MemeberBean memeberBean = new SaveFamilyRecordParam.MemeberBean();
            SaveFamilyRecordParam.MemeberBean.CYGXBean cygxBean = new SaveFamilyRecordParam.MemeberBean.CYGXBean();
            cygxBean.setGrdaid(familyMember.getGrdaid());
            cygxBean.setZjlx(familyMember.getZjlx());
            cygxBean.setZjhm(familyMember.getZjhm());
            cygxBean.setXm(familyMember.getXm());
            cygxBean.setHzbs(familyMember.getHzbs());
            cygxBean.setYhzgxdm(familyMember.getYhzgxdm());
            cygxBean.setYhzgxmc(familyMember.getYhzgxmc());

            memeberBean.setCYGX(cygxBean);
            saveFamilyRecordParam.getMemeberList().add(memeberBean);
        }

        createFamilyRecord(saveFamilyRecordParam);
    }

    /**
     * 调接口提交创建数据
     */
    private void createFamilyRecord(SaveFamilyRecordParam saveFamilyRecordParam) {
        // Shows a progress dialog that both callbacks dismiss.
        showProgressDialog("处理中", null, null);
        RequestEntity<SaveFamilyRecordParam> requestEntity = new RequestEntity<SaveFamilyRecordParam>();
        requestEntity.setReqData(saveFamilyRecordParam);

        // Posts RequestEntity's body as a string, with its headers, to the family save URL.
        PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.POST_ARCHIVES_JTJMDASAVE.getUrl());
        builder.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    ToastUtil.showLongToast("保存成功");
                    // When the opening record has an id, its family id is set from the response
                    // data and RecordDataManage is notified. The stored family is then fetched for
                    // display.
                    if (!TextUtils.isEmpty(personalRecord.getGrdaid())) {
                        personalRecord.setJtdaid(response.getRstData());
                        RecordDataManage.getInstance().notifyRecordData(personalRecord);
                    }
                    getFamilyInfoByGrdaid();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 根据个人档案id获取家庭档案信息
     */
    protected void getFamilyInfoByGrdaid() {
        // Second request after a successful save, with its own progress dialog.
        showProgressDialog("处理中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_GETFAMILYINFO_BY_GRDAID.getUrl();
        // grdaid is the opening record's id, or the id of the most recently added member still in
        // the list if members were added later. It fills the {grdaid} placeholder.
        url = url.replace("{grdaid}", grdaid);

        GetBuilder builder = (GetBuilder) OkHttpUtils.get().url(url);
        builder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<FamilyRecord>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<FamilyRecord> response, RequestCall requestCall) {
                dismissProgressDialog();
                // On success, replaces familyRecord with the server's copy, opens the detail
                // screen and finishes this one. On failure the screen stays open, although the
                // save already succeeded.
                if (response.isOK() && response.getRstData() != null) {
                    // 获取数据，跳转到家庭档案详情界面
                    familyRecord = response.getRstData();
                    ViewFamilyRecordRecordActivity.startActivity(CreateFamilyRecordActivity.this, familyRecord);
                    finish();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored for both request codes.
        if (resultCode == RESULT_CANCELED){
            return;
        }
        if (data == null){
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_MEMBER:    // 选择成员返回
                FamilyRecord.FamilyMember familyMember = (FamilyRecord.FamilyMember) data.getSerializableExtra("data");
                // The first member added to an empty family becomes head automatically.
                // updateHouseholdHeadData runs before the add, and the list is refreshed again
                // below. Each added member's id becomes grdaid.
                if (familyMember != null) {
                    if (familyRecord.getFamilyMemberList().size() == 0) {
                        familyMember.setHzbs("1");
                        familyMember.setYhzgxmc("本人或户主");
                        familyMember.setYhzgxdm("0");

                        updateHouseholdHeadData(familyMember);
                    }
                    familyRecord.getFamilyMemberList().add(familyMember);
                    grdaid =familyMember.getGrdaid();
                }
                familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() <= 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                break;
            case REQUEST_CODE_VIEW_MEMBER:  // 查看家庭成员详情返回
                // Applied only when the returned record's id matches the remembered member. It
                // then copies identity, phone, residence and qyzt onto that member. This local
                // personalRecord shadows the field.
                PersonalRecord personalRecord = (PersonalRecord) data.getSerializableExtra("data");
                if (personalRecord != null && curViewFamilyMember != null
                        && personalRecord.getGrdaid().equals(curViewFamilyMember.getGrdaid())) {
                    curViewFamilyMember.setZjlx(personalRecord.getZjlx());
                    curViewFamilyMember.setZjhm(personalRecord.getZjhm());
                    curViewFamilyMember.setXm(personalRecord.getXm());
                    curViewFamilyMember.setGrdaid(personalRecord.getGrdaid());
                    curViewFamilyMember.setDhhm(personalRecord.getDhhm());
                    curViewFamilyMember.setJzdShe(personalRecord.getJzdShe());
                    curViewFamilyMember.setJzdShebm(personalRecord.getJzdShebm());
                    curViewFamilyMember.setJzdShi(personalRecord.getJzdShi());
                    curViewFamilyMember.setJzdShibm(personalRecord.getJzdShibm());
                    curViewFamilyMember.setJzdXia(personalRecord.getJzdXia());
                    curViewFamilyMember.setJzdXiabm(personalRecord.getJzdXiabm());
                    curViewFamilyMember.setJzdXng(personalRecord.getJzdXng());
                    curViewFamilyMember.setJzdXngbm(personalRecord.getJzdXngbm());
                    curViewFamilyMember.setJzdJw(personalRecord.getJzdJw());
                    curViewFamilyMember.setJzdJwbm(personalRecord.getJzdJwbm());
                    curViewFamilyMember.setJzdCun(personalRecord.getJzdCun());
                    curViewFamilyMember.setJzdLh(personalRecord.getJzdLh());
                    curViewFamilyMember.setJzdMph(personalRecord.getJzdMph());
                    curViewFamilyMember.setJzdz(personalRecord.getJzdz());
                    curViewFamilyMember.setQyzt(personalRecord.getQyzt());

                    // If the updated member is head, the family fields are refreshed, but only
                    // blank ones take the new values.
                    if (curViewFamilyMember.getYhzgxdm().equals("0")) {
                        updateHouseholdHeadData(curViewFamilyMember);
                    }
                }
                // Refreshes the header section and the list so the edited row shows its new data.
                familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() <= 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                break;
        }
    }
}
