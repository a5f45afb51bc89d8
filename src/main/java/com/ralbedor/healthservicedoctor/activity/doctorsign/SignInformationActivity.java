/*
 * Shows the service bags a signing organization offers, lets the doctor check bags and items, and
 * then either prices the selection or hands it back to the caller. The launch extras are read in
 * onCreate; when an organization number is present the bag list is fetched into dataList, which
 * SignInfoAdapter displays and whose check flags it tracks. In order mode the order button asks
 * the adapter for the checked selection, posts it to a person or family price endpoint, and opens
 * ConfirmSignInfoActivity with the prices gathered in confirmSignParam. When a family member is
 * passed, bags that member already holds are pre-checked, and the confirm button or the back key
 * writes the selection into familyParams and finishes with RESULT_OK.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.SignInfoAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.GetServiceBagAndItemByCategory;
import com.ralbedor.healthservicedoctor.vo.ServiceBagBean;
import com.ralbedor.healthservicedoctor.vo.ServiceItemBean;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ApplySignForFamilyParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ApplySignForPersonParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ConfirmSignParam;
import com.ralbedor.healthservicedoctor.vo.doctorsign.GetSignPriceBean;
import com.ralbedor.healthservicedoctor.vo.doctorsign.GetSignPriceResult;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 签约信息 界面
 */

public class SignInformationActivity extends BaseCompatActivity {

