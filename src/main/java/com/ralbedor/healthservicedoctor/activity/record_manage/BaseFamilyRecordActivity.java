/*
 * Shows and edits one family health record: a header with the household head, family phone, region
 * and street address, above a list of member rows. onCreate runs parseIntent, builds the header
 * and the member adapter, copies familyRecord into the header fields, and then applies the edit
 * state. The bottom left button switches between view and edit mode. The right button either
 * starts family-doctor signing after local checks and a server query, or validates the form and
 * posts the record. Adding or viewing members goes through other activities, and their results are
 * merged back in onActivityResult into the shared familyRecord and adapter list.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.content.Intent;
import android.os.Bundle;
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
import com.hacker.okhttputil.request.RequestCall;
import com.jdaddress.selector.SelectorItem;
import com.jdaddress.selector.listener.SelectorSubmitListener;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignInfoActivity;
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
import com.ralbedor.healthservicedoctor.utils.SelectorViewModel;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;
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
 * 家庭档案的新建和查看基类
 */

public abstract class BaseFamilyRecordActivity extends BaseCompatActivity implements View.OnClickListener
{
    /**
     * Request code for picking a new member; its result is handled in onActivityResult, which
     * appends the returned member to both member lists.
     */
    public static final int REQUEST_CODE_CHOOSE_MEMBER = 1;
    /**
     * Request code for opening one member's personal record; on return, the changed fields are
     * copied into curViewFamilyMember.
     */
    public static final int REQUEST_CODE_VIEW_MEMBER = 2;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_left_button)
    TextView tvLeftButton;      // 底部左端按钮
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;     // 底部右端按钮
    /**
     * Wraps the member adapter so that headView sits above the member rows; every data change
     * notifies both the adapter and this wrapper.
     */
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    protected LinearLayout headView;
    protected CommonAdapter adapter;
    /**
     * Filled from the session in initView; preProcessSaveData later writes its id and name into
     * the record as the responsible doctor.
     */
    protected UserInfo userInfo = null;
    /**
     * Record being shown and edited. If it is still null when initFamilyData runs, an empty record
     * is created. The address selector, relationship picker and member results write into it
     * directly.
     */
    protected FamilyRecord familyRecord = null;
    /**
     * Personal record ids of the current members, rebuilt on each add-member click and passed to
     * the member chooser.
     */
    private ArrayList<String> memberGrdaidList = new ArrayList<>();
    /**
     * Backing list of the member adapter. Adds and removes are applied both here and to
     * familyRecord.getFamilyMemberList(), so the two stay in step.
     */
    protected List<FamilyRecord.FamilyMember> familyMemberList = new ArrayList<>();
    /**
     * Member whose record was last opened for viewing; onActivityResult writes returned data into
     * it only when the personal record id matches.
     */
    protected FamilyRecord.FamilyMember curViewFamilyMember = null;
    /**
     * Read by setIsEditState for the header and by convert each time a member row is bound;
     * setButtonText is the only place that changes it.
     */
    protected boolean isEditState = false;

    protected View familyBasicInfoLayout;
    protected View householdHeadNameLayout;
    protected TextView tvHouseholdHeadName;
    protected View familyPhoneLayout;
    protected ClearEditText etFamilyPhone;
    protected View familyAddressLayout;
    protected TextView tvFamilyAddress;

    protected View familyRoadLayout;
    protected ClearEditText etFamilyRoad;
    protected View familyBuildingNumberLayout;
    protected ClearEditText etFamilyBuildingNumber;
    protected View familyHouseNumberLayout;
    protected ClearEditText etFamilyHouseNumber;
    protected View familyDetailLayout;
    protected TextView tvFamilyDetailAddress;
    protected View familyMemberInfoLayout;

    /**
     * Preselection for the region selector, rebuilt from familyRecord by initResidentialAddress
     * each time the selector opens.
     */
    protected List<SelectorItem> residentialSelectorItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife binds the toolbar, recycler view and bottom
        // buttons.
        setContentView(R.layout.activity_edit_family_record);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // parseIntent runs first so that familyRecord and any mode flags exist before the views
        // are filled.
        parseIntent();

        initView();
        // The adapter must be built before initFamilyData and setIsEditState, because
        // addHeadAndFootView creates the header fields those two methods write to. Until then
        // those fields are null.
        initRecyclerViewAdapter();
        initFamilyData();
        setIsEditState();
    }

    /**
     * Subclass hook that reads the launch intent. It runs before the header views exist, so it
     * must not touch the header fields.
     */
    protected abstract void parseIntent();

    protected void initView()
    {
        userInfo = UserSession.getInstance().getUserInfo();

        // The bottom buttons are given their text later by setButtonText.
        toolbarTitle.setText("家庭档案详情");

        // tvSave doubles as the add-member button. It stays invisible until setButtonText(true)
        // shows it in edit mode.
        tvSave.setVisibility(View.INVISIBLE);
        tvSave.setText("添加成员");
        tvSave.setOnClickListener(this);
        tvLeftButton.setOnClickListener(this);
        tvRightButton.setOnClickListener(this);
    }

    /**
     * Applies isEditState to the header. In view mode the hints are blanked so empty fields show
     * nothing. Disabling the address row stops its click from reaching onClick, so the region
     * selector only opens in edit mode.
     */
    protected void setIsEditState()
    {
        etFamilyPhone.setHint(isEditState ? "请输入家庭电话" : "");
        etFamilyPhone.setEnabled(isEditState);
        etFamilyPhone.setClearIconVisible(isEditState);
        familyAddressLayout.setEnabled(isEditState);
        // The right-arrow marker appears only while the address can be picked.
        tvFamilyAddress.setCompoundDrawablesWithIntrinsicBounds(0,0, isEditState ? R.drawable.nim_arrow_right : 0,0);
        tvFamilyAddress.setHint(isEditState ? "请选择家庭地址" : "");

        etFamilyRoad.setHint(isEditState ? "请输入道路/小区" : "");
        etFamilyRoad.setEnabled(isEditState);
        etFamilyBuildingNumber.setHint(isEditState ? "请输入楼号" : "");
        etFamilyBuildingNumber.setEnabled(isEditState);
        etFamilyHouseNumber.setHint(isEditState ? "请输入门牌号" : "");
        etFamilyHouseNumber.setEnabled(isEditState);

        // On entering edit mode the cursor goes to the end of any existing phone text, and the
        // keyboard is shown for that field.
        if(isEditState)
        {
            etFamilyPhone.setSelection(!TextUtils.isEmpty(etFamilyPhone.getText()) ? etFamilyPhone.getText().length() : 0);
            showKeyboardDelayed(etFamilyPhone);
        }
    }

    /**
     * Copies familyRecord into the header text. processLeftBtnClick also calls it to discard typed
     * edits. Values already written into familyRecord, such as a chosen region, relationship or
     * member change, are not reverted by it.
     */
    protected void initFamilyData()
    {
        if(familyRecord == null)
        {
            // A new record starts empty; the header keeps its blank fields.
            familyRecord = new FamilyRecord();
        }
        else
        {
            tvHouseholdHeadName.setText(familyRecord.getXm());
            etFamilyPhone.setText(familyRecord.getJtdh());
            tvFamilyAddress.setText(familyRecord.getFamilyAddress());

            // Setting these three fields fires textWatcherResidential, which rebuilds the detail
            // address. The stored detail is set after them so that it replaces the rebuilt text.
            etFamilyRoad.setText(familyRecord.getJtcun());
            etFamilyBuildingNumber.setText(familyRecord.getJtlh());
            etFamilyHouseNumber.setText(familyRecord.getJtmph());
            tvFamilyDetailAddress.setText(familyRecord.getJtxxdz());

            // The members heading is hidden when the record has no members.
            familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() > 0 ? View.VISIBLE : View.GONE);

            // Both the adapter and the wrapper are notified, since the wrapper shifts member
            // positions by the header.
            adapter.notifyDataSetChanged();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    private void initRecyclerViewAdapter()
    {
        // Each row reuses the same included item layout, so titles and details are found through
        // item_title and item_detail inside each sub-layout.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // convert runs on every bind and reads isEditState each time, so a notify after a mode
        // change is enough to switch a row's buttons and arrows.
        adapter = new CommonAdapter<FamilyRecord.FamilyMember>(this, R.layout.record_manage_info_item, familyMemberList)
        {
            @Override
            protected void convert(final ViewHolder holder, final FamilyRecord.FamilyMember familyMember, int pos)
            {
                // 姓名
                View nameLayout = holder.getView(R.id.name_layout);
                TextView nameTitle = (TextView) nameLayout.findViewById(R.id.item_title);
                nameTitle.setText("姓名");
                final TextView nameDetail = (TextView) nameLayout.findViewById(R.id.item_detail);

                // 身份证
                View idcardLayout = holder.getView(R.id.idcard_layout);
                TextView idcardTitle = (TextView) idcardLayout.findViewById(R.id.item_title);
                TextView idcardDetail = (TextView) idcardLayout.findViewById(R.id.item_detail);

                // 电话号码
                View mobileLayout = holder.getView(R.id.mobile_layout);
                TextView mobileTitle = (TextView) mobileLayout.findViewById(R.id.item_title);
                mobileTitle.setText("电话号码");
                TextView mobileDetail = (TextView) mobileLayout.findViewById(R.id.item_detail);

                // 常住地址
                View addressLayout = holder.getView(R.id.address_layout);
                TextView addressTitle = (TextView) addressLayout.findViewById(R.id.item_title);
                addressTitle.setText("地址");
                TextView addressDetail = (TextView) addressLayout.findViewById(R.id.item_detail);

                // 与户主关系
                View relationshipLayout = holder.getView(R.id.relationship_layout);
                TextView relationshipTitle = (TextView) relationshipLayout.findViewById(R.id.item_title);
                relationshipTitle.setText("与户主关系");
                final TextView relationshipDetail = (TextView) relationshipLayout.findViewById(R.id.item_detail);
                // The relationship row gets an arrow and accepts clicks only in edit mode.
                relationshipDetail.setCompoundDrawablesWithIntrinsicBounds(0,0, isEditState ? R.drawable.nim_arrow_right : 0,0);
                relationshipLayout.setEnabled(isEditState);

                holder.setVisibleOrGone(R.id.record_type_layout, false);        // 不显示档案类型
                holder.setVisibleOrGone(R.id.relationship_layout, true);        // 显示与户主关系
                holder.setVisibleOrGone(R.id.tv_foot, !isEditState);            // 非编辑状态-底部查看按钮
                holder.setVisibleOrGone(R.id.ll_bottom_left_right_button, isEditState);   // 编辑状态-查看详情/移除成员
                holder.setText(R.id.tv_left_button, "查看详情");
                holder.setText(R.id.tv_right_button, "移除成员");

                // The certificate type code is turned into its display name, which becomes the
                // title of the ID row.
                String certificateType = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, familyMember.getZjlx());
                nameDetail.setText(familyMember.getXm());
                idcardTitle.setText(certificateType);
                idcardDetail.setText(IdcardUtils.checkTemporaryIDCard(familyMember.getZjhm()));
                mobileDetail.setText(familyMember.getDhhm());
                addressDetail.setText(familyMember.getJzdz());
                relationshipDetail.setText(familyMember.getYhzgxmc());


                // 与户主关系选择
                holder.setOnClickListener(R.id.relationship_layout, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // A relationship code of "0" marks the household head. Its relationship is
                        // locked so that the family always keeps one head.
                        if(familyMember.getYhzgxdm().equals("0"))
                        {
                            ToastUtil.showLongToast("此成员为户主，不可以变更户主关系！");
                            return;
                        }

                        // The picker writes the new relationship into this member object and this
                        // row's text view.
                        showRelationshipPopWindow(familyMember, relationshipDetail);
                    }
                });

                // 查看其他成员档案
                holder.setOnClickListener(R.id.tv_foot, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The member is remembered so that onActivityResult can write the returned
                        // personal record back into it.
                        curViewFamilyMember = familyMember;
                        // View-mode entry point; it passes 1 as the third argument, whereas the
                        // edit-mode button passes 3.
                        ViewPersonalRecordFromFamilyRecordActivity.startActivityForResult(BaseFamilyRecordActivity.this, familyMember.getGrdaid(), 1, REQUEST_CODE_VIEW_MEMBER);
                    }
                });

                // 编辑状态-查看详情
                holder.setOnClickListener(R.id.tv_left_button, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        curViewFamilyMember = familyMember;
                        // Edit-mode entry point to the same screen and request code as the
                        // view-mode button, with 3 as the third argument.
                        ViewPersonalRecordFromFamilyRecordActivity.startActivityForResult(BaseFamilyRecordActivity.this, familyMember.getGrdaid(), 3, REQUEST_CODE_VIEW_MEMBER);
                    }
                });

                // 编辑状态-移除成员
                holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The household head cannot be removed, for the same reason its
                        // relationship is locked.
                        if(familyMember.getYhzgxdm().equals("0"))
                        {
                            ToastUtil.showLongToast("此成员为户主，不可以移除！");
                            return;
                        }

                        showRemoveNoticeDialog(familyMember);
                    }
                });
            }
        };

        // The wrapper must exist before addHeadAndFootView, because that method registers the
        // header on it.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        addHeadAndFootView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Inflates the family header and wires up each row. The head name and detail address rows are
     * display-only, with no arrow and disabled, because their values come from the head member and
     * from the composed address.
     */
    private void addHeadAndFootView()
    {
        headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.family_record_head, mRecyclerView, false);
        familyBasicInfoLayout = headView.findViewById(R.id.family_basic_info_layout);

        // 户主姓名
        householdHeadNameLayout = headView.findViewById(R.id.household_head_name_layout);
        TextView name = (TextView) householdHeadNameLayout.findViewById(R.id.item_title);
        name.setText("户主姓名");
        tvHouseholdHeadName = (TextView) householdHeadNameLayout.findViewById(R.id.item_detail);
        tvHouseholdHeadName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        householdHeadNameLayout.setEnabled(false);

        // 家庭电话
        familyPhoneLayout = headView.findViewById(R.id.family_phone_layout);
        TextView phoneTitle = (TextView) familyPhoneLayout.findViewById(R.id.item_title);
        phoneTitle.setText("家庭电话");
        etFamilyPhone = (ClearEditText) familyPhoneLayout.findViewById(R.id.item_detail);
        // The phone field uses the phone keypad.
        etFamilyPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        // 家庭地址
        familyAddressLayout = headView.findViewById(R.id.family_address_layout);
        TextView addressTitle = (TextView) familyAddressLayout.findViewById(R.id.item_title);
        addressTitle.setText("家庭地址");
        tvFamilyAddress = (TextView) familyAddressLayout.findViewById(R.id.item_detail);

        // 道路/小区
        familyRoadLayout = headView.findViewById(R.id.family_road_layout);
        TextView roadTitle = (TextView) familyRoadLayout.findViewById(R.id.item_title);
        roadTitle.setText("道路/小区");
        etFamilyRoad = (ClearEditText) familyRoadLayout.findViewById(R.id.item_detail);

        // 楼号
        familyBuildingNumberLayout = headView.findViewById(R.id.family_building_number_layout);
        TextView buildingNumberTitle = (TextView) familyBuildingNumberLayout.findViewById(R.id.item_title);
        buildingNumberTitle.setText("楼号");
        etFamilyBuildingNumber = (ClearEditText) familyBuildingNumberLayout.findViewById(R.id.item_detail);

        // 门牌号
        familyHouseNumberLayout = headView.findViewById(R.id.family_house_number_layout);
        TextView houseNumberTitle = (TextView) familyHouseNumberLayout.findViewById(R.id.item_title);
        houseNumberTitle.setText("门牌号");
        etFamilyHouseNumber = (ClearEditText) familyHouseNumberLayout.findViewById(R.id.item_detail);

        // 详细地址（家庭住址）
        familyDetailLayout = headView.findViewById(R.id.family_detail_layout);
        TextView detailTitle = (TextView) familyDetailLayout.findViewById(R.id.item_title);
        detailTitle.setText("详细地址");
        tvFamilyDetailAddress = (TextView) familyDetailLayout.findViewById(R.id.item_detail);
        tvFamilyDetailAddress.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        familyDetailLayout.setEnabled(false);


        // 家庭成员信息布局
        familyMemberInfoLayout = headView.findViewById(R.id.family_member_info_layout);

        // Only the region row routes clicks to onClick. Typing in road, building or house number
        // recomposes the detail address on every change.
        familyAddressLayout.setOnClickListener(this);
        etFamilyRoad.addTextChangedListener(textWatcherResidential);
        etFamilyBuildingNumber.addTextChangedListener(textWatcherResidential);
        etFamilyHouseNumber.addTextChangedListener(textWatcherResidential);

        // The header is added as the wrapper's single header, above all member rows.
        mHeaderAndFooterWrapper.addHeaderView(headView);
    }

    @Override
    public void onClick(View view)
    {
        // Shared handler for the region row, the add-member button and the two bottom buttons.
        switch (view.getId())
        {
            case R.id.family_address_layout:
                // 弹出家庭地址供选择
                showSelectAddressDialog();
                break;

            case R.id.tv_save:
                // 添加成员
                if(familyRecord.getFamilyMemberList() != null)
                {
                    // Cleared first so that repeated clicks do not add the same ids again.
                    memberGrdaidList.clear();
                    for(FamilyRecord.FamilyMember memberItem : familyRecord.getFamilyMemberList())
                    {
                        memberGrdaidList.add(memberItem.getGrdaid());
                    }
                }

                ChooseFamilyMemberActivity.startActivityForResult(BaseFamilyRecordActivity.this, memberGrdaidList, REQUEST_CODE_CHOOSE_MEMBER);
                break;

            case R.id.tv_left_button:
                processLeftBtnClick();
                break;

            case R.id.tv_right_button:
                processRightBtnClick();
                break;
        }
    }


    /**
     * Recomputes the detail address on every change, including changes made by setText in
     * initFamilyData and updateHouseholdHeadData.
     */
    private TextWatcher textWatcherResidential = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
            compositeResidentialAddressDetail();
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
        }
    };

    /**
     * Joins region, road, building and house number, skipping empty parts. For example, region
     * "某市某区", road "和平路", building "12" and house "305" give "某市某区和平路12号305室". An empty building
     * field drops its "号" suffix as well.
     */
    private void compositeResidentialAddressDetail()
    {
        StringBuilder stringBuilder = new StringBuilder();
        if(tvFamilyAddress.length() > 0) stringBuilder.append(tvFamilyAddress.getText());
        if(etFamilyRoad.length() > 0) stringBuilder.append(etFamilyRoad.getText());
        if(etFamilyBuildingNumber.length() > 0)
        {
            stringBuilder.append(etFamilyBuildingNumber.getText());
            stringBuilder.append("号");
        }
        if(etFamilyHouseNumber.length() > 0)
        {
            stringBuilder.append(etFamilyHouseNumber.getText());
            stringBuilder.append("室");
        }
        tvFamilyDetailAddress.setText(stringBuilder.toString());
    }

    /**
     * Opens the relationship picker with the current text preselected. On submit it updates both
     * name and code on the member and sets the row text directly, without a full adapter refresh.
     */
    private void showRelationshipPopWindow(final FamilyRecord.FamilyMember familyMember, final TextView tvDetail)
    {
        IDCardTypeWindow typeWindow = new IDCardTypeWindow(BaseFamilyRecordActivity.this,
                ItemChooseUtil.getInstance().relationshipDataList,
                "户主关系",
                TextUtils.isEmpty(tvDetail.getText()) ? "" : tvDetail.getText().toString());
        typeWindow.setmOnSubmitClickListener(new IDCardTypeWindow.OnSubmitClickListener()
        {
            @Override
            public void onSubmitClick(Object data)
            {
                if(data instanceof SingleChooseWheelData)
                {
                    SingleChooseWheelData typeData = (SingleChooseWheelData) data;
                    // Code "0" is the head. Since a head already exists, another member may not
                    // take that role.
                    if(typeData.getNo().equals("0"))
                    {
                        ToastUtil.showLongToast("已存在户主，不可以将此成员设为户主！");
                        return;
                    }

                    // Name and code are kept together, because preProcessSaveData checks the name
                    // and sends both.
                    familyMember.setYhzgxmc(typeData.getName());
                    familyMember.setYhzgxdm(typeData.getNo());
                    tvDetail.setText(typeData.getName());
                }
            }
        });
        typeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Asks for confirmation. On confirm it removes the given member object from both lists, then
     * refreshes the heading visibility and the rows.
     */
    private void showRemoveNoticeDialog(final FamilyRecord.FamilyMember familyMember)
    {
        final NoticeDialog removeNoticeDialog = new NoticeDialog(this);
        removeNoticeDialog.setTitleVisible(false);
        String content = "确定要移除此家庭成员？";
        removeNoticeDialog.setNoticeContent(content);
        removeNoticeDialog.setCancelButtonText("取消");
        removeNoticeDialog.setSubmitButtonText("确认");
        removeNoticeDialog.setSubmitListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 移除成员
                familyMemberList.remove(familyMember);
                familyRecord.getFamilyMemberList().remove(familyMember);

                // Removing the last member hides the members heading.
                familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() > 0 ? View.VISIBLE : View.GONE);

                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                removeNoticeDialog.dismiss();
            }
        });
        removeNoticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the region selector preset to the record's current levels. A selection overwrites all
     * five region levels in familyRecord and then refreshes the address and detail text.
     */
    private void showSelectAddressDialog()
    {
        initResidentialAddress();
        SelectorViewModel selectorViewModel = new SelectorViewModel(this);
        selectorViewModel.showSelector(5, residentialSelectorItemList);
        selectorViewModel.setOnSelectedListener(new SelectorSubmitListener()
        {
            @Override
            public void onSelected(List<SelectorItem> selectorItemList)
            {
                // An empty or null selection leaves the record and fields unchanged, and the
                // selector is not dismissed.
                if(selectorItemList == null || selectorItemList.isEmpty())
                {
                    return;
                }

                // Writes the levels into familyRecord before reading its combined address back for
                // display.
                initAddressDataForPersonalRecord(selectorItemList);
                // The region text must be updated before the detail line is rebuilt, because the
                // rebuild reads it.
                tvFamilyAddress.setText(familyRecord.getFamilyAddress());
                // The detail line is rebuilt from the new region text together with road, building
                // and house number.
                compositeResidentialAddressDetail();

                // The dialog is closed here only after the selection has been handled; the null
                // check covers a view model that has no dialog.
                SelectorDialog selectorDialog = selectorViewModel.getSelectorDialog();
                if (selectorDialog != null)
                {
                    selectorDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the preselection list from the record in order: province, city, county, township,
     * neighborhood committee. Both the id and the code are set from the stored code. A level with
     * an empty name is skipped rather than left as a gap, so any later levels move up one place.
     */
    private void initResidentialAddress()
    {
        // Cleared first so that reopening the selector does not append the levels twice.
        residentialSelectorItemList.clear();

        // 家庭地址(省)
        if(!TextUtils.isEmpty(familyRecord.getJtshe()))
        {
            AddressItem addressItemSheng = new AddressItem();
            addressItemSheng.setId(familyRecord.getJtshebm());
            addressItemSheng.setCode(familyRecord.getJtshebm());
            addressItemSheng.setName(familyRecord.getJtshe());
            residentialSelectorItemList.add(addressItemSheng);
        }

        // 家庭地址(市)
        if(!TextUtils.isEmpty(familyRecord.getJtshi()))
        {
            AddressItem addressItemShi = new AddressItem();
            addressItemShi.setId(familyRecord.getJtshibm());
            addressItemShi.setCode(familyRecord.getJtshibm());
            addressItemShi.setName(familyRecord.getJtshi());
            residentialSelectorItemList.add(addressItemShi);
        }

        // 家庭地址(县)
        if(!TextUtils.isEmpty(familyRecord.getJtxia()))
        {
            AddressItem addressItemXia = new AddressItem();
            addressItemXia.setId(familyRecord.getJtxiabm());
            addressItemXia.setCode(familyRecord.getJtxiabm());
            addressItemXia.setName(familyRecord.getJtxia());
            residentialSelectorItemList.add(addressItemXia);
        }

        // 家庭地址(乡)
        if(!TextUtils.isEmpty(familyRecord.getJtxng()))
        {
            AddressItem addressItemXng = new AddressItem();
            addressItemXng.setId(familyRecord.getJtxngbm());
            addressItemXng.setCode(familyRecord.getJtxngbm());
            addressItemXng.setName(familyRecord.getJtxng());
            residentialSelectorItemList.add(addressItemXng);
        }

        // 家庭地址(居委会)
        if(!TextUtils.isEmpty(familyRecord.getJtjw()))
        {
            AddressItem addressItemJw = new AddressItem();
            addressItemJw.setId(familyRecord.getJtjwbm());
            addressItemJw.setCode(familyRecord.getJtjwbm());
            addressItemJw.setName(familyRecord.getJtjw());
            residentialSelectorItemList.add(addressItemJw);
        }
    }


    /**
     * Maps each selected item to a level by its position: 0 province, 1 city, 2 county, 3
     * township, 4 committee. Items past index 4 are ignored. With three items, the township and
     * committee stay empty because clearAddressData ran first. Every item must be an AddressItem,
     * and its code is taken from getObject.
     */
    private void initAddressDataForPersonalRecord(List<SelectorItem> selectedLst)
    {
        // Clearing first ensures that a shorter selection does not leave deeper levels from the
        // previous choice.
        clearAddressData();
        for(int i = 0; i < selectedLst.size(); i++)
        {
            AddressItem item = (AddressItem) selectedLst.get(i);
            String itemCodeStr = item.getObject();
            if(i == 0)
            {
                familyRecord.setJtshe(item.getName());
                familyRecord.setJtshebm(itemCodeStr);
            }
            else if(i == 1)
            {
                familyRecord.setJtshi(item.getName());
                familyRecord.setJtshibm(itemCodeStr);
            }
            else if(i == 2)
            {
                familyRecord.setJtxia(item.getName());
                familyRecord.setJtxiabm(itemCodeStr);
            }
            else if(i == 3)
            {
                familyRecord.setJtxng(item.getName());
                familyRecord.setJtxngbm(itemCodeStr);
            }
            else if(i == 4)
            {
                familyRecord.setJtjw(item.getName());
                familyRecord.setJtjwbm(itemCodeStr);
            }
        }
    }

    /**
     * Empties the name and code of all five region levels.
     */
    private void clearAddressData()
    {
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
     * The bottom button text also serves as the mode marker: processLeftBtnClick and
     * processRightBtnClick compare against these exact strings, so any text change here must be
     * matched there.
     */
    protected void setButtonText(boolean editState)
    {
        if(editState)
        {
            tvSave.setVisibility(View.VISIBLE);
            tvLeftButton.setText("取消编辑");
            tvRightButton.setText("更新档案");
        }
        else
        {
            tvSave.setVisibility(View.INVISIBLE);
            tvLeftButton.setText("编辑档案");
            tvRightButton.setText("家医签约");
        }

        // isEditState is set before setIsEditState reads it. Member rows pick up the new mode only
        // when the adapter is next notified.
        isEditState = editState;
        setIsEditState();
    }

    /**
     * Toggles between view and edit mode, based on the left button's current text, then rebinds
     * every row so that their buttons follow the mode.
     */
    protected void processLeftBtnClick()
    {
        if(tvLeftButton.getText().toString().equals("编辑档案"))
        {
            // 编辑档案
            setButtonText(true);
        }
        else if(tvLeftButton.getText().toString().equals("取消编辑"))
        {
            // 取消编辑
            setButtonText(false);
            // Leaving edit mode reloads the header text from familyRecord, dropping typed but
            // unsaved field edits.
            initFamilyData();
        }

        adapter.notifyDataSetChanged();
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * In view mode this checks signing status and starts signing. In edit mode it validates the
     * form and saves.
     */
    protected void processRightBtnClick()
    {
        if(tvRightButton.getText().toString().equals("家医签约"))
        {
            // 档案签约："1" 已签约，"3" 已申请待审核
            if(familyRecord.getQyzt().equals("1"))
            {
                ToastUtil.showLongToast("家庭已签约。");
                return;
            }

            if(familyRecord.getQyzt().equals("3"))
            {
                ToastUtil.showLongToast("家庭存在已申请待审核签约。");
                return;
            }

            // The first member who is signed or pending blocks signing for the whole family, and
            // that member is named in the message.
            for(FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList())
            {
                if(familyMember.getQyzt().equals("1") || familyMember.getQyzt().equals("3"))
                {
                    ToastUtil.showLongToast("家庭成员 " + familyMember.getXm() + " 已存在签约。");
                    return;
                }
            }

            // 预判家医签约的流程
            processCrossHospitalSign();
        }
        else if(tvRightButton.getText().toString().equals("更新档案"))
        {
            // 更新档案
            preProcessSaveData();
        }
    }

    /**
     * 更新户主数据
     *
     * @param memberBean 户主成员
     */
    private void updateHouseholdHeadData(FamilyRecord.FamilyMember memberBean)
    {
        // Applies the household head's data to the family. Identity fields (certificate type,
        // number and name) always follow the head. Phone, region and street fields are copied only
        // where the record's value is empty. For example, an empty family phone takes the head's
        // phone, while an existing one is kept. A null head only refreshes the list.
        if(memberBean != null)
        {
            familyRecord.setZjlx(memberBean.getZjlx());
            familyRecord.setZjhm(memberBean.getZjhm());
            familyRecord.setXm(memberBean.getXm());
            familyRecord.setJtdh(!TextUtils.isEmpty(familyRecord.getJtdh()) ? familyRecord.getJtdh() : memberBean.getDhhm());

            familyRecord.setJtshebm(!TextUtils.isEmpty(familyRecord.getJtshebm()) ? familyRecord.getJtshebm() : memberBean.getJzdShebm());
            familyRecord.setJtshe(!TextUtils.isEmpty(familyRecord.getJtshe()) ? familyRecord.getJtshe() : memberBean.getJzdShe());
            familyRecord.setJtshibm(!TextUtils.isEmpty(familyRecord.getJtshibm()) ? familyRecord.getJtshibm() : memberBean.getJzdShibm());
            familyRecord.setJtshi(!TextUtils.isEmpty(familyRecord.getJtshi()) ? familyRecord.getJtshi() : memberBean.getJzdShi());
            familyRecord.setJtxiabm(!TextUtils.isEmpty(familyRecord.getJtxiabm()) ? familyRecord.getJtxiabm() : memberBean.getJzdXiabm());
            familyRecord.setJtxia(!TextUtils.isEmpty(familyRecord.getJtxia()) ? familyRecord.getJtxia() : memberBean.getJzdXia());
            familyRecord.setJtxngbm(!TextUtils.isEmpty(familyRecord.getJtxngbm()) ? familyRecord.getJtxngbm() : memberBean.getJzdXngbm());
            familyRecord.setJtxng(!TextUtils.isEmpty(familyRecord.getJtxng()) ? familyRecord.getJtxng() : memberBean.getJzdXng());
            familyRecord.setJtjwbm(!TextUtils.isEmpty(familyRecord.getJtjwbm()) ? familyRecord.getJtjwbm() : memberBean.getJzdJwbm());
            familyRecord.setJtjw(!TextUtils.isEmpty(familyRecord.getJtjw()) ? familyRecord.getJtjw() : memberBean.getJzdJw());
            familyRecord.setJtcun(!TextUtils.isEmpty(familyRecord.getJtcun()) ? familyRecord.getJtcun() : memberBean.getJzdCun());
            familyRecord.setJtlh(!TextUtils.isEmpty(familyRecord.getJtlh()) ? familyRecord.getJtlh() : memberBean.getJzdLh());
            familyRecord.setJtmph(!TextUtils.isEmpty(familyRecord.getJtmph()) ? familyRecord.getJtmph() : memberBean.getJzdMph());
            familyRecord.setJtxxdz(!TextUtils.isEmpty(familyRecord.getJtxxdz()) ? familyRecord.getJtxxdz() : memberBean.getJzdz());

            // The header fields follow the same rule: only the head name is always replaced, and
            // the rest are filled only where they are blank.
            tvHouseholdHeadName.setText(memberBean.getXm());
            etFamilyPhone.setText(etFamilyPhone.getText().length() > 0 ? etFamilyPhone.getText().toString() : memberBean.getDhhm());
            tvFamilyAddress.setText(tvFamilyAddress.getText().length() > 0? tvFamilyAddress.getText().toString() : memberBean.getResidentialAddress());
            // Each of these three setText calls fires textWatcherResidential, which recomposes the
            // detail address. So the detail text is already non-empty unless region, road,
            // building and house number are all empty, and only then is the member's own detail
            // address used.
            etFamilyRoad.setText(etFamilyRoad.getText().length() > 0 ? etFamilyRoad.getText().toString() : memberBean.getJzdCun());
            etFamilyBuildingNumber.setText(etFamilyBuildingNumber.getText().length() > 0? etFamilyBuildingNumber.getText().toString() : memberBean.getJzdLh());
            etFamilyHouseNumber.setText(etFamilyHouseNumber.getText().length() > 0? etFamilyHouseNumber.getText().toString() : memberBean.getJzdMph());
            tvFamilyDetailAddress.setText(tvFamilyDetailAddress.getText().length() > 0? tvFamilyDetailAddress.getText().toString() : memberBean.getJzdz());
        }

        // The heading and rows are refreshed even when no head was given.
        familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }


    /**
     * Checks the form in a fixed order, stopping at the first failure: at least one member, a
     * family phone, then all five region levels. It then copies the typed fields into familyRecord
     * and builds one relation entry per member before posting.
     */
    protected void preProcessSaveData()
    {
        if(familyRecord.getFamilyMemberList().size() == 0)
        {
            ToastUtil.showLongToast("请添加家庭成员！");
            return;
        }

        if(TextUtils.isEmpty(etFamilyPhone.getText()))
        {
            ToastUtil.showLongToast("请输入家庭电话");
            return;
        }

        if(TextUtils.isEmpty(familyRecord.getJtshe()))
        {
            ToastUtil.showLongToast("请选择家庭所在地-省（自治区、直辖市）");
            return;
        }

        if(TextUtils.isEmpty(familyRecord.getJtshi()))
        {
            ToastUtil.showLongToast("请选择家庭所在地-市（地区、州）");
            return;
        }

        if(TextUtils.isEmpty(familyRecord.getJtxia()))
        {
            ToastUtil.showLongToast("请选择家庭所在地-县（区）");
            return;
        }

        if(TextUtils.isEmpty(familyRecord.getJtxng()))
        {
            ToastUtil.showLongToast("请选择家庭所在地-乡（镇、街道）");
            return;
        }

        if(TextUtils.isEmpty(familyRecord.getJtjw()))
        {
            ToastUtil.showLongToast("请选择家庭所在地-居委");
            return;
        }


        // The typed fields go into familyRecord here, before the member checks. A later abort for
        // a missing relationship still leaves these values in the record.
        familyRecord.setJtdh(etFamilyPhone.getText().toString());
        familyRecord.setJtcun(etFamilyRoad.getText().toString());
        familyRecord.setJtlh(etFamilyBuildingNumber.getText().toString());
        familyRecord.setJtmph(etFamilyHouseNumber.getText().toString());
        familyRecord.setJtxxdz(tvFamilyDetailAddress.getText().toString());
        // The current user is recorded as the responsible doctor.
        familyRecord.setZrysbm(userInfo.getId());
        familyRecord.setZrysxm(userInfo.getName());

        SaveFamilyRecordParam saveParam = new SaveFamilyRecordParam();
        saveParam.setFamilyRecord(familyRecord);
        // The member list is emptied before it is filled, so only this pass's members are sent.
        saveParam.getMemeberList().clear();
        for(FamilyRecord.FamilyMember memberBean : familyRecord.getFamilyMemberList())
        {
            String message = "请为 " + memberBean.getXm() + " 成员选择与户主关系";
            // Any member without a relationship name stops the save, naming that member, and no
            // request is sent.
            if(TextUtils.isEmpty(memberBean.getYhzgxmc()))
            {
                ToastUtil.showLongToast(message);
                return;
            }

            // Each member is sent as a relation entry linking its personal record id to the family
            // record id, with its certificate, name, head flag and relationship.
            SaveFamilyRecordParam.MemeberBean member = new SaveFamilyRecordParam.MemeberBean();
            SaveFamilyRecordParam.MemeberBean.CYGXBean cygxBean = new SaveFamilyRecordParam.MemeberBean.CYGXBean();
            cygxBean.setGrdaid(memberBean.getGrdaid());
            cygxBean.setJtdaid(familyRecord.getJtdaid());
            cygxBean.setZjlx(memberBean.getZjlx());
            cygxBean.setZjhm(memberBean.getZjhm());
            cygxBean.setXm(memberBean.getXm());
            cygxBean.setHzbs(memberBean.getHzbs());
            cygxBean.setYhzgxdm(memberBean.getYhzgxdm());
            cygxBean.setYhzgxmc(memberBean.getYhzgxmc());

            member.setCYGX(cygxBean);
            saveParam.getMemeberList().add(member);
        }

        updateFamilyRecord(saveParam);
    }


    /**
     * Posts the family record and member relations as the request body. A progress dialog is
     * shown, and both callbacks dismiss it. On success the screen returns to view mode; otherwise
     * the server's error message is shown.
     */
    private void updateFamilyRecord(SaveFamilyRecordParam saveParam)
    {
        showProgressDialog("处理中", null, null);

        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setReqData(saveParam);

        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_ARCHIVES_JTJMDASAVE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>()
                {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> entity, RequestCall requestCall)
                    {
                        dismissProgressDialog();

                        if(entity.isOK())
                        {
                            ToastUtil.showLongToast("保存成功");

                            // Returns the buttons and header to view mode after a successful save.
                            setButtonText(false);
                        }
                        else
                        {
                            ToastUtil.showLongToast(entity.getErrorMsg());
                        }
                    }
                });
    }


    /**
     * Asks the server whether this family may be signed. The family record id fills the {grdaid}
     * placeholder in the URL. If the response is OK and its data contains "true", ignoring case,
     * the signing screen opens for the household head; otherwise the error message is shown.
     */
    protected void processCrossHospitalSign()
    {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();

        String url = Contants.APIURL.GET_SIGNED_CROSSHOSPITALSIGN.getUrl();
        // The family record id is substituted for the URL placeholder, even though the placeholder
        // is named grdaid.
        url = url.replace("{grdaid}", familyRecord.getJtdaid());

        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>()
                {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall)
                    {
                        dismissProgressDialog();

                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> entity, RequestCall requestCall)
                    {
                        dismissProgressDialog();

                        if (entity.isOK())
                        {
                            // The check accepts any response data containing "true" after
                            // lower-casing, so "True" and "TRUE" also pass.
                            if(entity.getRstData().toLowerCase().contains("true"))
                            {
                                // The signer is identified by the household head's certificate
                                // type, number and name, taken from the family record.
                                SignUserBeanPerson signUserBeanPerson = new SignUserBeanPerson();
                                signUserBeanPerson.setZJHM(familyRecord.getZjhm());
                                signUserBeanPerson.setZJLX(familyRecord.getZjlx());
                                signUserBeanPerson.setXM(familyRecord.getXm());

                                // The family record is passed along with the head's identity; the
                                // final false argument is forwarded unchanged.
                                DoctorSignInfoActivity.startActivity(BaseFamilyRecordActivity.this, signUserBeanPerson, null, familyRecord, false);
                            }
                            else
                            {
                                ToastUtil.showLongToast(entity.getErrorMsg());
                            }
                        }
                        else
                        {
                            ToastUtil.showLongToast(entity.getErrorMsg());
                        }
                    }
                });
    }


    /**
     * Merges results from the member chooser and the member record screen into the shared lists,
     * then refreshes the heading and rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode)
        {
            case REQUEST_CODE_CHOOSE_MEMBER:
                // 添加成员
                if(resultCode == 0) return;
                if(intent == null) return;

                // The chosen member is appended to both lists. A null extra adds nothing but still
                // refreshes the view.
                FamilyRecord.FamilyMember memberBean = (FamilyRecord.FamilyMember) intent.getSerializableExtra("data");
                if(memberBean != null)
                {
                    familyMemberList.add(memberBean);
                    familyRecord.getFamilyMemberList().add(memberBean);
                }

                familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() > 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                break;
            case REQUEST_CODE_VIEW_MEMBER:
                // 查看其他成员的档案
                if(resultCode == 0) return;
                if(intent == null) return;

                // The returned personal record is merged only if its id matches the remembered
                // member, so data from a different person is never written into that row.
                PersonalRecord personalRecord = (PersonalRecord) intent.getSerializableExtra("data");
                if(personalRecord != null)
                {
                    // 如果从详情来，需要判断该档案是否变更了地址或档案已经签约
                    if (curViewFamilyMember != null && personalRecord.getGrdaid().equals(curViewFamilyMember.getGrdaid()))
                    {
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
                        // The signing status is copied too, so later signing checks see the
                        // member's current state.
                        curViewFamilyMember.setQyzt(personalRecord.getQyzt());

                        // 如果修改了户主的基本信息，即更新家庭档案
                        if (curViewFamilyMember.getYhzgxdm().equals("0"))
                        {
                            updateHouseholdHeadData(curViewFamilyMember);
                        }
                    }
                }

                // The refresh runs whether or not anything was merged, so the rows show any
                // in-place changes.
                familyMemberInfoLayout.setVisibility(familyRecord.getFamilyMemberList().size() > 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();

                break;
        }
    }
}
