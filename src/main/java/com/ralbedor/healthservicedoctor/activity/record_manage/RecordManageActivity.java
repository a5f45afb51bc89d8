/*
 * Runs the record search screen. A header row inside the RecyclerView collects the committee,
 * search type, ID type, ID number and name, and the search button sends a GET request whose
 * results fill the list under it. The filter values live in ZJLX, DAType and JWHCode. The header
 * defaults, onChooseListener, the committee result in onActivityResult and the card reader
 * callback each rewrite them before processGetInfoByIdNameType puts them into the URL. Card
 * reading goes through the IDCardReaderManage singleton: the activity registers as its callback in
 * onCreate and unregisters in onDestroy. The toolbar button opens a chooser that leads to creating
 * a personal or family record.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.IdCardReaderDeviceListActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.CommitteeActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.CommitteeBean;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.vo.record.RecordSearchInfo;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 档案管理
 */

public class RecordManageActivity extends BaseCompatActivity implements View.OnClickListener, ItemChooseUtil.OnChooseListener, IDCardReaderManage.IDCardReaderUpdateDataCallback {

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already on the back stack, which then gets the
     * intent in onNewIntent instead of being created again.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecordManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    private static final String TAG = "RecordManageActivity";
    /**
     * Request code for the reader device list; COMMITTEE_VALUE is the request code for the
     * committee picker, and onActivityResult switches on both.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private CommonAdapter adapter;
    private LinearLayout headView;
    private UserInfo userInfo = null;
    private TextView tvSearchResult;

    //控件
    private Button btnSearch;
    private View committeeLayout;
    private View serachTypeLayout;
    private View idcardTypeLayout;
    private View idcardNoLayout;
    private View nameLayout;
    private TextView tvSerachType;
    private ClearEditText etIdcardNo;
    private TextView tv_readcard;
    private TextView tvIdcardType;
    private ClearEditText etName;
    private TextView tvCommittee;

    private static final int COMMITTEE_VALUE = 1210;
    /**
     * The adapter holds this same list. The search callback clears and refills it in place, so
     * reassigning the field would disconnect it from the adapter.
     */
    private ArrayList<RecordSearchInfo> recordInfoList = new ArrayList<>();