    /**
     * ButterKnife.bind in onCreate injects these views, so they stay null until that call has run.
     */
    @BindView(R.id.recyclerview_sign_info)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_selectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.ll_checkAllAndPrice)
    LinearLayout llCheckAllAndPrice;
    /**
     * This and the next three header views are filled from the family member in parseIntent and
     * are shown only when a member was passed.
     */
    @BindView(R.id.tv_idcard_type)
    TextView tvIdcardType;//证件类型
    @BindView(R.id.tv_name)
    TextView tvName;//姓名
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;//证件号码
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;//与户主关系
    /**
     * Visible only in family-member mode, where its click goes to finishWithDatas instead of
     * pricing an order.
     */
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;//确认按钮
    @BindView(R.id.ll_sign_head)
    LinearLayout llSignHead;

    /**
     * Assigned in initAdapter, which onCreate runs after parseIntent has already started the bag
     * request; that request's success handler refreshes the list through this adapter.
     */
    private SignInfoAdapter signInfoAdapter;
    /**
     * The adapter is built on this same list object, so the fetch clears and refills it in place
     * rather than replacing it, and the adapter keeps seeing the updates.
     */
    private List<ServiceBagBean> dataList = new ArrayList<>();
    /**
     * Read from extra "data2"; both modes take its ZJHM and QYTDBH to build the selection, and the
     * family paths also read SJJGMC, SJJGDM and XM from it.
     */
    private SignUserBeanPerson userBean;
    /**
     * Read from extra "data4", which defaults to true when the extra is missing; it picks which
     * price request the order button sends.
     */
    private boolean isPersonSign = true;//是否是个人签约 （默认是个人签约）
    /**
     * Replaced in parseIntent by extra "data3", which may be null; family ordering returns early
     * in that case.
     */
    private ApplySignForFamilyParams familyParams = new ApplySignForFamilyParams();

    /**
     * Collects counts, group name and sign date on the order click, then prices in the response
     * handler, before it is passed to ConfirmSignInfoActivity or returned in the result intent.
     */
    private ConfirmSignParam confirmSignParam = new ConfirmSignParam();

    /**
     * Read from extra "data5"; a non-null value switches the screen into family-member mode.
     */
    private FamilyRecord.FamilyMember member;


    /**
     * Launch for ordering: no "data5" extra is written, so parseIntent leaves member null and the
     * screen opens in order mode.
     */
    public static void startActivity(Context context, String signOrgNo, SignUserBeanPerson userBean,
                                     ApplySignForFamilyParams familyParams, boolean isPersonSign, String labelCodes) {
        Intent intent = new Intent(context, SignInformationActivity.class);
        intent.putExtra("data", signOrgNo);
        intent.putExtra("data2", userBean);
        intent.putExtra("data3", familyParams);
        intent.putExtra("data4", isPersonSign);
        intent.putExtra("data6", labelCodes);
        //singleTop启动模式需要，防止再创建一个新的界面
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Launch for editing one family member: "data5" carries the member, and the caller later gets
     * familyParams and confirmSignParam back for requestCode.
     */
    public static void startActivityForResult(Activity activity, String signOrgNo, SignUserBeanPerson userBean,
                                              ApplySignForFamilyParams familyParams, boolean isPersonSign,
                                              FamilyRecord.FamilyMember member, String labelCodes, int requestCode) {
        Intent intent = new Intent(activity, SignInformationActivity.class);
        intent.putExtra("data", signOrgNo);
        intent.putExtra("data2", userBean);
        intent.putExtra("data3", familyParams);
        intent.putExtra("data4", isPersonSign);
        intent.putExtra("data5", member);
        intent.putExtra("data6", labelCodes);
        //singleTop启动模式需要，防止再创建一个新的界面
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Views are bound before parseIntent because parseIntent writes member details into the header
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_information);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        instance = this;
        toolbarTitle.setText("签约信息");
        emptyView.setText("暂无签约服务项");
        parseIntent();
        initAdapter();
    }

    /**
     * getStringExtra returns null for a missing key, overwriting the "" defaults; the later
     * TextUtils.isEmpty check treats null and "" alike.
     */
    private void parseIntent() {
        String signOrgNo = "";
        String labelCodes = "";
        Intent intent = getIntent();
        if (intent != null) {
            signOrgNo = intent.getStringExtra("data");
            userBean = (SignUserBeanPerson) intent.getSerializableExtra("data2");
            familyParams = (ApplySignForFamilyParams) intent.getSerializableExtra("data3");
            isPersonSign = intent.getBooleanExtra("data4", true);
            member = (FamilyRecord.FamilyMember) intent.getSerializableExtra("data5");//家庭成员
            labelCodes = intent.getStringExtra("data6");
        }
        // Copies SJJGMC and SJJGDM from userBean into the family request; this dereferences
        // userBean, so a launch that carries familyParams also needs userBean.
        if (familyParams != null) {
            familyParams.setSJJGMC(userBean.getSJJGMC());
            familyParams.setSJJGDM(userBean.getSJJGDM());
        }
        if (member != null) {
            // Turns the member's Zjlx code into its display name through the ITEM_IDCARD_TYPE
            // lookup.
            String idCardTypeName =
                    ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, member.getZjlx());

            tvName.setText(member.getXm());
            tvIdcardType.setText(idCardTypeName);
            // The number is passed through IdcardUtils.checkTemporaryIDCard and its return value
            // is what gets shown.
            String idCard = IdcardUtils.checkTemporaryIDCard(member.getZjhm());
            tvIdcard.setText(idCard);
            tvRelationship.setText(member.getYhzgxmc());

            // Member mode shows the header and confirm button and hides the select-all and order
            // bar, so the screen can only end through confirm or back.
            llSignHead.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            llCheckAllAndPrice.setVisibility(View.GONE);//服务包全选与下单栏

        } else {
            llSignHead.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            llCheckAllAndPrice.setVisibility(View.VISIBLE);
        }
        // With no organization number the bag request is skipped, leaving the list empty; the
        // empty view stays as laid out, since only the response toggles it.
        if (!TextUtils.isEmpty(signOrgNo)) {
            GetServiceBagAndItemByCategory(signOrgNo, labelCodes);
        }
    }

    private void initAdapter() {
        // Vertical list with 6dp dividers drawn in color_gray_eeeeee.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(this, 6), getResources().getColor(R.color.color_gray_eeeeee)));
        signInfoAdapter = new SignInfoAdapter(this, dataList, true);
        mRecyclerView.setAdapter(signInfoAdapter);
        // isCheckAll mirrors the adapter's all-checked state onto the select-all box;
        // loadMoreButtonClick checks every item of the tapped bag and redraws the whole list.
        signInfoAdapter.setiSignInfoAdapterInterface(new SignInfoAdapter.ISignInfoAdapterInterface() {
            @Override
            public void isCheckAll(boolean isCheckAll) {
                cbSelectAll.setChecked(isCheckAll);
            }

            @Override
            public void loadMoreButtonClick(int groupPosition, ServiceBagBean bagBean) {
                for (ServiceItemBean itemBean : bagBean.getItems()) {
                    itemBean.setCheck(true);
                }
                signInfoAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.tv_calculate_price, R.id.cb_selectAll, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            //全选按钮
            case R.id.cb_selectAll:
                if (signInfoAdapter != null) {
                    signInfoAdapter.checkAllOrNoItems(cbSelectAll.isChecked());
                }
                break;
            //确认 按钮（家庭成员模块界面）
            case R.id.tv_confirm:
                finishWithDatas();
                break;
            //下单 按钮
            case R.id.tv_calculate_price:
                // Both branches ask the adapter for the checked bags and items, stop with a toast
                // when both lists are empty, and store the counts as strings, so 2 bags and 3
                // items become "2" and "3".
                if (isPersonSign) {
                    //个人签约
                    if (userBean == null) {
                        return;
                    }
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    // The person selection is keyed by userBean's ZJHM, the logged-in user's id
                    // and userBean's QYTDBH.
                    GetSignPriceBean signPriceBean = signInfoAdapter.getCheckBag(userBean.getZJHM(),
                            userInfo.getId(), userBean.getQYTDBH());
                    if (signPriceBean.getServiceBags().size() == 0 && signPriceBean.getServiceItems().size() == 0) {
                        ToastUtil.showLongToast("请先选择服务包或服务项");
                        return;
                    }
                    //组装个人签约相关数据
                    confirmSignParam.setSignBagCount(signPriceBean.getServiceBags().size() + "");
                    confirmSignParam.setSignItemCount(signPriceBean.getServiceItems().size() + "");
                    confirmSignParam.setGroupName(userBean.getQYTDMC());
                    confirmSignParam.setSignDate(userBean.getXYYXRQ());
                    // ZJLX is set on the request after the adapter has built it, so the price call
                    // carries the person's ZJLX.
                    signPriceBean.setZJLX(userBean.getZJLX());
                    getSignPriceForPerson(signPriceBean);

                } else {
                    //家庭签约
                    if (familyParams == null) {
                        return;
                    }
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    // An empty string replaces ZJHM here, because the price is asked for the
                    // family as a whole.
                    GetSignPriceBean signPriceBean = signInfoAdapter.getCheckBag("",
                            userInfo.getId(), familyParams.getQYTDBH());
                    if (signPriceBean.getServiceBags().size() == 0 && signPriceBean.getServiceItems().size() == 0) {
                        ToastUtil.showLongToast("请先选择服务包或服务项");
                        return;
                    }
                    confirmSignParam.setSignBagCount(signPriceBean.getServiceBags().size() + "");
                    confirmSignParam.setSignItemCount(signPriceBean.getServiceItems().size() + "");
                    confirmSignParam.setGroupName(familyParams.getQYTDMC());
                    confirmSignParam.setSignDate(familyParams.getYXYXRQ());
                    // Every member in familyParams receives the same bag ids and bag items; the
                    // standalone service items are only counted, not copied to members.
                    for (ApplySignForFamilyParams.MemebersBean memebers : familyParams.getMemebers()) {
                        memebers.setServiceBagIds(signPriceBean.getServiceBags());
                        memebers.setServiceBagItems(signPriceBean.getServiceBagItems());
                    }
                    getSignPriceForFamily(familyParams);
                }
                break;
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static SignInformationActivity instance;

    /**
     * 根据类别获取服务包和服务项
     */
    private void GetServiceBagAndItemByCategory(String orgId, String labelCodes) {
        showProgressDialog("处理中", null, null);
        GetServiceBagAndItemByCategory byCategory = new GetServiceBagAndItemByCategory();
        byCategory.setOrgId(orgId);//机构id
        byCategory.setLabelCodes(labelCodes);
        RequestEntity<GetServiceBagAndItemByCategory> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(byCategory);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_GETSERVICEBAGANDITEM_BYCATEGORY.getUrl())
                .headers(requestEntity.getHeader())//需要调用此方法以设置header
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ServiceBagBean>>>() {


                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ServiceBagBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            dataList.clear();
                            dataList.addAll(response.getRstData());
                            // For each bag id the member holds, the first bag in dataList with
                            // that ID is checked along with all its items; for ids ["A","C"] and
                            // bags A, B, C, A and C become fully checked and B is untouched.
                            if (member != null)//家庭成员 判断服务包是否被选中
                                for (String bagId : member.getServiceBagIds()) {
                                    for (ServiceBagBean bean : dataList) {
                                        if (bean.getID().equals(bagId)) {
                                            bean.setCheck(true);
                                            for (ServiceItemBean itemBean : bean.getItems()) {
                                                itemBean.setCheck(true);//把每个服务包服务项数据checked修改为true（服务包下全选）
                                            }
                                            break;
                                        }
                                    }

                                }

                            // An empty result shows the empty view without notifying the adapter;
                            // a non-empty one hides it and refreshes the list.
                            if (dataList.size() == 0) {
                                emptyViewLinear.setVisibility(View.VISIBLE);
                            } else {
                                emptyViewLinear.setVisibility(View.GONE);
                                signInfoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * 获取个人签约价格
     */
    private void getSignPriceForPerson(GetSignPriceBean getSignPriceBean) {
        showProgressDialog("处理中", null, null);
        RequestEntity<GetSignPriceBean> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(getSignPriceBean);
        OkHttpUtils.postString()
                .url(Contants.APIURL.GET_SIGNED_GETSIGNPRICE.getUrl())
                .headers(requestEntity.getHeader())//需要调用此方法以设置header
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetSignPriceResult>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetSignPriceResult> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            confirmSignParam.setMemberName(userBean.getXM());
                            confirmSignParam.setOriginalPrice(response.getRstData().getOriginalPrice());// 原价
                            confirmSignParam.setCurrentPrice(response.getRstData().getCurrentPrice());//现价
                            //添加组装json串所需要的对象
                            ApplySignForPersonParams personParams = new ApplySignForPersonParams();
                            personParams.setZJHM(userBean.getZJHM());
                            personParams.setZjlx(userBean.getZJLX());
                            personParams.setXM(userBean.getXM());
                            personParams.setQYTDBH(userBean.getQYTDBH());
                            personParams.setQYTDMC(userBean.getQYTDMC());
                            personParams.setGrdaid(userBean.getGrdaid());
                            personParams.setQYYSBM(userBean.getQYYSBM());
                            personParams.setQYYSXM(userBean.getQYYSXM());
                            // The sign date comes from confirmSignParam, which the order click
                            // filled from userBean's XYYXRQ, so both objects carry the same date.
                            personParams.setXYYXRQ(confirmSignParam.getSignDate());
                            personParams.setSJJGDM(userBean.getSJJGDM());
                            personParams.setSJJGMC(userBean.getSJJGMC());
                            // Bag ids, service items and bag items are taken from the request
                            // object, so the confirm screen receives exactly what was priced.
                            personParams.setServiceBagIds(getSignPriceBean.getServiceBags());
                            personParams.setServiceItems(getSignPriceBean.getServiceItems());
                            personParams.setLabels(userBean.getLabels());
                            personParams.setServiceBagItems(getSignPriceBean.getServiceBagItems());

                            ConfirmSignInfoActivity.startActivity(SignInformationActivity.this, confirmSignParam, personParams, null, false);
                        } else {
                            ToastUtil.showToast(response.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                });

    }

    /**
     * 获取家庭签约 价格
     */
    private void getSignPriceForFamily(ApplySignForFamilyParams familyParams) {
        showProgressDialog("处理中", null, null);
        RequestEntity<ApplySignForFamilyParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(familyParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_GETSIGNFAMILYPRICE.getUrl())
                .headers(requestEntity.getHeader())//需要调用此方法以设置header
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<GetSignPriceResult>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<GetSignPriceResult> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            confirmSignParam.setOriginalPrice(response.getRstData().getOriginalPrice());
                            confirmSignParam.setCurrentPrice(response.getRstData().getCurrentPrice());
                            confirmSignParam.setMemberName(userBean.getXM());
                            confirmSignParam.setFamilySign(true);//添加标志位 标示此类型是家庭签约

                            // The field is named explicitly because the parameter shadows it; the
                            // order click passes the field in, so both point to the same object.
                            ConfirmSignInfoActivity.startActivity(SignInformationActivity.this, confirmSignParam, null,
                                    SignInformationActivity.this.familyParams, false);

                        } else {
                            ToastUtil.showToast(response.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 根据服务包id获取服务项目
     */
    private void GetServiceBagAndItemByBagId(String bagId, final int groupPosition) {
        showProgressDialog("处理中", null, null);
        RequestEntity<Object> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_SIGNED_GETSERVICEBAGANDITEMBYBAGID.getUrl().replace("{bagId}", bagId);
        OkHttpUtils.get().url(url)
                .headers(requestEntity.getHeader())//需要调用此方法以设置header
                .build()
                .execute(new JsonCallBack<ResponseEntity<ServiceBagBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ServiceBagBean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // groupPosition is used when the response arrives, so it must still
                            // point at the same bag in dataList at that moment.
                            ServiceBagBean bagBean = dataList.get(groupPosition);
                            bagBean.setItems(response.getRstData().getItems());//服务项目
                            //在刷新界面时让服务项前面的checkbox为true
                            for (ServiceItemBean itemBean : bagBean.getItems()) {
                                itemBean.setCheck(true);
                            }
                            bagBean.setSubBags(response.getRstData().getSubBags());
                            signInfoAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it is null once this instance is destroyed.
        instance = null;
    }

    @Override
    public void onBackPressed() {
        // In member mode, back first returns the current selection through finishWithDatas, and
        // super.onBackPressed still runs afterwards.
        if (member != null)
            finishWithDatas();
        super.onBackPressed();
    }

    /**
     * Needs userBean, familyParams and member to be non-null; it builds the selection from the
     * adapter and writes its bags and bag items into the first family member whose GRDAID equals
     * the member's Grdaid.
     */
    private void finishWithDatas() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        GetSignPriceBean signPriceBean = signInfoAdapter.getCheckBag(userBean.getZJHM(),
                userInfo.getId(), userBean.getQYTDBH());

        List<ApplySignForFamilyParams.MemebersBean> membersBeanList = familyParams.getMemebers();
        // Members with a different GRDAID keep their earlier selection; if none match,
        // familyParams goes back unchanged.
        for (ApplySignForFamilyParams.MemebersBean memebersBean : membersBeanList) {
            if (memebersBean.getGRDAID().equals(member.getGrdaid())) {
                memebersBean.setServiceBagIds(signPriceBean.getServiceBags());
                memebersBean.setServiceBagItems(signPriceBean.getServiceBagItems());
                break;
            }
        }
        // The caller reads familyParams under "priceAndConfirm" and confirmSignParam under
        // "confirmSignParam", along with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("priceAndConfirm", familyParams);
        intent.putExtra("confirmSignParam", confirmSignParam);
        SignInformationActivity.this.setResult(RESULT_OK, intent);
        SignInformationActivity.this.finish();
    }
}
