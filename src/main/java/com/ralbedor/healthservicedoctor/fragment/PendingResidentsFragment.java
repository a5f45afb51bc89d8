/*
 * Shows residents still waiting to sign with a doctor, in a paged list under a search header that
 * filters by committee, certificate type, certificate number, name and crowd-category tags.
 * Pressing search checks the input, empties the list and fetches the first page. Scrolling to the
 * bottom goes through footer-state checks and a 500 ms delay before the next page is fetched, and
 * the page index is worked out from the rows already held in datasList. A Bluetooth ID-card reader
 * callback fills the certificate fields. An ACTION_REMOVE_RECORD broadcast drops rows by grdaid.
 * The callback and the receiver are registered in onCreate and released in onDestroy.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.IdCardReaderDeviceListActivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignInfoActivity;
import com.ralbedor.healthservicedoctor.activity.record_manage.ViewPersonalRecordActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.CommitteeActivity;
import com.ralbedor.healthservicedoctor.adapter.VisitManagerAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.LoadingFooter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.RecyclerViewStateUtils;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.CommitteeBean;
import com.ralbedor.healthservicedoctor.vo.GetPaggingWaitSignCitizenParams;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;
import com.ralbedor.healthservicedoctor.widget.popwindow.RecylerViewWithGridLayoutWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 待签约居民界面
 */
public class PendingResidentsFragment extends BaseFragment implements View.OnClickListener, ItemChooseUtil.OnChooseListener, IDCardReaderManage.IDCardReaderUpdateDataCallback {
    /**
     * The broadcast carries the removed records' grdaid values as a string list in the "data"
     * extra, which mReceiver drops from datasList.
     */
    public static final String ACTION_REMOVE_RECORD = "com.ralbedor.adapter.action.REMOVE_RECORD";
    /**
     * Request code used to open the reader device list, both from the no-device dialog and after
     * Bluetooth turns on in setBluetoothState.
     */
    private final static int REQUEST_CONNECT_DEVICE = 1;//连接设备
    /**
     * Request code for the committee picker, matched in onActivityResult.
     */
    private static final int COMMITTEE_VALUE = 1210;//居委会返回
    /**
     * Page size sent with each request and the divisor for the page index; a page shorter than
     * this ends loading.
     */
    private static final int REQUEST_COUNT = 10;
    private static final String TAG = "PendingResidentsFragmen";
    private View committeeLayout;
    private TextView tvCommittee;
    private View idcardTypeLayout;
    private TextView tvIdcardType;

    private TextView tv_readcard;
    private View idcardNoLayout;
    private View nameLayout;
    private ClearEditText etIdcardNo;
    private ClearEditText etName;
    private View crowdClassificationLayout;//人群分类布局
    private Button btnSearch;
    private TextView tvSearchResult;
    private LinearLayout headView;


    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never replaced; its size also decides which page is requested next.
     */
    private ArrayList<PersonalRecord> datasList = new ArrayList<>();
    private VisitManagerAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterWrapper;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    /**
     * Null until a committee is picked; a committee whose code contains "-1" is shown but not sent
     * as a filter.
     */
    private CommitteeBean committeeBean = null;//选择的居委会

    /**
     * A single object reused for every "sign" click; its fields are overwritten from the clicked
     * row each time.
     */
    private SignUserBeanPerson userBean = new SignUserBeanPerson();
    /**
     * Certificate type code sent with the search. It is "01" while the type text reads 居民身份证, and
     * empty when the "不选择" entry is picked.
     */
    private String ZJLX = "";
    private UserInfo userInfo;
    private FlexboxLayout rlty_tag_group;//选中的被选中的标签组

    /**
     * Codes chosen in the category popup; they drive the tag chips, the search validation and the
     * comma-joined labelCodes parameter.
     */
    private List<String> selectTagCodes = new ArrayList<>();//选择的标签编码
    /**
     * Filled by showTags with the names of selected codes that match a loaded category, so it can
     * be shorter than selectTagCodes.
     */
    private List<String> selectTagNames = new ArrayList<>();//选择的标签名称
    /**
     * Filled asynchronously by getAllCitizenLabels; the category popup does nothing while it is
     * empty.
     */
    private ArrayList<CrowdCategory> categoryArrayList = new ArrayList<>();