    /**
     * An empty ZJLX sends no ID type filter. DAType takes "1" for personal or "2" for family and
     * is set to "1" when the header is built.
     */
    private String ZJLX = "";//证件类型 非必填
    private String DAType = "";//档案类型	必填 档案类型（1：个人档案、2：家庭档案）
    /**
     * Filled only from the committee picker result. It stays or becomes empty when the picked code
     * contains "-1", which sends an empty committee filter.
     */
    private String JWHCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_manage);
        // Binding must come before parseIntent, which writes to the bound toolbarTitle, tvSave and
        // emptyView.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initRecyclerViewAdapter();
        // Paired with the removal in onDestroy so the singleton stops calling back into a
        // destroyed activity.
        IDCardReaderManage.getInstance().addIDCardReaderUpdateDataCallback(this);
    }

    /**
     * Reads no intent data. It caches the session user, whose org id the committee picker needs
     * later, and sets the toolbar texts and the create button listener.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        toolbarTitle.setText("档案管理");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("建档");
        tvSave.setOnClickListener(this);
        emptyView.setText(R.string.empty_record_manage_info);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stores the new intent. The header inputs and the current results stay as they are.
        setIntent(intent);
    }

    private void initRecyclerViewAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows bind directly to recordInfoList; the header wrapper created below wraps this
        // adapter.
        adapter = new CommonAdapter<RecordSearchInfo>(this, R.layout.record_manage_info_item, recordInfoList) {
            @Override
            protected void convert(ViewHolder holder, RecordSearchInfo recordSearchInfo, int position) {
                //姓名
                View namelayout = holder.getView(R.id.name_layout);
                // Each of the five row fields is an included layout with its own item_title and
                // item_detail, so lookups are scoped to that layout.
                TextView tvNameTitle = (TextView) namelayout.findViewById(R.id.item_title);
                tvNameTitle.setText("姓名");
                TextView tvNameDetail = (TextView) namelayout.findViewById(R.id.item_detail);
                //证件号码
                View idcardLayout = holder.getView(R.id.idcard_layout);
                TextView tvIdCardTitle = (TextView) idcardLayout.findViewById(R.id.item_title);
                TextView tvIdCardDetail = (TextView) idcardLayout.findViewById(R.id.item_detail);
                //档案类型
                View recordTypeLayout = holder.getView(R.id.record_type_layout);
                TextView tvRecordTypeTitle = (TextView) recordTypeLayout.findViewById(R.id.item_title);
                tvRecordTypeTitle.setText("档案类型");
                TextView tvRecordTypeDetail = (TextView) recordTypeLayout.findViewById(R.id.item_detail);
                //电话号码
                View mobileLayout = holder.getView(R.id.mobile_layout);
                TextView tvMobileTitle = (TextView) mobileLayout.findViewById(R.id.item_title);
                tvMobileTitle.setText("电话号码");
                TextView tvMobileDetail = (TextView) mobileLayout.findViewById(R.id.item_detail);
                //家庭地址
                View addrLayout = holder.getView(R.id.address_layout);
                TextView tvAddrTitle = (TextView) addrLayout.findViewById(R.id.item_title);
                tvAddrTitle.setText("地址");
                TextView tvAddrDetail = (TextView) addrLayout.findViewById(R.id.item_detail);

                // The footer opens the personal viewer by grdaid only for type "1" with a personal
                // record. Type "2" opens the family viewer with whatever getFamilyRecord returns,
                // and other types do nothing.
                holder.setOnClickListener(R.id.tv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recordSearchInfo.getDaType().equals("1") && recordSearchInfo.getPersonalRecord() != null) {
                            ViewPersonalRecordActivity.startActivity(RecordManageActivity.this, recordSearchInfo.getPersonalRecord().getGrdaid());
                        } else if (recordSearchInfo.getDaType().equals("2")) {
                            ViewFamilyRecordRecordActivity.startActivity(RecordManageActivity.this, recordSearchInfo.getFamilyRecord());
                        }
                    }
                });
                // Holders are recycled, so all detail texts and the ID title are blanked first. A
                // row whose record is null returns early and would otherwise keep the previous
                // row's values.
                tvNameDetail.setText("");
                tvIdCardTitle.setText("");
                tvIdCardDetail.setText("");
                tvRecordTypeDetail.setText("");
                tvMobileDetail.setText("");
                tvAddrDetail.setText("");
                //个人档案
                if (recordSearchInfo.getDaType().equals("1")) {
                    PersonalRecord personalRecord = recordSearchInfo.getPersonalRecord();
                    if (personalRecord == null) {
                        return;
                    }
                    // The ID type code is turned into its display name through ItemChooseUtil's ID
                    // type list, and that name becomes the row title.
                    String idcardTypeName = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, personalRecord.getZjlx());
                    tvNameDetail.setText(personalRecord.getXm());
                    tvIdCardTitle.setText(idcardTypeName);
                    // The personal number goes through IdcardUtils.checkTemporaryIDCard before
                    // display, while the family branch below shows getZjhm unchanged.
                    tvIdCardDetail.setText(IdcardUtils.checkTemporaryIDCard(personalRecord.getZjhm()));
                    tvRecordTypeDetail.setText("个人档案");
                    tvMobileDetail.setText(personalRecord.getDhhm());
                    tvAddrDetail.setText(personalRecord.getJzdz());
                } else if (recordSearchInfo.getDaType().equals("2")) {//家庭档案
                    FamilyRecord familyRecord = recordSearchInfo.getFamilyRecord();
                    if (familyRecord == null) {
                        return;
                    }
                    String idcardTypeName = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, familyRecord.getZjlx());
                    tvNameDetail.setText(familyRecord.getXm());
                    tvIdCardTitle.setText(idcardTypeName);
                    tvIdCardDetail.setText(familyRecord.getZjhm());
                    tvRecordTypeDetail.setText("家庭档案");
                    tvMobileDetail.setText(familyRecord.getJtdh());
                    tvAddrDetail.setText(familyRecord.getJtxxdz());
                }
            }
        };
        // The wrapper must exist before addHeadAndFootView, which adds the header to it. It is
        // also the adapter set on the RecyclerView.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        //添加头部视图
        addHeadAndFootView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void addHeadAndFootView() {
        // Inflated against the RecyclerView without attaching so the RecyclerView supplies the
        // layout params, while the wrapper adds the view as a header.
        headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.record_manage_head, mRecyclerView, false);
        committeeLayout = headView.findViewById(R.id.committee_layout);
        TextView tvCommitteeTitle = (TextView) committeeLayout.findViewById(R.id.item_title);
        tvCommitteeTitle.setText("居委会");
        tvCommittee = (TextView) committeeLayout.findViewById(R.id.item_detail);
        tvCommittee.setHint("请选择");

        serachTypeLayout = headView.findViewById(R.id.serach_type_layout);
        TextView tvSearchTypeTitle = (TextView) serachTypeLayout.findViewById(R.id.item_title);
        tvSearchTypeTitle.setText("查询类型");
        tvSerachType = (TextView) serachTypeLayout.findViewById(R.id.item_detail);
        tvSerachType.setText("个人档案");
        DAType = "1";//个人档案

        idcardTypeLayout = headView.findViewById(R.id.idcard_type_layout);
        TextView tvIdcardTypeTitle = (TextView) idcardTypeLayout.findViewById(R.id.item_title);
        tvIdcardTypeTitle.setText("证件类型");
        tvIdcardType = (TextView) idcardTypeLayout.findViewById(R.id.item_detail);
        tvIdcardType.setHint("请选择");
        tvIdcardType.setText("居民身份证");
        ZJLX = "01";
        idcardNoLayout = headView.findViewById(R.id.idcard_no_layout);
        TextView tvIdCardNoTitle = (TextView) idcardNoLayout.findViewById(R.id.tv_title);
        tvIdCardNoTitle.setText("证件号码");
        etIdcardNo = (ClearEditText) idcardNoLayout.findViewById(R.id.et_id_card);
        etIdcardNo.setHint("请输入或读取卡信息");
        tv_readcard = (TextView) idcardNoLayout.findViewById(R.id.tv_readcard);
        nameLayout = headView.findViewById(R.id.name_layout);
        TextView tvNameTitle = (TextView) nameLayout.findViewById(R.id.item_title);
        tvNameTitle.setText("姓名");
        etName = (ClearEditText) nameLayout.findViewById(R.id.item_detail);
        etName.setHint("请输入姓名");

        btnSearch = (Button) headView.findViewById(R.id.btn_search);
        tvSearchResult = (TextView) headView.findViewById(R.id.tv_search_result);
        // Stays hidden until a search returns at least one row.
        tvSearchResult.setVisibility(View.GONE);
        serachTypeLayout.setOnClickListener(this);
        committeeLayout.setOnClickListener(this);
        idcardTypeLayout.setOnClickListener(this);
        tv_readcard.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        mHeaderAndFooterWrapper.addHeaderView(headView);
    }

    @Override
    public void onClick(View view) {
        // tv_save is registered in parseIntent; the other four ids are registered in
        // addHeadAndFootView.
        switch (view.getId()) {
            case R.id.tv_save: {//建档
                showRecordTypeWindow();
                break;
            }
            case R.id.committee_layout://居委会
                // The committee list is opened for the session user's org id. The choice returns
                // in onActivityResult under COMMITTEE_VALUE.
                CommitteeActivity.startForResult(this, userInfo.getOrgId(), COMMITTEE_VALUE);
                break;
            case R.id.idcard_type_layout://证件类型
                // The view id is passed so onChooseListener can tell which picker answered; the
                // label view is passed along as well.
                ItemChooseUtil.getInstance().showChooseItemPopWindow(this, ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, this, view.getId(), tvIdcardType);
                break;
            case R.id.serach_type_layout://查询类型
                ItemChooseUtil.getInstance().showChooseItemPopWindow(this, ItemChooseUtil.ItemType.ITEM_RECORD_SEARCH_TYPE, this, view.getId(), tvSerachType);
                break;
            case R.id.tv_readcard://读卡
                processReadCard();
                break;
            case R.id.btn_search://搜索
                // The request is sent only when isParamValid passes.
                if (isParamValid()) {
                    processGetInfoByIdNameType();
                }
                break;
        }
    }

    /**
     * Offers two labels and branches on an exact match. Any label other than the personal one
     * opens family creation with a null argument.
     */
    private void showRecordTypeWindow() {
        List<String> cardNameList = new ArrayList();
        cardNameList.add("新建个人档案");
        cardNameList.add("新建家庭档案");
        final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(RecordManageActivity.this, cardNameList);
        chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                chooseCardWindow.dismiss();
                // Resets the window background alpha to 1.0 after closing the chooser.
                chooseCardWindow.backgroundAlpha(1.0f);
                if (name.equals("新建个人档案")) {
                    AddPersonalRecordActivity.startActivity(RecordManageActivity.this);
                } else {
                    CreateFamilyRecordActivity.startActivity(RecordManageActivity.this, null);
                }
            }
        });
        chooseCardWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    private void processReadCard() {
        // A null default adapter means the device has no Bluetooth, so reading stops with a toast.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtil.showLongToast("蓝牙不可用");
            return;
        }
        if (!IDCardReaderManage.getInstance().getConnectState()) {
            showNODeviceDialog();
        } else {
            // The read button stays disabled until setIDCardInfoCallBack turns it back on, which
            // blocks overlapping reads.
            tv_readcard.setEnabled(false);
            IDCardReaderManage.getInstance().readCard();
        }
    }

    /**
     * 显示 选择蓝牙信息
     */
    private void showNODeviceDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("未检测到蓝牙设备");
        noticeDialog.setNoticeContent("未检测到蓝牙设备，是否前往连接？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("前往连接");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // If Bluetooth is off, the manager is asked to turn it on, and setBluetoothState
                // opens the device list once the state reaches STATE_ON. Either path ends at the
                // device list.
                if (!mBluetoothAdapter.isEnabled()) {
                    IDCardReaderManage.getInstance().openBluetooth();
                } else {
                    IdCardReaderDeviceListActivity.startActivityForResult(RecordManageActivity.this, REQUEST_CONNECT_DEVICE);
                }
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 读取失败时弹出对话框
     */
    private void showReadFaileDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("无法读取信息");
        noticeDialog.setNoticeContent("无法读取身份证信息，请确认卡牌无误");
        // This dialog hides the two-button bar and shows a single confirm button.
        noticeDialog.setBottomButtonLayoutVisible(false);
        noticeDialog.setTvSureContentVisible(true);
        noticeDialog.setSureButtonText("我知道了");
        noticeDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onChooseListener(SingleChooseWheelData singleChooseWheelData, int viewId) {
        // A null selection returns early and keeps the earlier label and value.
        if (singleChooseWheelData == null) {
            return;
        }
        switch (viewId) {
            case R.id.idcard_type_layout://证件类型
                // An option whose name contains "不选择" clears both the label and ZJLX. An empty
                // label also makes isParamValid skip all of its checks.
                if (singleChooseWheelData.getName().contains("不选择")) {
                    tvIdcardType.setText("");
                    ZJLX = "";
                } else {
                    tvIdcardType.setText(singleChooseWheelData.getName());
                    ZJLX = singleChooseWheelData.getNo();
                }
                break;
            case R.id.serach_type_layout: {//查询类型
                // The label and DAType change together, and DAType is used directly as the
                // {DAType} value.
                tvSerachType.setText(singleChooseWheelData.getName());
                DAType = singleChooseWheelData.getNo();
            }
            break;
        }
    }

    @Override
    public void setBluetoothState(int i) {
        // Every other Bluetooth state is ignored.
        if (i == BluetoothAdapter.STATE_ON) {
            IdCardReaderDeviceListActivity.startActivityForResult(this, REQUEST_CONNECT_DEVICE);
        }
    }

    @Override
    public void setIDCardInfoCallBack(IDCardInfo idCardInfo) {
        // Re-enabled before the null check so a failed read does not leave the button disabled.
        tv_readcard.setEnabled(true);
        if (idCardInfo == null) {
            showReadFaileDialog();
            return;
        } else {
            // A successful read forces the ID type to resident ID "01". An empty card number or
            // name from the reader leaves the current input in place.
            tvIdcardType.setText("居民身份证");
            ZJLX = "01";
            if (!TextUtils.isEmpty(idCardInfo.getCardNo())) {
                etIdcardNo.setText(idCardInfo.getCardNo());
            }
            if (!TextUtils.isEmpty(idCardInfo.getName())) {
                etName.setText(idCardInfo.getName());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case COMMITTEE_VALUE://选择居委会回退
                // Result code 0 is RESULT_CANCELED. Returning here means the extras, which may be
                // missing, are not read.
                if (resultCode == 0) {
                    return;
                }
                CommitteeBean committeeBean = (CommitteeBean) data.getSerializableExtra("committee");
                // A code containing "-1" shows the chosen name but sends no committee filter. Any
                // other code is stored in JWHCode as it is.
                if (committeeBean.getCode().contains("-1")) {
                    tvCommittee.setText(committeeBean.getName());
                    JWHCode = "";
                } else {
                    tvCommittee.setText(committeeBean.getName());
                    JWHCode = committeeBean.getCode();
                }
                break;
            case REQUEST_CONNECT_DEVICE://蓝牙信息回退
                // The device list result is only checked for cancel; the connection itself is
                // handled by the reader manager.
                if (resultCode == 0) {
                    return;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in onCreate.
        IDCardReaderManage.getInstance().removeIDCardReaderUpdateDataCallback(this);
    }

    /**
     * Checks run only while an ID type label is shown. Then a name or a number is required, and a
     * number under a label containing "身份证" must pass isValidIdNoForYuanYou. For example, with the
     * type cleared and both fields empty, it returns true and the request goes out with empty ZJHM
     * and Name.
     */
    private boolean isParamValid() {
        if (!TextUtils.isEmpty(tvIdcardType.getText())) {
            if (TextUtils.isEmpty(etName.getText()) && TextUtils.isEmpty(etIdcardNo.getText())) {
                ToastUtil.showLongToast("请输入证件号码");
                return false;
            }
            if (tvIdcardType.getText().toString().contains("身份证") && etIdcardNo.getText().length() > 0) {
                if (!IdcardUtils.isValidIdNoForYuanYou(etIdcardNo.getText().toString())) {
                    ToastUtil.showLongToast("您输入的证件号码格式不正确，请重新输入");
                    return false;
                }
            }
        }
        return true;
    }

    private void processGetInfoByIdNameType() {
        // The progress dialog is closed in both onError and onResponse.
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_ARCHIVES_GETINFOBYIDNAMETYPE.getUrl();
        // Placeholders in the URL template are replaced as plain text. For example, DAType "1",
        // ZJLX "01", a filled number, an empty name and no committee give "1", "01", that number,
        // "" and "".
        url = url.replace("{DAType}", DAType)//档案类型	必填 档案类型（1：个人档案、2：家庭档案）
                .replace("{ZJLX}", ZJLX)//证件类型 非必填
                .replace("{ZJHM}", TextUtils.isEmpty(etIdcardNo.getText()) ? "" : etIdcardNo.getText().toString())//证件号码:	与姓名都为空时不可提交
                .replace("{Name}", TextUtils.isEmpty(etName.getText()) ? "" : etName.getText().toString())//姓名	与证件号码都为空时不可提交
                .replace("{JWHCode}", JWHCode);//所属居委	非必填
        // The JsonCallBack parses the body as a response wrapping a list of RecordSearchInfo.
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<RecordSearchInfo>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<RecordSearchInfo>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // Old results are cleared before refilling so they never mix with new ones. An
                    // empty or null result shows the empty view and hides the result label.
                    recordInfoList.clear();
                    if (response.getRstData() != null && response.getRstData().size() > 0) {
                        recordInfoList.addAll(response.getRstData());
                        emptyViewLinear.setVisibility(View.INVISIBLE);
                        tvSearchResult.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showLongToast("未查询到数据");
                        emptyViewLinear.setVisibility(View.VISIBLE);
                        tvSearchResult.setVisibility(View.GONE);
                    }
                    // Both the inner adapter and the wrapper are notified, since the RecyclerView
                    // displays the wrapper.
                    adapter.notifyDataSetChanged();
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    // On a server error the list is emptied and the message shown, but the empty
                    // view keeps its previous visibility.
                    ToastUtil.showLongToast(response.getErrorMsg());
                    recordInfoList.clear();
                    adapter.notifyDataSetChanged();
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    tvSearchResult.setVisibility(View.GONE);
                }
            }
        });
    }

}
