/*
 * Shows a resident's contact details above a list of follow-up forms that can still be done for
 * that resident, and opens the chosen form. newInstance stores the ContactData in the arguments,
 * onCreate reads it back together with the session user, and onCreateView builds the list with a
 * header row and then fetches the forms. Tapping a form first asks the server for the form page
 * address. If the form has follow-up methods, a second request lists them in a pop-up, and the
 * choice opens either the home-visit screen or the web form screen with a JSON parameter block.
 * serviceNotDoneItem carries the tapped form through these asynchronous steps, and a non-cancelled
 * result from the web form reloads the list.
 */
package com.ralbedor.healthservicedoctor.fragment.followup_manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.WebViewFollowUpFormActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.HomeVisitActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.fragment.BaseFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.followup.FollowUpFormParam;
import com.ralbedor.healthservicedoctor.vo.followup.ServiceNotDoneItem;
import com.ralbedor.healthservicedoctor.webaction.GotoFollowUpInfoAction;
import com.ralbedor.healthservicedoctor.widget.popwindow.FollowUpTypePopWindow;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

public class CreateFollowUpFormFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener
{

    /**
     * Argument key under which newInstance stores the ContactData and onCreate reads it back.
     */
    private final static String ARG_PARAM1 = "param1";
    /**
     * Request code passed to the web form screen; onActivityResult reloads the form list when a
     * non-cancelled result comes back under this code.
     */
    public static final int REQUEST_CODE_CREATEFOLLOWUP = 0x01;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    private LinearLayout headView;
    private View nameLayout;
    private View mobileLayout;
    private View addressLayout;
    /**
     * Wraps adapter so the contact header sits before the forms; click positions therefore include
     * the header and must be shifted back.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Backing list shared with adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list.
     */
    private ArrayList<ServiceNotDoneItem> formDataList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Header label shown only after a fetch returns at least one form.
     */
    private TextView tvSearchResult;

    /**
     * Header building and every request read mContactData, so the fragment has to be created
     * through newInstance for these to work.
     */
    private ContactData mContactData =null;
    private UserInfo userInfo = null;
    /**
     * Form the user last tapped; set in onItemClick and read by the later callbacks that build
     * titles and form parameters.
     */
    private ServiceNotDoneItem serviceNotDoneItem = null;
    /**
     * Rebuilt by initFollowUpFormParam before each use, so it always reflects the current
     * serviceNotDoneItem.
     */
    private FollowUpFormParam followUpFormParam;

