/*
 * Lets the user search personal records and pick one person to add to a family, returning that
 * person to the calling screen. The caller passes the ids of existing members, which are kept for
 * duplicate checks. A search form sits as a header row above the result list. Searching checks the
 * form, fills a URL template, and reloads the shared result list behind both adapters. A row's
 * select button checks the person and returns a FamilyMember built from their record. An ID-card
 * reader callback, registered in onCreate and removed in onDestroy, can fill the form.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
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
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

import java.util.ArrayList;

import okhttp3.Call;

public class ChooseFamilyMemberActivity extends BaseCompatActivity implements View.OnClickListener, ItemChooseUtil.OnChooseListener, IDCardReaderManage.IDCardReaderUpdateDataCallback {
    /**
     * Also the request code used when the detail screen is opened from a row, so onActivityResult
     * can pass that screen's choice back to this screen's caller.
     */
    public final static int REQUEST_CODE_CHOOSE_MEMBER=1;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView; //档案对象  普通列表view

    /**
     * Read from the session in parseIntent; its org id limits the committee picker.
     */
    private UserInfo userInfo = null;

    /**
     * Request codes for the reader device list and the committee picker, handled in
     * onActivityResult.
     */
    private static final int REQUEST_CONNECT_DEVICE = 3;
    private static final int  COMMITTEE_VALUE = 1210;


    private View serachTypeLayout,idcardTypeLayout,committeeLayout,nameLayout,idcardNoLayout;
    private TextView tvSerachType,tvIdcardType,tvCommittee;
    private Button btnSearch;
    private TextView tv_readcard,tvSearchResult;
    private ClearEditText etName,etIdcardNo;
    /**
     * The one backing list for the row adapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current results.
     */
    private ArrayList<RecordSearchInfo> recordInfoList = new ArrayList<RecordSearchInfo>();
    private CommonAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LinearLayout headView;

    /**
     * ID type code put into the search URL. It starts as "01" to match the default "居民身份证" label,
     * and is emptied when "不选择" is picked.
     */
    private String ZJLX = "";
    /**
     * Committee code put into the search URL. An empty value is used both before any choice and
     * when the picked committee's code contains "-1".
     */
    private String JWHCode = "";

    //家庭中已有成员的档案id列表
    private ArrayList<String> memberGrdaidList = new ArrayList<>();

    /**
     * Puts the existing member ids under the "data" key. On success the caller receives RESULT_OK
     * with a FamilyMember extra, also under "data".
     */
    public static void startActivityForResult(Activity activity, ArrayList<String> memGrdaids, int requestCode) {
        Intent in = new Intent(activity, ChooseFamilyMemberActivity.class);
        in.putStringArrayListExtra("data", memGrdaids);
        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(in, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_family_member);
        // Binding must come before parseIntent, which writes to toolbarTitle and emptyView.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initRecyclerViewAdapter();
        // The reader manager is a singleton, so this registration is undone in onDestroy.
        IDCardReaderManage.getInstance().addIDCardReaderUpdateDataCallback(this);
    }

    /**
     * Clears the list first, then copies the passed ids. A missing intent or extra leaves the list
     * empty, so the duplicate check never rejects anyone.
     */
    private void parseIntent() {
        userInfo = UserSession.getInstance().getUserInfo();
        toolbarTitle.setText("选择家庭成员");
        emptyView.setText(R.string.empty_record_manage_info);
        memberGrdaidList.clear();
        Intent in = getIntent();
        if(in!=null){
            ArrayList<String> memGrdaids= in.getStringArrayListExtra("data");
            if(memGrdaids!=null){
                memberGrdaidList.addAll(memGrdaids);
            }
        }
    }

    private void initRecyclerViewAdapter() {
        //初始化recyclerview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows one search result's personal record, with a details button and a select
        // button.
        adapter = new CommonAdapter<RecordSearchInfo>(this, R.layout.record_manage_info_item, recordInfoList) {
            @Override
            protected void convert(ViewHolder holder, RecordSearchInfo searchResult, final int position) {

                //初始化档案信息界面
                View nameLayout = holder.getView(R.id.name_layout);
                ((TextView) nameLayout.findViewById(R.id.item_title)).setText("姓名");
                final TextView tv_name = (TextView) nameLayout.findViewById(R.id.item_detail);

                View idcardLayout = holder.getView(R.id.idcard_layout);
                TextView tvIdcardTitle = (TextView) idcardLayout.findViewById(R.id.item_title);
                TextView tvIdcard = (TextView) idcardLayout.findViewById(R.id.item_detail);

                View recordTypeLayout = holder.getView(R.id.record_type_layout);
                ((TextView) recordTypeLayout.findViewById(R.id.item_title)).setText("档案类型");
                final TextView tvRecordType = (TextView) recordTypeLayout.findViewById(R.id.item_detail);
                View moblieLayout = holder.getView(R.id.mobile_layout);
                ((TextView) moblieLayout.findViewById(R.id.item_title)).setText("电话号码");
                final TextView tvMobile = (TextView) moblieLayout.findViewById(R.id.item_detail);

                View addressLayout = holder.getView(R.id.address_layout);
                ((TextView) addressLayout.findViewById(R.id.item_title)).setText("地址");
                final TextView tvAddress = (TextView) addressLayout.findViewById(R.id.item_detail);

                // Hides the record-type and relationship rows and the footer, and shows the
                // two-button bar instead.
                holder.setVisibleOrGone(R.id.record_type_layout, false);
                holder.setVisibleOrGone(R.id.relationship_layout, false);
                holder.setVisibleOrGone(R.id.tv_foot, false);
                holder.setVisibleOrGone(R.id.ll_bottom_left_right_button, true);
                holder.setText(R.id.tv_left_button, "查看详情");
                holder.setText(R.id.tv_right_button, "选为成员");

                final PersonalRecord personalRecord = searchResult.getPersonalRecord();
                //设置档案信息界面

                String idcardTypeName = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, personalRecord.getZjlx());
                tv_name.setText(personalRecord.getXm());
                tvIdcardTitle.setText(idcardTypeName);
                tvIdcard.setText(IdcardUtils.checkTemporaryIDCard(personalRecord.getZjhm()));
                tvRecordType.setText("个人档案");
                tvMobile.setText(personalRecord.getDhhm());
                tvAddress.setText(personalRecord.getJzdz());

                holder.setOnClickListener(R.id.tv_left_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes request code 1 (REQUEST_CODE_CHOOSE_MEMBER) and the member list.
                        // A member chosen on that screen comes back through onActivityResult and
                        // is forwarded.
                        ViewPersonalRecordFromFamilyRecordActivity.startActivityForResult(ChooseFamilyMemberActivity.this, personalRecord.getGrdaid(), 2, memberGrdaidList,1);
                    }
                });

                holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks run in this order, and the first one that fails shows its toast
                        // and returns. Anyone already in a family is rejected first, then status
                        // "1" or "3", then anyone already in this family.
                        if (!TextUtils.isEmpty(personalRecord.getJtdaid())) {
                            ToastUtil.showLongToast("居民已存在家庭，不允许加入家庭。");
                            return;
                        }

                        if (personalRecord.getQyzt().equals("1") || personalRecord.getQyzt().equals("3")) {
                            ToastUtil.showLongToast("居民已签约，不允许加入家庭。");
                            return;
                        }

                        if (memberGrdaidList.contains(personalRecord.getGrdaid())) {
                            ToastUtil.showLongToast("居民已在此家庭中，不能重复加入。");
                            return;
                        }

                        // Copies identity, phone, signing status and every address level with its
                        // code into a new member object, which becomes the result extra.
                        FamilyRecord.FamilyMember familyMember=new FamilyRecord.FamilyMember();
                        familyMember.setZjlx(personalRecord.getZjlx());
                        familyMember.setZjhm(personalRecord.getZjhm());
                        familyMember.setXm(personalRecord.getXm());
                        familyMember.setGrdaid(personalRecord.getGrdaid());
                        familyMember.setDhhm(personalRecord.getDhhm());
                        familyMember.setJzdShe(personalRecord.getJzdShe());
                        familyMember.setJzdShebm(personalRecord.getJzdShebm());
                        familyMember.setJzdShi(personalRecord.getJzdShi());
                        familyMember.setJzdShibm(personalRecord.getJzdShibm());
                        familyMember.setJzdXia(personalRecord.getJzdXia());
                        familyMember.setJzdXiabm(personalRecord.getJzdXiabm());
                        familyMember.setJzdXng(personalRecord.getJzdXng());
                        familyMember.setJzdXngbm(personalRecord.getJzdXngbm());
                        familyMember.setJzdJw(personalRecord.getJzdJw());
                        familyMember.setJzdJwbm(personalRecord.getJzdJwbm());
                        familyMember.setJzdCun(personalRecord.getJzdCun());
                        familyMember.setJzdLh(personalRecord.getJzdLh());
                        familyMember.setJzdMph(personalRecord.getJzdMph());
                        familyMember.setJzdz(personalRecord.getJzdz());
                        familyMember.setQyzt(personalRecord.getQyzt());
                        Intent data=new Intent();
                        data.putExtra("data",familyMember);
                        // The result must be set before finish so the caller receives it.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });

            }
        };
        //添加选择查询方式的head view
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        //初始化选择查询方式的view
        addHeadAndFootView();
        // The RecyclerView gets the wrapper, not the inner adapter, or the search form would not
        // be shown.
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }


    private void addHeadAndFootView() {
        // Inflated with the RecyclerView as parent only for layout params. It is not attached,
        // because the wrapper adds it as a header.
        headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.record_manage_head, mRecyclerView, false);
        committeeLayout = headView.findViewById(R.id.committee_layout);
        ((TextView) committeeLayout.findViewById(R.id.item_title)).setText("居委会");
        tvCommittee = (TextView) committeeLayout.findViewById(R.id.item_detail);
        tvCommittee.setHint("请选择");
        serachTypeLayout = headView.findViewById(R.id.serach_type_layout);
        ((TextView) serachTypeLayout.findViewById(R.id.item_title)).setText("查询类型");
        tvSerachType = (TextView) serachTypeLayout.findViewById(R.id.item_detail);
        // Only personal records are searched here, so the type row shows fixed text with its
        // drawables removed.
        tvSerachType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvSerachType.setText("个人档案");

        idcardTypeLayout = headView.findViewById(R.id.idcard_type_layout);
        ((TextView) idcardTypeLayout.findViewById(R.id.item_title)).setText("证件类型");
        tvIdcardType = (TextView) idcardTypeLayout.findViewById(R.id.item_detail);
        tvIdcardType.setHint("请选择");
        tvIdcardType.setText("居民身份证");
        // Default ID type, kept in step with the label above and with the value the card reader
        // sets.
        ZJLX = "01";
        idcardNoLayout = headView.findViewById(R.id.idcard_no_layout);
        ((TextView) idcardNoLayout.findViewById(R.id.tv_title)).setText("证件号码");
        etIdcardNo = (ClearEditText) idcardNoLayout.findViewById(R.id.et_id_card);

        etIdcardNo.setHint("请输入或读取卡信息");
        tv_readcard = (TextView) idcardNoLayout.findViewById(R.id.tv_readcard);
        nameLayout = headView.findViewById(R.id.name_layout);
        ((TextView) nameLayout.findViewById(R.id.item_title)).setText("姓名");
        etName = (ClearEditText) nameLayout.findViewById(R.id.item_detail);

        etName.setHint("请输入姓名");

        btnSearch = (Button) headView.findViewById(R.id.btn_search);
        tvSearchResult = (TextView) headView.findViewById(R.id.tv_search_result);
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
        switch (view.getId()) {
            case R.id.committee_layout:
                // The chosen committee comes back under COMMITTEE_VALUE.
                CommitteeActivity.startForResult(this, userInfo.getOrgId(), COMMITTEE_VALUE);
                break;
            case R.id.idcard_type_layout:
                // The picked item comes back to onChooseListener together with this view id.
                ItemChooseUtil.getInstance().showChooseItemPopWindow(this, ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, this, view.getId(), tvIdcardType);
                break;
            case R.id.tv_readcard:
                processReadCard();
                break;
            case R.id.btn_search:
                // No request is sent when validation fails; isParamValid has already shown the
                // reason.
                if (isParamValid()) {
                    processGetInfoByIdNameType();
                }
                break;

        }
    }

    /**
     * If no adapter exists, it shows a toast. If the reader is not connected, it offers to
     * connect. Otherwise it disables the read button until setIDCardInfoCallBack turns it back on,
     * so reads cannot overlap.
     */
    private void processReadCard() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtil.showLongToast("蓝牙不可用");
            return;
        }
        //判断读卡器是否连接
        boolean conn = IDCardReaderManage.getInstance().getConnectState();
        if (!conn) {
            //若未连接弹框提示是否前往设置
            showNODeviceDialog();
        } else {
            tv_readcard.setEnabled(false);
            //读卡获取身份证信息
            IDCardReaderManage.getInstance().readCard();
        }
    }


    private void showNODeviceDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("未检测到蓝牙设备");
        noticeDialog.setNoticeContent("未检测到蓝牙设备，是否前往连接？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("前往连接");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();

                // If Bluetooth is off, it is only switched on here; the device list opens later
                // from setBluetoothState when STATE_ON arrives. If Bluetooth is already on, the
                // list opens at once.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!mBluetoothAdapter.isEnabled()) {
                    IDCardReaderManage.getInstance().openBluetooth();//打开蓝牙
                } else {
                    //跳转配对界面
                    IdCardReaderDeviceListActivity.startActivityForResult(ChooseFamilyMemberActivity.this, REQUEST_CONNECT_DEVICE);
                }

            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A dialog with a single acknowledge button, shown when the reader returns no card data.
     */
    private void showReadFaileDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("无法读取信息");
        noticeDialog.setNoticeContent("无法读取身份证信息，请确认卡牌无误");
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
        // Null picks are ignored. Picking "不选择" clears both the label and ZJLX, which makes
        // isParamValid skip all checks and sends an empty type in the URL.
        if (singleChooseWheelData == null)
            return;
        if (viewId == R.id.idcard_type_layout) {
            if (singleChooseWheelData.getName().contains("不选择")) {
                tvIdcardType.setText("");
                ZJLX = "";
            } else {
                tvIdcardType.setText(singleChooseWheelData.getName());
                ZJLX = singleChooseWheelData.getNo();
            }
        }
    }

    @Override
    public void setBluetoothState(int state) {
        // Other states are ignored, so the device list opens only after Bluetooth is fully on.
        if (state == BluetoothAdapter.STATE_ON) {
            IdCardReaderDeviceListActivity.startActivityForResult(this, REQUEST_CONNECT_DEVICE);
        }
    }

    @Override
    public void setIDCardInfoCallBack(IDCardInfo idCardInfo) {
        // Turns the read button back on whether or not the read worked, undoing the disable in
        // processReadCard.
        tv_readcard.setEnabled(true);
        if (idCardInfo == null) {
            //无法读取身份证信息
            showReadFaileDialog();
        } else {
            //自动填充信息界面
            //证件类型 居民身份证
            tvIdcardType.setText("居民身份证");
            ZJLX = "01";
            // Only fields with a value are copied. A card with a number but no name leaves the
            // name field unchanged.
            if (!TextUtils.isEmpty(idCardInfo.getCardNo())) {
                etIdcardNo.setText(idCardInfo.getCardNo());
            }

            if (!TextUtils.isEmpty(idCardInfo.getName())) {
                etName.setText(idCardInfo.getName());
            }

        }
    }

    @Override
    public void onActivityResult(int resultCode, int resultId, Intent data) {
        super.onActivityResult(resultCode, resultId, data);
        switch (resultCode) {
            case REQUEST_CONNECT_DEVICE:
                break;
            case REQUEST_CODE_CHOOSE_MEMBER:
                // Results from the detail screen are passed through unchanged, and this screen
                // then closes. If the data is null, this screen stays open.
                if (resultId != RESULT_CANCELED) {
                    if(data!=null){
                        setResult(RESULT_OK,data);
                        finish();
                    }
                }
                break;
            case COMMITTEE_VALUE:
                if (resultId != RESULT_CANCELED) {
                    // A code containing "-1" shows the name but clears JWHCode. For example, a
                    // code of "-1" shows that entry's name but drops the committee filter from the
                    // search.
                    CommitteeBean committeeActivityResult = (CommitteeBean) data.getSerializableExtra("committee");
                    if (committeeActivityResult.getCode().contains("-1")) {
                        tvCommittee.setText(committeeActivityResult.getName());
                        JWHCode = "";
                    } else {
                        tvCommittee.setText(committeeActivityResult.getName());
                        JWHCode = committeeActivityResult.getCode();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so it stops calling back into this destroyed screen.
        IDCardReaderManage.getInstance().removeIDCardReaderUpdateDataCallback(this);
    }

    /**
     * Checks run only when an ID type label is set. Name or number must then be filled. For an
     * ID-card type with a number, the number must pass the format check. For example, "居民身份证" with
     * only a name passes, and with no ID type anything passes.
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
        // Both network callbacks dismiss this dialog.
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<String>();

        // The document type is fixed at "1", and empty fields become empty strings in the URL. For
        // example, with only the name given, ZJHM is "" while ZJLX stays "01" unless it was
        // cleared.
        String url = Contants.APIURL.GET_ARCHIVES_GETINFOBYIDNAMETYPE.getUrl()
                .replace("{DAType}", "1")
                .replace("{ZJLX}", ZJLX)
                .replace("{ZJHM}", TextUtils.isEmpty(etIdcardNo.getText()) ? "" : etIdcardNo.getText().toString())
                .replace("{Name}", TextUtils.isEmpty(etName.getText()) ? "" : etName.getText().toString())
                .replace("{JWHCode}", JWHCode);


        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<RecordSearchInfo>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall id) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<RecordSearchInfo>> response, RequestCall id) {
                        dismissProgressDialog();
                        // On success the old results are replaced. A non-empty result hides the
                        // empty view and shows the result label; an empty one does the reverse and
                        // shows a toast.
                        if (response.isOK()) {
                            recordInfoList.clear();
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                recordInfoList.addAll(response.getRstData());
                                emptyViewLinear.setVisibility(View.GONE);
                                tvSearchResult.setVisibility(View.VISIBLE);
                            } else{
                                ToastUtil.showLongToast("未查询到数据");
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                tvSearchResult.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        } else {
                            // A server-side error shows the server's message and clears the list.
                            // The empty view's visibility is left as it was.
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