    /**
     * Becomes true when a page comes back shorter than REQUEST_COUNT, or empty after rows were
     * already loaded, and then blocks scroll loading; a new search resets it.
     */
    private boolean isLoadFinish = false;

    /**
     * Row position in the wrapped adapter, saved when a record is opened; the +1 matches the
     * single header row placed before the list.
     */
    private int curPosition = -1;//当前scrollToPosition定位

    public static PendingResidentsFragment newInstance() {
        return new PendingResidentsFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reader callback and receiver are tied to the fragment's whole lifetime, but their
        // handlers touch header views and the list that only exist after onCreateView.
        IDCardReaderManage.getInstance().addIDCardReaderUpdateDataCallback(this);
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IDCardReaderManage.getInstance().removeIDCardReaderUpdateDataCallback(this);
        // Must be unregistered from the same activity that registerBroadcastReceiver used.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_residents, container, false);
        ButterKnife.bind(this, view);
        // The organisation id and name from the session are needed by the committee picker and
        // every search request.
        userInfo = UserSession.getInstance().getUserInfo();

        initAdapterAndRecyleView();
        getAllCitizenLabels();
        return view;
    }


    /**
     * 初始化Adapter和recyclerview
     */
    private void initAdapterAndRecyleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VisitManagerAdapter(getActivity(), datasList, "家医签约", "查看档案");
        // The first button starts signing for the row, and the second opens its personal record.
        adapter.setiVisitManagerInterface(new VisitManagerAdapter.IVisitManagerInterface() {
            @Override
            public void serviceAvailableClick(PersonalRecord personalRecord) {
                // The clicked row's certificate, name, labels and record id are copied into the
                // shared userBean before the sign screen opens.
                userBean.setZJHM(personalRecord.getZjhm());
                userBean.setZJLX(personalRecord.getZjlx());
                userBean.setXM(personalRecord.getXm());
                userBean.setLabels(personalRecord.getLabels());
                userBean.setGrdaid(personalRecord.getGrdaid());
                DoctorSignInfoActivity.startActivity(getActivity(), userBean, personalRecord, null, true);
            }

            @Override
            public void serviceDoneClick(PersonalRecord personalRecord, int position) {
                //查看档案
                curPosition = position + 1;
                ViewPersonalRecordActivity.startActivity(getActivity(), personalRecord.getGrdaid());
            }
        });
        // The wrapper must exist before addHeadAndFootView, which adds the search header to it.
        mHeaderAndFooterWrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);

        addHeadAndFootView();

        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 添加头部
     */
    private void addHeadAndFootView() {
        // Inflated against the RecyclerView for layout params but not attached; the wrapper places
        // it as the first row.
        headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.visit_manage_head, mRecyclerView, false);

        committeeLayout = headView.findViewById(R.id.committee_layout);
        ((TextView) committeeLayout.findViewById(R.id.item_title)).setText("居委会");
        tvCommittee = (TextView) committeeLayout.findViewById(R.id.item_detail);
        tvCommittee.setHint("请选择");

        idcardTypeLayout = headView.findViewById(R.id.idcard_type_layout);
        ((TextView) idcardTypeLayout.findViewById(R.id.item_title)).setText("证件类型");
        tvIdcardType = (TextView) idcardTypeLayout.findViewById(R.id.item_detail);
        tvIdcardType.setHint("请选择");
        // The default text and ZJLX = "01" are set together so the shown type and the sent code
        // match from the start.
        tvIdcardType.setText("居民身份证");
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

        crowdClassificationLayout = headView.findViewById(R.id.crowd_classification_layout);
        ((TextView) crowdClassificationLayout.findViewById(R.id.item_title)).setText("人群分类");
        rlty_tag_group = (FlexboxLayout) crowdClassificationLayout.findViewById(R.id.rlty_tag_group);

        btnSearch = (Button) headView.findViewById(R.id.btn_search);

        tvSearchResult = (TextView) headView.findViewById(R.id.tv_search_result);
        // Stays hidden until a page with rows arrives.
        tvSearchResult.setVisibility(View.GONE);

        // Every header click is routed to onClick, which switches on the view id.
        committeeLayout.setOnClickListener(this);
        idcardTypeLayout.setOnClickListener(this);
        tv_readcard.setOnClickListener(this);
        crowdClassificationLayout.setOnClickListener(this);
        btnSearch.setOnClickListener(this);


        mHeaderAndFooterWrapper.addHeaderView(headView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.committee_layout:
                //选择居委会
                CommitteeActivity.startForResult(getActivity(), userInfo.getOrgId(), COMMITTEE_VALUE);
                break;
            case R.id.idcard_type_layout:
                //选择证件类型
                ItemChooseUtil.getInstance().showChooseItemPopWindow(getActivity(), ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, this, v.getId(), (TextView) tvIdcardType);
                break;
            case R.id.tv_readcard:
                processReadCard();
                break;
            case R.id.crowd_classification_layout:
                //选择人群分类
                showCrowdClassificationPopWindow();
                break;
            case R.id.btn_search:
                // On valid input the keyboard is hidden, the list is emptied and isLoadFinish is
                // reset. With zero rows the page index works out to 1, so the search starts again
                // from the first page with a progress dialog.
                if (isParamValid()) {
                    // peekDecorView can return null before the window's decor exists, so the
                    // keyboard is hidden only when there is a view to take a token from.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    datasList.clear();
                    adapter.notifyDataSetChanged();
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    isLoadFinish = false;
                    processGetPaggingWaitSignCitizen(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChooseListener(SingleChooseWheelData chooseData, int id) {
        // A null choice is ignored. Picking the "不选择" entry clears both the text and the code, and
        // isParamValid then skips all its checks.
        if (chooseData == null) return;
        if (id == R.id.idcard_type_layout) {
            if (chooseData.getName().contains("不选择")) {
                tvIdcardType.setText("");
                ZJLX = "";
            } else {
                tvIdcardType.setText(chooseData.getName());
                ZJLX = chooseData.getNo();
            }
        }
    }

    /**
     * 显示人群分类
     */
    private void showCrowdClassificationPopWindow() {
        // Nothing opens until the category labels have loaded.
        if (categoryArrayList == null || categoryArrayList.size() == 0) return;
        for (CrowdCategory crowdCategory : categoryArrayList) {
            crowdCategory.setCheck(false);
            if (TextUtils.isEmpty(crowdCategory.getName())) continue;
            // Check flags are reset on each opening, and only categories whose code is already
            // selected are set as checked again.
            if (selectTagCodes.isEmpty()) continue;
            if (!selectTagCodes.contains(crowdCategory.getLabelCode())) {
                continue;
            }
            crowdCategory.setCheck(true);
        }

        // The popup gets the shared category list itself, so the check flags it changes are read
        // back in onSubmitButtonClick.
        RecylerViewWithGridLayoutWindow recylerViewWithGridLayoutWindow = new RecylerViewWithGridLayoutWindow(getActivity(), categoryArrayList, "人群分类");
        recylerViewWithGridLayoutWindow.setRecylerviewOperation(new RecylerViewWithGridLayoutWindow.IRecylerviewOperation() {
            @Override
            public void onSubmitButtonClick(List objects) {
                // An empty submission keeps the previous selection instead of clearing it.
                // Otherwise the codes of every checked item replace selectTagCodes in list order.
                if (objects == null || objects.isEmpty()) return;
                List<CrowdCategory> list = objects;
                selectTagCodes.clear();
                for (CrowdCategory tag : list) {
                    if (tag.isCheck()) {
                        selectTagCodes.add(tag.getLabelCode());
                    }
                }
                showTags();

            }
        });
        recylerViewWithGridLayoutWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示标签
     */
    private void showTags() {
        // No selection only removes the chips and leaves selectTagNames as it was.
        if (selectTagCodes == null || selectTagCodes.isEmpty()) {
            rlty_tag_group.removeAllViews();
            return;
        }
        selectTagNames.clear();
        rlty_tag_group.removeAllViews();
        for (String code : selectTagCodes) {
            // A code with no matching category still gets a chip, with empty text, and adds
            // nothing to selectTagNames.
            String labelName = "";
            for (CrowdCategory category : categoryArrayList) {
                if (category.getLabelCode().equals(code)) {
                    labelName = category.getName();
                    selectTagNames.add(labelName);
                    break;
                }
            }
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.text_flag, null);
            textView.setText(labelName);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // 5 dp is converted to pixels for the device, and the margin is applied to the left
            // and top only, so chips wrap with even gaps.
            int margin = DensityUtil.dip2px(getActivity(), 5);
            params.setMargins(margin, margin, 0, 0);
            textView.setLayoutParams(params);
            rlty_tag_group.addView(textView);
        }
    }


    /**
     * 读取居民身份证信息
     */
    private void processReadCard() {
        // getDefaultAdapter returns null on a device with no Bluetooth hardware.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            ToastUtil.showLongToast("蓝牙不可用");
            return;
        }

        if (!IDCardReaderManage.getInstance().getConnectState()) {
            showNODeviceDialog();
        } else {
            // The read button stays disabled until setIDCardInfoCallBack reports back, so a second
            // read cannot start while one is running.
            tv_readcard.setEnabled(false);
            IDCardReaderManage.getInstance().readCard();
        }
    }

    /**
     * 未检测到设备
     */
    private void showNODeviceDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("未检测到蓝牙设备");
        noticeDialog.setNoticeContent("未检测到蓝牙设备，是否前往连接？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("前往连接");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
                // If Bluetooth is off, the manager is asked to turn it on, and the STATE_ON report
                // in setBluetoothState then opens the device list. If it is already on, the device
                // list opens directly.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    IDCardReaderManage.getInstance().openBluetooth();
                } else {
                    IdCardReaderDeviceListActivity.startActivityForResult(getActivity(), REQUEST_CONNECT_DEVICE);
                }
            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 读卡失败
     */
    private void showReadFaileDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(getActivity());
        noticeDialog.setTitleVisible(true);
        noticeDialog.setTitle("无法读取信息");
        noticeDialog.setNoticeContent("无法读取身份证信息，请确认卡牌无误");
        noticeDialog.setBottomButtonLayoutVisible(false);
        noticeDialog.setTvSureContentVisible(true);
        noticeDialog.setSureButtonText("我知道了");
        noticeDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    @Override
    public void setBluetoothState(int state) {
        // Only the switch to STATE_ON is acted on; other states are ignored.
        if (state == BluetoothAdapter.STATE_ON) {
            IdCardReaderDeviceListActivity.startActivityForResult(getActivity(), REQUEST_CONNECT_DEVICE);
        }

    }

    @Override
    public void setIDCardInfoCallBack(IDCardInfo info) {
        // The button is re-enabled on success and on failure; a null info means the read failed.
        tv_readcard.setEnabled(true);
        if (info == null) {
            showReadFaileDialog();
            return;
        }

        // A card read always resets the type to 居民身份证 with code "01". Empty fields from the card
        // leave whatever the user had typed.
        tvIdcardType.setText("居民身份证");
        ZJLX = "01";

        if (!TextUtils.isEmpty(info.getCardNo())) {
            etIdcardNo.setText(info.getCardNo());
        }
        if (!TextUtils.isEmpty(info.getName())) {
            etName.setText(info.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COMMITTEE_VALUE) {
            // A resultCode of 0 is Activity.RESULT_CANCELED, and the method returns before data is
            // read. Both branches show the name; the "-1" code only matters when the request is
            // built.
            if (resultCode == 0) return;
            committeeBean = (CommitteeBean) data.getSerializableExtra("committee");
            if (committeeBean.getCode().contains("-1")) {
                tvCommittee.setText(committeeBean.getName());
            } else {
                tvCommittee.setText(committeeBean.getName());
            }
        }
    }

    /**
     * 查询待签约人口
     *
     */
    private void requestData() {
        // The footer shows Loading at once, so onLoadNextPage ignores further scroll events during
        // the 500 ms delay and the request.
        showLoadMore();
        // new Handler() binds to the calling thread's looper, which here is the main thread, so
        // the request starts there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processGetPaggingWaitSignCitizen(false);
            }
        }, 500);

    }

    private boolean isParamValid() {
        // Checks apply only while a certificate type is set. Example: type 居民身份证 with no number,
        // no name and no tags fails with a toast. A number that is filled but fails the ID format
        // check also fails. With an empty type any input passes.
        if (!TextUtils.isEmpty(tvIdcardType.getText())) {
            if (TextUtils.isEmpty(etIdcardNo.getText()) && TextUtils.isEmpty(etName.getText()) && selectTagCodes.size() == 0) {
                ToastUtil.showLongToast("请输入证件号码");
                return false;
            }

            if (tvIdcardType.getText().toString().contains("身份证")) {
                if (etIdcardNo.getText().length() > 0 && !IdcardUtils.isValidIdNoForYuanYou(etIdcardNo.getText().toString())) {
                    ToastUtil.showLongToast("您输入的证件号码格式不正确，请重新输入");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 查询待签约人口
     */
    private void processGetPaggingWaitSignCitizen(final boolean showLoading) {
        if (showLoading) {
            showProgressDialog("处理中", null, null);
        }
        GetPaggingWaitSignCitizenParams reqParams = new GetPaggingWaitSignCitizenParams();
        reqParams.setHospitalId(userInfo.getOrgId());
        reqParams.setHospitalName(userInfo.getOrgName());
        // A committee whose code contains "-1" sends no committee code or name.
        if (committeeBean != null && !committeeBean.getCode().contains("-1")) {
            reqParams.setCommmitteeCode(committeeBean.getCode());
            reqParams.setCommmitteeName(committeeBean.getName());
        }
        reqParams.setZjlx(ZJLX);
        // Empty fields are sent as "" rather than left unset.
        reqParams.setIdentityNo(TextUtils.isEmpty(etIdcardNo.getText()) ? "" : etIdcardNo.getText().toString());
        reqParams.setName(TextUtils.isEmpty(etName.getText()) ? "" : etName.getText().toString());
        reqParams.setPageSize(REQUEST_COUNT);
        // Page numbers start at 1 and are worked out from how many rows are already loaded. For
        // example, 0 rows asks for page 1 and 20 rows asks for page 3. A signed resident leaves
        // both this list and the server's, so after a removal the last loaded page is asked again
        // and only its rows not shown yet are added.
        reqParams.setPageIndex(datasList.size() / REQUEST_COUNT + 1);
        // Tag codes are joined with commas and the trailing comma is removed, so ["A","B"] becomes
        // "A,B". With no tags labelCodes is not set at all.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : selectTagCodes) {
            stringBuilder.append(s);
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            reqParams.setLabelCodes(stringBuilder.toString());
        }
        RequestEntity requestEntity = new RequestEntity<>();
        requestEntity.setReqData(reqParams);

        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_GETPAGGINGWAITSIGNCITIZEN.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<PersonalRecord>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The progress dialog is dismissed only when this call opened it, that is
                        // for a search-button request.
                        if (showLoading) {
                            dismissProgressDialog();
                        }
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        // The footer switches to NetWorkError with mFooterClick, so tapping it
                        // retries the same page.
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<PersonalRecord>> response, RequestCall requestCall) {
                        if (showLoading) {
                            dismissProgressDialog();
                        }
                        if (response.isOK()) {
                            // An empty page with nothing loaded only hides the result label. After
                            // earlier rows it marks the end and shows the TheEnd footer.
                            if (response.getRstData() == null || response.getRstData().size() <= 0) {
                                ToastUtil.showLongToast("未查询到数据");
                                if (datasList.size() == 0) {
                                    tvSearchResult.setVisibility(View.GONE);
                                } else {
                                    showLoadComplete();
                                }
                                return;
                            }

                            // Rows already shown are skipped by grdaid, since a repeated page
                            // index can return rows that are already in the list. Example: with 20
                            // rows loaded and 1 removed, 19 rows ask for page 2 again, and only
                            // its rows not yet shown are added.
                            ArrayList<String> shown = new ArrayList<>();
                            for (PersonalRecord record : datasList) {
                                shown.add(record.getGrdaid());
                            }
                            for (PersonalRecord record : response.getRstData()) {
                                if (!shown.contains(record.getGrdaid())) {
                                    datasList.add(record);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                            tvSearchResult.setVisibility(View.VISIBLE);

                            // A short page only sets isLoadFinish; the footer is still set to
                            // Normal, and onLoadNextPage then stops on the flag rather than on the
                            // footer state.
                            if (response.getRstData().size() < REQUEST_COUNT) {
                                isLoadFinish = true;
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        } else {
                            // A server-side error shows its message and hides the result label,
                            // but keeps the rows already loaded.
                            ToastUtil.showLongToast(response.getErrorMsg());
                            tvSearchResult.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * 获取全部居民人群分类标签
     */
    private void getAllCitizenLabels() {
        RequestEntity requestEntity = new RequestEntity<>();

        // A GET with headers only; the response replaces the category list used by the popup and
        // by showTags.
        OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_SIGNED_GETALLCITIZENLABELS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<CrowdCategory>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<CrowdCategory>> response, RequestCall requestCall) {
                        // A successful response replaces the list, and null data leaves it empty.
                        // A failed one leaves the previous list in place.
                        if (response.isOK()) {
                            categoryArrayList.clear();
                            if (response.getRstData() != null) {
                                categoryArrayList.addAll(response.getRstData());
                            }
                        }
                    }
                });

    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REMOVE_RECORD);
        // The receiver is registered on the host activity, so it hears broadcasts sent through
        // that context.
        getActivity().registerReceiver(mReceiver, filter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_REMOVE_RECORD.equals(action)) {
                // A broadcast without the "data" list is ignored.
                ArrayList<String> guidLis = intent.getStringArrayListExtra("data");
                if (guidLis == null)
                    return;
                // Removals go to a shallow copy while datasList is being iterated, which keeps the
                // loop from failing on a modified list. For each id only the first matching row is
                // removed.
                ArrayList<PersonalRecord> records = (ArrayList<PersonalRecord>) datasList.clone();

                for (String uuid : guidLis) {
                    for (PersonalRecord record : datasList) {
                        if (uuid.equals(record.getGrdaid())) {
                            records.remove(record);
                            break;
                        }
                    }
                }
                datasList.clear();
                datasList.addAll(records);
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();

                // The saved position is clamped to the row count. Example: curPosition 8 with 5
                // rows left scrolls to 5, which is the last row because the header takes position
                // 0.
                mRecyclerView.scrollToPosition(curPosition > datasList.size() ? datasList.size() : curPosition);

            }
        }
    };


    /**
     * 显示加载更多
     */
    private void showLoadMore() {
        // The footer goes to the Loading state, which onLoadNextPage checks to avoid duplicate
        // loads.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
    }

    /**
     * 显示加载完成
     */
    private void showLoadComplete() {
        // Sets both the flag and the TheEnd footer, and onLoadNextPage stops on either.
        isLoadFinish = true;
        ToastUtil.showLongToast("没有更多数据了");
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
    }

    /**
     * 显示加载失败
     */
    private void showLoadError() {
        // The error footer carries mFooterClick, so a tap on it starts requestData again.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //获取当前的footer 的状态，如果为正在加载中，则不重复加载。
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d(TAG, "the state is Loading, just wait..");
                return;
            }
            if (state == LoadingFooter.State.TheEnd) {
                Log.d(TAG, "the state is Complete.");
                return;
            }

            // This flag also covers the short-page case, where the footer was left in the Normal
            // state.
            if (!isLoadFinish) {
                requestData();
            }

        }
    };

    private View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A retry takes the same path as scrolling, so the page is again worked out from the
            // current row count.
            requestData();
        }
    };

}