    public static CreateFollowUpFormFragment newInstance(ContactData contactData)
    {
        CreateFollowUpFormFragment fragment = new CreateFollowUpFormFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contactData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContactData = (ContactData) getArguments().getSerializable(ARG_PARAM1);
            // userInfo is read from the session only here, and only when arguments exist.
            userInfo = UserSession.getInstance().getUserInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_create_follow_up_form, container, false);
        // Binding must come before the next lines, which use the bound views.
        ButterKnife.bind(this,view);
        emptyView.setText(R.string.empty_create_followupform_info);
        // Adapter and header are set up before the request starts, so its callbacks find adapter
        // and tvSearchResult already assigned.
        initRecyclerViewAdapter();
        processGetFollowupTypes();
        return view;
    }

    private void initRecyclerViewAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<ServiceNotDoneItem>(getActivity(), R.layout.listitem_followup_form, formDataList)
        {
            @Override
            protected void convert(ViewHolder holder, ServiceNotDoneItem serviceNotDoneItem, int position)
            {
                holder.setText(R.id.tv_name, serviceNotDoneItem.getName());
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_name, serviceNotDoneItem.getFormIconId(), 0, 0, 0);
                // The count line is hidden, so the text set on the next line is not shown.
                holder.setVisibleOrGone(R.id.tv_followup_info,false);
                holder.setText(R.id.tv_followup_info, setFollowupInfo("已做：1   可做：", "4"));
            }
        };
        adapter.setOnItemClickListener(this);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        addHeadView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void addHeadView() {
        // Inflated with the RecyclerView as parent but not attached, so layout params fit the
        // list; the wrapper attaches it as a header.
        headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.create_followup_form_head, mRecyclerView, false);
        nameLayout = headView.findViewById(R.id.name_layout);
        TextView title = (TextView) nameLayout.findViewById(R.id.item_title);
        TextView detail = (TextView) nameLayout.findViewById(R.id.item_detail);
        // Builds "name ( gender )", e.g. name X with gender F gives "X ( F )"; with an empty
        // gender the string still ends in "( " and is reset to the bare name.
        String strName = mContactData.getName() + " ( ";
        if (!TextUtils.isEmpty(mContactData.getGender())) {
            strName = strName + mContactData.getGender() + " )";
        }
        if (strName.endsWith("( ")) {
            strName = mContactData.getName();
        }
        title.setText(strName);
        detail.setText(IdcardUtils.checkTemporaryIDCard(mContactData.getIdCard()));
        mobileLayout = headView.findViewById(R.id.mobile_layout);
        ((TextView) mobileLayout.findViewById(R.id.item_title)).setText("电话号码");
        ((TextView) mobileLayout.findViewById(R.id.item_detail)).setText(mContactData.getMobile());
        addressLayout = headView.findViewById(R.id.address_layout);
        ((TextView) addressLayout.findViewById(R.id.item_title)).setText("地址");
        ((TextView) addressLayout.findViewById(R.id.item_detail)).setText(mContactData.getJzdz());
        tvSearchResult = (TextView) headView.findViewById(R.id.tv_search_result);
        tvSearchResult.setVisibility(View.GONE);
        mHeaderAndFooterWrapper.addHeaderView(headView);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
    {
        // Positions count header rows; with one header, adapter position 1 maps to formDataList
        // index 0.
        position = position - mHeaderAndFooterWrapper.getHeadersCount();
        serviceNotDoneItem = formDataList.get(position);
        processCreateFollowupForm();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
    {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    /**
     * Colours only number, then prepends haveDo; inserting at 0 shifts the span along, so for
     * ("Done: ", "4") only "4" in "Done: 4" is coloured.
     */
    private SpannableStringBuilder setFollowupInfo(String haveDo, String number) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(number);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3f83f5"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.insert(0, haveDo);
        return spannableStringBuilder;
    }

    private void processGetFollowupTypes()
    {
        // The progress dialog opened here is closed in both callbacks.
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // The resident's grdaid replaces the {GRDAID} placeholder in the request path.
        String url = Contants.APIURL.GET_FOLLOWUP_APPLYGETCANSERVICE.getUrl().replace("{GRDAID}", mContactData.getGrdaid());
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ServiceNotDoneItem>>>()
                {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall)
                    {
                        // On failure the list is emptied and both adapters refreshed, so no stale
                        // forms stay clickable.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        tvSearchResult.setVisibility(View.GONE);
                        formDataList.clear();
                        adapter.notifyDataSetChanged();
                        // The wrapper has to be notified as well, since the RecyclerView observes
                        // the wrapper rather than the inner adapter.
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(final ResponseEntity<ArrayList<ServiceNotDoneItem>> entity, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        // A non-OK response only shows its message and leaves the current list as
                        // it was.
                        if (entity.isOK()) {
                            formDataList.clear();
                            if (entity.getRstData() != null && entity.getRstData().size() > 0) {
                                initVisitFormData(entity.getRstData());
                                emptyViewLinear.setVisibility(View.INVISIBLE);
                                tvSearchResult.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showLongToast("未查询到数据");
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                tvSearchResult.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 填充可做的表单列表信息
     */
    private void initVisitFormData(ArrayList<ServiceNotDoneItem> mServiceUnFinishedItemList) {
        // Gives each item an icon by checking which known item id its own id contains, falling
        // back to a generic icon; items are changed in place and then copied into formDataList.
        formDataList.clear();
        for (ServiceNotDoneItem item : mServiceUnFinishedItemList) {
            if (item.getItemid().contains("201608031512594946")) {//高血压
                item.setFormIconId(R.drawable.gaoxueya);
            }else if (item.getItemid().contains("201608031514254176")) {//糖尿病
                item.setFormIconId(R.drawable.tangniaobing);
            }else if (item.getItemid().contains("201901012344221111")) {//首次健康体检
                item.setFormIconId(R.drawable.shoucijiankangtijian);
            }else if (item.getItemid().contains("201608141448077152")) {//健康体检
                item.setFormIconId(R.drawable.jiankangtijian);
            }else{
                item.setFormIconId(R.drawable.ic_wenjuan);
            }
        }
        formDataList.addAll(mServiceUnFinishedItemList);
    }

    /**
     * 做随访
     */
    private void processCreateFollowupForm()
    {
        showProgressDialog("请稍候",null, null);
        RequestEntity requestEntity = new RequestEntity();
        // The form address request does not depend on the tapped item; the item only decides what
        // happens with the returned address.
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_FOLLOWUP_LOADFOLLOWURL.getUrl())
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
                    public void onResponse(final ResponseEntity<String> entity, RequestCall requestCall)
                    {
                        if (entity.isOK()) {
                            if (entity == null || entity.getRstData() == null) {
                                // Without an address the dialog just closes and nothing opens.
                                dismissProgressDialog();
                            } else {
                                // When havefollowmethod equals "1", the dialog stays open while
                                // the follow-up methods are fetched; otherwise the web form opens
                                // at once with an empty follow type.
                                if (serviceNotDoneItem.getHavefollowmethod().equals("1")) {
                                    // 查询服务共性项下可做的随访型服务项
                                    getSffsByServiceItemId(serviceNotDoneItem.getItemid(), entity.getRstData());
                                } else {
                                    dismissProgressDialog();
                                    callWebViewActivity("", entity.getRstData());
                                }
                            }
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showLongToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 查询服务共性项下可做的随访型服务项
     */
    private void getSffsByServiceItemId(String itemId, final String url) {
        RequestEntity requestEntity = new RequestEntity();
        // The item id replaces the {serviceItemId} placeholder, and the form address is carried
        // along to the pop-up.
        String getAllSffsPath = Contants.APIURL.GET_SFFS_BY_SERVICEITEMID.getUrl().replace("{serviceItemId}", itemId);
        OkHttpUtils.get()
                .url(getAllSffsPath)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<Map>>()
                {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<Map> response, RequestCall requestCall)
                    {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            if (response != null && response.getRstData() != null) {
                                try {
                                    // Only the map's values are kept, as the names listed in the
                                    // pop-up, in the map's iteration order.
                                    ArrayList<String> typeList = new ArrayList<String>(response.getRstData().values());
                                    showFollowUpTypePopWindow(typeList, url);
                                } catch (Exception e) {
                                    // Any failure while building the list or showing the pop-up is
                                    // printed and otherwise ignored.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 选择随访方式
     */
    private void showFollowUpTypePopWindow(ArrayList<String> typeList, final String url) {
        final FollowUpTypePopWindow popWindow = new FollowUpTypePopWindow(getActivity(), typeList);
        popWindow.setOnItemClickListener(new FollowUpTypePopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String typeName) {
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
                // Names containing the text for "family" go to the home-visit screen with the
                // parameter object; any other name opens the web form with that name as follow
                // type.
                if (typeName.contains("家庭")) {
                    // Must run first because HomeVisitActivity.start receives the
                    // followUpFormParam field it fills.
                    initFollowUpFormParam(typeName);
                    String title = serviceNotDoneItem.getName() + "(" + mContactData.getName() + ")";
                    HomeVisitActivity.start(getActivity(), mContactData, url, followUpFormParam, title,typeName);
                } else {
                    callWebViewActivity(typeName, url);
                }
            }
        });
        popWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void callWebViewActivity(String followType, String url) {
        // Title joins form and resident names, e.g. "Form(X)".
        String title = serviceNotDoneItem.getName() + "(" + mContactData.getName() + ")";
        String formParam = getFormParamJson(followType);
        // The result comes back to this fragment under REQUEST_CODE_CREATEFOLLOWUP, which reloads
        // the list.
        WebViewFollowUpFormActivity.startForResult(this, title, url, "?act=goback", new GotoFollowUpInfoAction(), mContactData, formParam, null, REQUEST_CODE_CREATEFOLLOWUP);
    }


    /**
     * 创建随访表单参数对象followUpFormParam示例
     */
    private void initFollowUpFormParam(String followType){
        // Combines resident fields from mContactData, doctor and organisation fields from
        // userInfo, and form fields from serviceNotDoneItem; the user id also fills service person
        // and registered person.
        followUpFormParam = new FollowUpFormParam();
        followUpFormParam.setDocumentId(mContactData.getGrdaid());
        followUpFormParam.setUserName(mContactData.getName());
        followUpFormParam.setUserSex(mContactData.getGender());
        followUpFormParam.setCredentialsType(mContactData.getZjlx());
        followUpFormParam.setCredentialsNo(mContactData.getIdCard());
        followUpFormParam.setDoctorId(userInfo.getId());
        followUpFormParam.setDoctorName(userInfo.getName());
        followUpFormParam.setDocOrgId(userInfo.getOrgId());
        followUpFormParam.setDocOrgName(userInfo.getOrgName());
        followUpFormParam.setDocorLoginName(userInfo.getLoginName());
        followUpFormParam.setDoctorToken(userInfo.getIM_Token());

        followUpFormParam.setFollowType(followType);
        // Action is fixed to "1", while service and plan ids are left as empty strings.
        followUpFormParam.setAction("1");
        followUpFormParam.setServiceId("");
        followUpFormParam.setServiceItemId(serviceNotDoneItem.getItemid());
        followUpFormParam.setPrototypeId(serviceNotDoneItem.getDocid());
        followUpFormParam.setServicePersonId(userInfo.getId());
        followUpFormParam.setRegisteredPersonId(userInfo.getId());
        followUpFormParam.setPlanId("");
        // Resident labels are appended to the tag list held by the new parameter object.
        followUpFormParam.getTags().addAll(mContactData.getLabels());
    }

    private String getFormParamJson(String followType) {
        String jsonStr = "";
        // Also replaces the followUpFormParam field as a side effect.
        initFollowUpFormParam(followType);
        Gson gson = new Gson();
        try {
            jsonStr = gson.toJson(followUpFormParam);
        } catch (Exception e) {
            // A serialization error is printed and the empty string is returned and passed on as
            // the form parameter.
            e.printStackTrace();
        }
        return jsonStr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code; any other result code under
        // REQUEST_CODE_CREATEFOLLOWUP reloads the forms.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CREATEFOLLOWUP: {
                // 重新加载可做的随访表单
                processGetFollowupTypes();
                break;
            }
        }
    }

}
