/*
 * Shows one personal health record through four section UIs (base info, address, family and
 * genetic history, management) that all share the single personalRecord object held here. onCreate
 * inflates the layout, lets the subclass read its intent, builds the sections, requests the crowd
 * category list and two system config values, and registers for ID card reader callbacks.
 * Subclasses decide what the three bottom buttons do and may call getCitizenByGrdaid to load a
 * record by grdaid. Saving validates each section in turn, then posts personalRecord to the
 * server. Cross-hospital signing checks with the server before opening the signing screen.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.IdCardReaderDeviceListActivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignInfoActivity;
import com.ralbedor.healthservicedoctor.activity.record_manage.ui.RecordAddressInfoUI;
import com.ralbedor.healthservicedoctor.activity.record_manage.ui.RecordBaseInfoUI;
import com.ralbedor.healthservicedoctor.activity.record_manage.ui.RecordFamilyAndGeneticHistoryInfoUI;
import com.ralbedor.healthservicedoctor.activity.record_manage.ui.RecordManagementInfoUI;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.CommonRequestUtil;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;
import com.ralbedor.healthservicedoctor.vo.record.ConfigItem;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.vo.record.SavePersonalRecordResult;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 查看个人档案信息基类
 */
public abstract class BaseViewPersonalRecordActivity extends BaseCompatActivity implements IDCardReaderManage.IDCardReaderUpdateDataCallback,
        CommonRequestUtil.SystemConfigCallback {

    /**
     * Request code used when the reader device list is opened after Bluetooth turns on.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;

    /**
     * These four views are assigned during ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_left_button)
    TextView tvLeftButton;
    @BindView(R.id.tv_middle_button)
    TextView tvMiddleButton;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;

    /**
     * Every section UI looks up its own child views inside this root, so it must be inflated
     * before initView runs.
     */
    private View root;

    /**
     * The sections are created in initView and stay null until then; the methods below use them
     * without null checks, so onCreate must have reached initView first.
     */
    protected RecordBaseInfoUI recordBaseInfoUI;
    protected RecordAddressInfoUI recordAddressInfoUI;
    protected RecordFamilyAndGeneticHistoryInfoUI recordFamilyAndGeneticHistoryInfoUI;
    protected RecordManagementInfoUI recordManagementInfoUI;

    /**
     * Must be non-null before getCitizenByGrdaid runs, because String.replace rejects a null
     * replacement.
     */
    protected String grdaid; //个人电子档案号，用于获取档案对象

    /**
     * Sections read this object in updateData and fill it in validAndSetRecordData. While initView
     * runs it holds whatever parseIntent set, possibly null.
     */
    protected PersonalRecord personalRecord = null;
    /**
     * Set from config item 1002 in configCallBack and also pushed to the family history section
     * there.
     */
    protected boolean isRecordCanEditInSignState = false;// 家庭档案和遗传史能否编辑

    /**
     * Set to true only after the server reports a successful save.
     */
    protected boolean isExecutedEdit = false;    //已经执过编辑

    /**
     * Order matters: parseIntent runs before initView so the sections are built with any record
     * the subclass supplied, and initView runs before getAllCitizenLabels and updateData because
     * both call into the sections.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = LayoutInflater.from(this).inflate(R.layout.activity_base_view_personal_record,null,false);
        setContentView(root);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("个人档案详情");
        parseIntent();
        initView();  //初始化界面
        getAllCitizenLabels();//查询全局人群类别,为了修改的时候全部人群初始化
        updateData(); // 更新数据
        // The callback is registered before the two config requests so their replies reach
        // configCallBack; onDestroy removes it again.
        CommonRequestUtil.getInstance().setSystemConfigCallback(this);
        //获取系统参数判断需要的参数字段是否可以手动修改
        CommonRequestUtil.getInstance().getSystemConfig("1001");  //个人档案编号
        CommonRequestUtil.getInstance().getSystemConfig("1002");  //家庭档案和遗传史能否可以编辑

        // The reader reports Bluetooth state to setBluetoothState and card data to
        // setIDCardInfoCallBack; this registration is undone in onDestroy.
        IDCardReaderManage.getInstance().addIDCardReaderUpdateDataCallback(BaseViewPersonalRecordActivity.this);
    }


    /**
     * Each section gets the same root view and record reference and then shows its initial layout.
     * An override must still create all four sections, because later methods use them directly.
     */
    protected void initView(){
        recordBaseInfoUI = new RecordBaseInfoUI(this,root,this.personalRecord);
        recordAddressInfoUI = new RecordAddressInfoUI(this,root,this.personalRecord);
        recordFamilyAndGeneticHistoryInfoUI = new RecordFamilyAndGeneticHistoryInfoUI(this,root,this.personalRecord);
        recordManagementInfoUI = new RecordManagementInfoUI(this,root,this.personalRecord);

        recordBaseInfoUI.showInitLayout();
        recordAddressInfoUI.showInitLayout();
        recordFamilyAndGeneticHistoryInfoUI.showInitLayout();
        recordManagementInfoUI.showInitLayout();
    }

    /**
     * 设置编辑状态
     * @param editState 传值为false就不可编辑了
     */
    protected void setIsEditState(boolean editState){
        // The same flag goes to all four sections, so they switch edit mode together.
        recordBaseInfoUI.setIsEditState(editState);
        recordAddressInfoUI.setIsEditState(editState);
        recordFamilyAndGeneticHistoryInfoUI.setIsEditState(editState);
        recordManagementInfoUI.setIsEditState(editState);
    }

    /**
     * Also runs after a successful lookup, so the sections are refreshed with the record the
     * server returned.
     */
    protected void updateData(){
        // With no record there is nothing to show. An empty PersonalRecord is created and passed
        // to the sections so the save path fills the same object.
        if(personalRecord == null){
            this.personalRecord = new PersonalRecord();
        }
        recordBaseInfoUI.updateDataWhenEditRecord(personalRecord);
        recordAddressInfoUI.updateDataWhenEditRecord(this.personalRecord);
        recordFamilyAndGeneticHistoryInfoUI.updateDataWhenEditRecord(this.personalRecord);
        recordManagementInfoUI.updateDataWhenEditRecord(this.personalRecord);
    }

    //解析intent数据
    protected abstract void parseIntent();

    /**
     * Only key 0 carries a config item; other keys, a null value or a value that is not a
     * ConfigItem are ignored. The csz value is lower-cased and compared with "true", so "TRUE"
     * enables editing while any other text, such as "yes", disables it.
     */
    @Override
    public void configCallBack(int key, Object obj) {
        if(key == 0){
            if(obj == null){
                return;
            }
            if(!(obj instanceof ConfigItem)){
                return;
            }
            ConfigItem configItem = (ConfigItem) obj;
            if(configItem.getCsbm().equals("1001")){ //个人档案编号是否可修改  true:可编辑 false:不可编辑
                recordBaseInfoUI.updateRecordIdEditState(configItem.getCsz().toLowerCase().equals("true")?true:false);
            }else if(configItem.getCsbm().equals("1002")){   //编辑含有家庭档案、遗传史
                isRecordCanEditInSignState = configItem.getCsz().toLowerCase().equals("true")?true:false;
                recordFamilyAndGeneticHistoryInfoUI.updateRecordEditState(isRecordCanEditInSignState);
            }
        }
    }

    /**
     * Only STATE_ON opens the reader device list; other Bluetooth states do nothing here.
     */
    @Override
    public void setBluetoothState(int state) {
        if(state == BluetoothAdapter.STATE_ON){  // 蓝牙开启
            // 启动device list acitivty
            IdCardReaderDeviceListActivity.startActivityForResult(this,REQUEST_CONNECT_DEVICE);
        }
    }

    /**
     * Card data from the reader is passed to the base info section only.
     */
    @Override
    public void setIDCardInfoCallBack(IDCardInfo idCardInfo) {
        recordBaseInfoUI.updateIDCardInfo(idCardInfo);
    }

    /**
     * The binding class routes all three buttons here; each one maps to its own subclass hook.
     */
    @OnClick({R.id.tv_left_button, R.id.tv_middle_button, R.id.tv_right_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_button:
                processLeftBtnClick();
                break;
            case R.id.tv_middle_button:
                processMiddleBtnClick();
                break;
            case R.id.tv_right_button:
                processRightBtnClick();
                break;
        }
    }

    protected abstract void processLeftBtnClick();
    protected abstract void processMiddleBtnClick();
    protected abstract void processRightBtnClick();

    /**
     * 设置中间按钮的文本
     * @param processEdit 需要处理编辑动作，否则不处理编辑动作
     */
    protected abstract void setButtonText(boolean processEdit);

    /**
     * The sections are checked in a fixed order, and the first one that fails stops the chain.
     * Later sections are not validated and no request is sent.
     */
    protected void preProcessSaveData(){
        //1.处理基础信息数据
        if(!recordBaseInfoUI.validAndSetRecordData()){
            return;
        }
        //2.处理居住地址
        if(!recordAddressInfoUI.validAndSetRecordData()){
            return;
        }
        //3.处理家庭史数据
        if(!recordFamilyAndGeneticHistoryInfoUI.validAndSetRecordData()){
            return;
        }
        //4.处理健康管理数据
        if(!recordManagementInfoUI.validAndSetRecordData()){
            return;
        }
        //5.发送信息到后台保存
        updatePersonalRecord();

    }

    /**
     * 发送数据到服务器
     */
    private void updatePersonalRecord(){
        showProgressDialog("处理中",null,null);
        RequestEntity<PersonalRecord> entity = new RequestEntity<PersonalRecord>();
        entity.setReqData(personalRecord);
        PostStringBuilder builder = OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_ARCHIVES_JMDASAVEENTITY.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody());

        builder.build().execute(new JsonCallBack<ResponseEntity<SavePersonalRecordResult>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<SavePersonalRecordResult> response, RequestCall requestCall) {
                dismissProgressDialog();
                if(response.isOK()){
                    ToastUtil.showLongToast("保存成功");
                    // After a successful save the subclass is asked to reset its button text with
                    // processEdit false.
                    isExecutedEdit = true;
                    setButtonText(false);

                }else{
                    // A rejected save shows the server's own error message.
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 跨院签约
     */
    protected void processCrossHospitalSign(){
        showProgressDialog("处理中",null,null);
        RequestEntity entity = new RequestEntity();
        String url = Contants.APIURL.GET_SIGNED_CROSSHOSPITALSIGN.getUrl();
        url = url.replace("{grdaid}",personalRecord.getGrdaid());
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if(response.isOK()){
                    // 跳转到 DoctorSignInfoActivity 进行签约
                    if (response.getRstData().toLowerCase().contains("true")){
                        // Five fields are copied from the record into the signing bean, and the
                        // record itself is also handed to the signing screen.
                        SignUserBeanPerson signUserBean = new SignUserBeanPerson();
                        signUserBean.setZJHM(personalRecord.getZjhm());
                        signUserBean.setZJLX(personalRecord.getZjlx());
                        signUserBean.setXM(personalRecord.getXm());
                        signUserBean.setLabels(personalRecord.getLabels());
                        signUserBean.setGrdaid(personalRecord.getGrdaid());

                        // to sign
                        DoctorSignInfoActivity.startActivity(BaseViewPersonalRecordActivity.this,signUserBean,personalRecord,null,true);
                    }else{
                        ToastUtil.showLongToast(response.getErrorMsg());
                    }

                }else{
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 根据个人电子档案号获取个人档案对象
     */
    protected void getCitizenByGrdaid(){
        showProgressDialog("处理中",null,null);
        RequestEntity entity = new RequestEntity();
        String url = Contants.APIURL.GET_ARCHIVES_GETCITIZENBYGRDAID.getUrl();
        url = url.replace("{grdaid}", grdaid);
        GetBuilder builder = OkHttpUtils.get().url(url);


        builder.headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<PersonalRecord>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<PersonalRecord> response, RequestCall requestCall) {
                dismissProgressDialog();
                if(response.isOK()){
                    // If the server returns no record data, updateData swaps the null for an empty
                    // PersonalRecord before refreshing the sections.
                    personalRecord = response.getRstData();
                    updateData();
                }else{
                    if(!response.getErrorMsg().equals("")){
                        ToastUtil.showLongToast(response.getErrorMsg());
                    }else{
                        ToastUtil.showLongToast(response.getRstMsg());
                    }
                }
            }
        });
    }
    /**
     * 查询全局人群类别
     */
    private void getAllCitizenLabels(){
        RequestEntity entity = new RequestEntity();

        GetBuilder builder = OkHttpUtils.get().url(Contants.APIURL.GET_SIGNED_GETALLCITIZENLABELS.getUrl());
        builder.headers(entity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<CrowdCategory>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<CrowdCategory>> response, RequestCall requestCall) {
                        if(response.isOK()){
                            if(response.getRstData()!=null && !response.getRstData().isEmpty()){
                                recordBaseInfoUI.updateCrowdClassifyDatas(response.getRstData());

                                // Categories already stored on the record are assembled only when
                                // a record exists and its rqfl is non-empty. A null or empty list
                                // from the server leaves the section unchanged.
                                if(personalRecord !=null && !TextUtils.isEmpty(personalRecord.getRqfl())){
                                    recordBaseInfoUI.assembleCrowdClassifyData();
                                }
                            }
                        }else{
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Both singletons are unregistered so they stop calling into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IDCardReaderManage.getInstance().removeIDCardReaderUpdateDataCallback(BaseViewPersonalRecordActivity.this);
        CommonRequestUtil.getInstance().removeSystemConfigCallback(BaseViewPersonalRecordActivity.this);

    }

    /**
     * Canceled results and null data are dropped. Codes 1 and 2 go to the management section, code
     * 102 goes to the family history section, and any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_CANCELED)//结果为取消时直接返回，不执行下面的代码
            return;
        if(data==null)
            return;
        switch (requestCode){
            case 1:
            case 2:
                recordManagementInfoUI.onActivityResult(requestCode,data);
                break;
            case 102: //遗传史选择回调
                recordFamilyAndGeneticHistoryInfoUI.onActivityResult(requestCode,data);
                break;
        }
    }

}
