/*
 * Lists a contact's completed follow-up services and lets the doctor reopen one of them for
 * editing in a web form. onCreate reads the contact from the fragment arguments and the signed-in
 * user from the session. onCreateView binds the views, builds the list with a header that shows
 * the contact's name, ID card and a start/end date range, and fills that header with the current
 * month. Tapping search, or the page becoming visible after the header is filled, posts the range
 * to the server and refills formDataList. Tapping a row's foot view stores that row's item,
 * fetches the form address, and starts the web form activity with a JSON parameter built from the
 * contact, the user and the item.
 */
package com.ralbedor.healthservicedoctor.fragment.followup_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.WebViewFollowUpFormActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.fragment.BaseFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.PicUploadModelBean;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.followup.FollowUpFormParam;
import com.ralbedor.healthservicedoctor.vo.followup.ServiceDoneItem;
import com.ralbedor.healthservicedoctor.vo.followup.ServiceDoneParam;
import com.ralbedor.healthservicedoctor.webaction.GotoFollowUpInfoAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.TenDatePicker;

import okhttp3.Call;

/**
 * 描述：编辑随访表单页面
 */
public class EditFollowUpFormFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Request code given to the web form activity when a row is opened for editing.
     */
    public static final int REQUEST_CODE_EDITFOLLOWUP = 2;
    /**
     * Shared pattern for the dates shown in the header; every conversion in this class assumes
     * header text is in this pattern before turning it into yyyy-MM-dd.
     */
    private static SimpleDateFormat sf_yyyyMMdd = new SimpleDateFormat("yyyy年MM月dd日");

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Backing list handed to the adapter once. Each successful search clears and refills it in
     * place, so the adapter keeps the same reference.
     */
    private ArrayList<ServiceDoneItem> formDataList = new ArrayList<>();
    private LinearLayout headView;
    /**
     * Wraps adapter so the date-range header sits above the rows; both must be notified after
     * formDataList changes.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private CommonAdapter adapter;

    private View nameLayout;
    private View startTimeLayout;
    private View endTimeLayout;

    private TextView tvName;
    private TextView tvCardNO;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvSearchResult;

    /**
     * Contact whose services are listed. It stays null without arguments; then initData fills
     * nothing and search shows a toast instead of requesting.
     */
    private ContactData mContactData = null;
    private UserInfo userInfo = null;
    /**
     * Row item whose edit button was tapped last. processEditFollowupForm and getFormParamJson
     * read it after the network reply, so it must be set before that request starts.
     */
    private ServiceDoneItem curServiceDoneItem = null;
    //fragment数据是否已初始化
    private boolean isInitData = false;

    public EditFollowUpFormFragment() {
    }

    /**
     * Stores the contact as a serializable argument so onCreate can read it back, also when the
     * system recreates the fragment.
     */
    public static EditFollowUpFormFragment newInstance(ContactData contactData) {
        EditFollowUpFormFragment fragment = new EditFollowUpFormFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contactData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo is read only when arguments exist, so an instance created without newInstance
        // has no user.
        if (getArguments() != null) {
            mContactData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            userInfo = UserSession.getInstance().getUserInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_follow_up_form, container, false);
        // Binding must come first because initRecyclerViewAdapter uses mRecyclerView.
        ButterKnife.bind(this, view);
        emptyView.setText(R.string.empty_edit_followupform_info);
        // The header views are created inside the adapter setup, and initData writes into them, so
        // this order is required.
        initRecyclerViewAdapter();
        initData();
        return view;
    }

    private void initRecyclerViewAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows five title/detail pairs from one item. Every pair reuses the
        // item_title/item_detail ids inside its own sub-layout, so each lookup goes through that
        // sub-layout rather than the holder.
        adapter = new CommonAdapter<ServiceDoneItem>(getActivity(), R.layout.followup_basic_info, formDataList) {
            @Override
            protected void convert(ViewHolder holder, final ServiceDoneItem serviceDoneItem, int position) {

                View serviceNameLayout = holder.getView(R.id.service_itemname_layout);
                TextView serviceNameTitle = (TextView) serviceNameLayout.findViewById(R.id.item_title);
                serviceNameTitle.setText("服务名称");
                TextView serviceNameDetail = (TextView) serviceNameLayout.findViewById(R.id.item_detail);
                serviceNameDetail.setText(serviceDoneItem.getServiceItemName());

                View serviceDateLayout = holder.getView(R.id.servicedate_layout);
                TextView serviceDateTitle = (TextView) serviceDateLayout.findViewById(R.id.item_title);
                serviceDateTitle.setText("服务日期");
                TextView serviceDataDetail = (TextView) serviceDateLayout.findViewById(R.id.item_detail);
                serviceDataDetail.setText(serviceDoneItem.getServiceDate());

                View serviceUserNameLayout = holder.getView(R.id.service_username_layout);
                TextView serviceUserNameTitle = (TextView) serviceUserNameLayout.findViewById(R.id.item_title);
                serviceUserNameTitle.setText("服务人");
                TextView serviceUserNameDetail = (TextView) serviceUserNameLayout.findViewById(R.id.item_detail);
                serviceUserNameDetail.setText(serviceDoneItem.getServiceUserName());

                View userNameLayout = holder.getView(R.id.username_layout);
                TextView userNameTitle = (TextView) userNameLayout.findViewById(R.id.item_title);
                userNameTitle.setText("登记人");
                TextView userNameDetail = (TextView) userNameLayout.findViewById(R.id.item_detail);
                userNameDetail.setText(serviceDoneItem.getUserName());

                View registerTimeLayout = holder.getView(R.id.registertime_layout);
                TextView registerTimeTitle = (TextView) registerTimeLayout.findViewById(R.id.item_title);
                registerTimeTitle.setText("登记日期");
                TextView registerTimeDetail = (TextView) registerTimeLayout.findViewById(R.id.item_detail);
                registerTimeDetail.setText(serviceDoneItem.getRegisterTime());

                // The listener captures this row's item, so the edit request uses the item that
                // was tapped, even if the list is refreshed afterwards.
                holder.setOnClickListener(R.id.tv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curServiceDoneItem = serviceDoneItem;
                        processEditFollowupForm();
                    }
                });
            }
        };
        // The wrapper must exist before addHeadAndFootView runs, since that method adds the header
        // to it; the wrapper is set on the RecyclerView only after the header is in place.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);

        //add head view and foot view
        addHeadAndFootView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * 添加头部
     */
    private void addHeadAndFootView() {
        // Inflated with mRecyclerView as parent but not attached, so its layout params suit the
        // list; the wrapper shows it as a header.
        headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.edit_followup_form_head, mRecyclerView, false);
        nameLayout = headView.findViewById(R.id.name_layout);
        // The name row reuses the title/detail pair: its title view shows name and gender, and its
        // detail view shows the ID card.
        tvName = (TextView) nameLayout.findViewById(R.id.item_title);
        tvCardNO = (TextView) nameLayout.findViewById(R.id.item_detail);
        startTimeLayout = headView.findViewById(R.id.start_time_layout);
        ((TextView) startTimeLayout.findViewById(R.id.item_title)).setText("开始时间");
        tvStartTime = (TextView) startTimeLayout.findViewById(R.id.item_detail);
        endTimeLayout = headView.findViewById(R.id.end_time_layout);
        ((TextView) endTimeLayout.findViewById(R.id.item_title)).setText("结束时间");
        tvEndTime = (TextView) endTimeLayout.findViewById(R.id.item_detail);
        Button searchButton = (Button) headView.findViewById(R.id.btn_search);
        tvSearchResult = (TextView) headView.findViewById(R.id.tv_search_result);
        // Hidden until a search returns at least one item.
        tvSearchResult.setVisibility(View.GONE);

        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerPopWindow(tvStartTime);
            }
        });
        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerPopWindow(tvEndTime);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a contact there is no record id for the request, so the search stops
                // here.
                if (mContactData == null) {
                    ToastUtil.showLongToast("用户信息不能为空");
                    return;
                }
                processGetServiceDoneFollowupForm();
            }
        });

        mHeaderAndFooterWrapper.addHeaderView(headView);
    }

    /**
     * 基本信息
     */
    private void initData() {
        // Returns without setting isInitData, so setUserVisibleHint never starts a search for a
        // missing contact.
        if (mContactData == null) {
            return;
        }
        // Builds "name ( gender )". With an empty gender the string still ends in "( ", which the
        // check below detects to fall back to the bare name; for example, name A with gender M
        // gives "A ( M )", and with no gender gives "A".
        String name = mContactData.getName() + " ( ";
        if(!TextUtils.isEmpty(mContactData.getGender())){
            name+= mContactData.getGender() + " )";
        }

        if(name.endsWith("( ")){
            name = mContactData.getName();
        }
        tvName.setText(name);
        tvCardNO.setText(IdcardUtils.checkTemporaryIDCard(mContactData.getIdCard()));
        // The default range is the current month, from its first day to its last, written in the
        // header pattern.
        Date begintime = DateUtil.getStartDayOfMonth(new Date());
        String beginStr = sf_yyyyMMdd.format(begintime);
        tvStartTime.setText(beginStr);
        Date endtime = DateUtil.getLastDayOfMonth(new Date());
        String endStr = sf_yyyyMMdd.format(endtime);
        tvEndTime.setText(endStr);
        // Marks the header as filled so later visibility changes may run the search.
        isInitData = true;
    }

    /**
     * 显示日期选择器
     */
    private void showDatePickerPopWindow(final TextView tvDate) {
        // The picker opens on the date currently in the target view, converted from the header
        // pattern to yyyy-MM-dd.
        final TenDatePicker picker = new TenDatePicker(getActivity(), DateUtil.StrToStrFormat(tvDate.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"));
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                try {
                    Calendar calendar = picker.getPickedCalendar();
                    // 将时间转化为指定格式的字符串
                    String transTime = DateUtil.DateToStrFormat(calendar.getTime(), "yyyy年MM月dd日");
                    // Only the target view changes here; the search reads the range from these
                    // views, so a picked date takes effect on the next search.
                    tvDate.setText(transTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Anchored at the bottom of the activity's root window view.
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //Fragment 实现ViewPager+Fragment懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With a ViewPager the hint can arrive before onCreateView; isInitData keeps the search
        // from running until the header views exist and hold a range.
        if (isVisibleToUser && isInitData) {
            processGetServiceDoneFollowupForm();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
    }

    /**
     * 查询已完成服务的表单数据
     */
    private void processGetServiceDoneFollowupForm() {

        // Reads the range back from the header text, converts each end to yyyy-MM-dd for the
        // request, and parses those strings into Dates for the order check.
        String beginTimeStr = tvStartTime.getText().toString();
        String endTimeStr = tvEndTime.getText().toString();
        Date begintime = null;
        Date endtime = null;
        try {
            beginTimeStr = DateUtil.StrToStrFormat(beginTimeStr, "yyyy年MM月dd日", "yyyy-MM-dd");
            endTimeStr = DateUtil.StrToStrFormat(endTimeStr, "yyyy年MM月dd日", "yyyy-MM-dd");

            begintime = DateUtil.stringToDate(beginTimeStr, "yyyy-MM-dd");
            endtime = DateUtil.stringToDate(endTimeStr, "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal start and end dates pass; only a start after the end is rejected, before any
        // dialog or request.
        if (begintime.after(endtime)) {
            ToastUtil.showLongToast("开始时间必须小于等于结束时间");
            return;
        }
        showProgressDialog("加载中", null, null);

        // The request carries the contact's record id, the user's organization and identity, and
        // both range ends as yyyy-MM-dd strings.
        ServiceDoneParam param = new ServiceDoneParam();
        param.setGrdaId(mContactData.getGrdaid());
        param.setHospitalId(userInfo.getOrgId());
        param.setHospitalName(userInfo.getOrgName());
        param.setUserId(userInfo.getId());
        param.setUserName(userInfo.getName());
        param.setBeginTime(beginTimeStr);
        param.setEndTime(endTimeStr);

        RequestEntity<ServiceDoneParam> requestEntity = new RequestEntity<ServiceDoneParam>();
        requestEntity.setReqData(param);

        // Both callbacks dismiss the progress dialog, so it is closed whichever way the request
        // ends.
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_FOLLOWUP_APPLYGETCOMPLETESERVICE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ServiceDoneItem>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ServiceDoneItem>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Any OK reply clears the list first, so an empty result also removes
                            // the old rows and shows the empty view.
                            formDataList.clear();
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                formDataList.addAll(response.getRstData());
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                tvSearchResult.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showLongToast("未查询到数据");
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                tvSearchResult.setVisibility(View.GONE);
                            }
                            // Both the inner adapter and the wrapper are notified, since the
                            // wrapper shows the inner rows offset by the header.
                            adapter.notifyDataSetChanged();
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        } else {
                            // A non-OK reply keeps the previous rows and only shows the server's
                            // message.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }

                });
    }

    /**
     * 编辑随访表单
     */
    private void processEditFollowupForm() {
        // Fetches the address of the form page; curServiceDoneItem and the contact are read only
        // once the reply arrives.
        showProgressDialog("请稍候", null, null);
        RequestEntity<String> entity = new RequestEntity<String>();
        //自定义随访表单加载地址
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_FOLLOWUP_LOADFOLLOWURL.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response != null && response.getRstData() != null) {
                                // Title is the service name followed by the contact's name in
                                // parentheses.
                                String title = curServiceDoneItem.getServiceItemName() + "(" + mContactData.getName() + ")";
                                String url = response.getRstData();
                                String param = getFormParamJson();
                                // Upload descriptor tied to this item: its docId and
                                // serviceItemId, plus the signed-in user's id, name and
                                // organization.
                                PicUploadModelBean picUploadModelBean = new PicUploadModelBean();
                                picUploadModelBean.setID("");
                                picUploadModelBean.setYWLX(1);
                                picUploadModelBean.setYWLSH(curServiceDoneItem.getDocId());
                                picUploadModelBean.setYWCODE(curServiceDoneItem.getServiceItemId());//表单ID
                                picUploadModelBean.setSCYSBM(userInfo.getId());
                                picUploadModelBean.setSCYSXM(userInfo.getName());
                                picUploadModelBean.setSCJGDM(userInfo.getOrgId());
                                picUploadModelBean.setSCJGMC(userInfo.getOrgName());
                                //将webviewaction传递到表单中
                                GotoFollowUpInfoAction gotoFollowUpInfoAction = new GotoFollowUpInfoAction();
                                // Opens the web form for a result under REQUEST_CODE_EDITFOLLOWUP,
                                // passing the page address, a go-back query string, an action
                                // object, the contact, the JSON parameters and the upload
                                // descriptor.
                                WebViewFollowUpFormActivity.startForResult(EditFollowUpFormFragment.this,
                                        title, url, "?act=goback", gotoFollowUpInfoAction,
                                        mContactData, param, picUploadModelBean, REQUEST_CODE_EDITFOLLOWUP);
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 构造传给表单的参数
     */
    private String getFormParamJson() {
        // Combines three sources, the contact, the signed-in user and curServiceDoneItem, so all
        // three must be non-null when this is called.
        FollowUpFormParam formParam = new FollowUpFormParam();
        formParam.setDocumentId(mContactData.getGrdaid());
        formParam.setUserName(mContactData.getName());
        formParam.setUserSex(mContactData.getGender());
        formParam.setCredentialsType(mContactData.getZjlx());
        formParam.setCredentialsNo(mContactData.getIdCard());

        formParam.setDoctorId(userInfo.getId());
        formParam.setDoctorName(userInfo.getName());
        formParam.setDocOrgId(userInfo.getOrgId());
        formParam.setDocOrgName(userInfo.getOrgName());
        formParam.setDocorLoginName(userInfo.getLoginName());
        formParam.setDoctorToken(userInfo.getIM_Token());
        //随访类型，先空着
        formParam.setFollowType("");
        //2：编辑模式
        formParam.setAction("2");
        // The service id is the item's docId, the same value that goes into YWLSH of the upload
        // descriptor.
        formParam.setServiceId(curServiceDoneItem.getDocId());
        formParam.setServiceItemId(curServiceDoneItem.getServiceItemId());
        //表单原型ID
        formParam.setPrototypeId("");
        // The service person is the signed-in user, while the registered person is the user id
        // stored on the item.
        formParam.setServicePersonId(userInfo.getId());
        formParam.setRegisteredPersonId(curServiceDoneItem.getUserId());
        formParam.setPlanId(curServiceDoneItem.getPlanId());
        // Appends the contact's labels to the list returned by getTags.
        formParam.getTags().addAll(mContactData.getLabels());

        Gson gson = new Gson();
        // Stays empty if serialization throws, so callers get an empty string rather than an
        // exception.
        String jsonStr = "";
        try {
            jsonStr = gson.toJson(formParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

}
