/*
 * Screen for creating a new personal health record. Four section helpers share one PersonalRecord
 * and the root view, and they get default values at start. On save they are validated in screen
 * order, and then the record is posted to the server. At creation the screen also starts two
 * background loads: the citizen label list for the base section, and a system config item that
 * sets whether the record id may be edited. It also registers for ID card reader events, sends
 * child screen results back to the section that handles them, and on a successful save opens the
 * viewing screen with the new id and closes itself.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.IdCardReaderDeviceListActivity;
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
import com.ralbedor.healthservicedoctor.vo.record.ConfigItem;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.vo.record.SavePersonalRecordResult;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

/**
 * Description：新建个人档案
 */

public class AddPersonalRecordActivity extends BaseCompatActivity implements IDCardReaderManage.IDCardReaderUpdateDataCallback, CommonRequestUtil.SystemConfigCallback {
    /**
     * Request code passed to the card reader device list screen from setBluetoothState.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Created in onCreate before the helpers, so each of them receives this same object.
     * createPersonalRecord later sends it as the request data and stores the returned id on it.
     */
    protected PersonalRecord personalRecord = null;

    private RecordBaseInfoUI recordBaseInfoUI;
    private RecordAddressInfoUI recordAddressInfoUI;
    private RecordFamilyAndGeneticHistoryInfoUI recordFamilyAndGeneticHistoryInfoUI;
    private RecordManagementInfoUI recordManagementInfoUI;

    private View root;


    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused instead
     * of a second one being stacked.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddPersonalRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so the same root view can be handed to each section
        // helper in initView.
        root = LayoutInflater.from(this).inflate(R.layout.activity_add_personal_record, null);
        setContentView(root);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("新建个人档案");
        // Order matters here: the record must exist before initView passes it to the helpers, and
        // both setDefaultData and the label request use helpers that initView creates.
        personalRecord = new PersonalRecord();
        initView();
        setDefaultData();

        getAllCitizenLabels();

        // 获取本地是否允许编辑
        CommonRequestUtil.getInstance().setSystemConfigCallback(this);
        // The reply is delivered to configCallBack, which is registered on the line before this
        // request.
        CommonRequestUtil.getInstance().getSystemConfig("1001");

        // 读卡回调
        IDCardReaderManage.getInstance().addIDCardReaderUpdateDataCallback(this);
    }

    private void initView() {
        recordBaseInfoUI = new RecordBaseInfoUI(this, root, personalRecord, true);
        recordAddressInfoUI = new RecordAddressInfoUI(this, root, personalRecord);
        recordFamilyAndGeneticHistoryInfoUI = new RecordFamilyAndGeneticHistoryInfoUI(this, root, personalRecord);
        recordManagementInfoUI = new RecordManagementInfoUI(this, root, personalRecord);

        // Each section lays out its initial views before setDefaultData fills in values.
        recordBaseInfoUI.showInitLayout();
        recordAddressInfoUI.showInitLayout();
        recordFamilyAndGeneticHistoryInfoUI.showInitLayout();
        recordManagementInfoUI.showInitLayout();
    }

    // 为新建档案设置部分默认数据
    private void setDefaultData() {
        // The family and genetic history section gets no defaults here.
        recordBaseInfoUI.initDefaultDataWhenCreateRecord();
        recordAddressInfoUI.initDefaultDataWhenCreateRecord();
        recordManagementInfoUI.initDefaultDataWhenCreateRecord();
    }

    @Override
    public void configCallBack(int tag, Object obj) {
        // Only a reply with tag 0 that carries a ConfigItem is used; any other tag or payload is
        // ignored.
        if (tag == 0 && obj != null && obj instanceof ConfigItem) {
            ConfigItem configItem = (ConfigItem) obj;
            // Editing is turned on only when the value reads true in any letter case, e.g. "TRUE"
            // gives true and "1" gives false.
            recordBaseInfoUI.updateRecordIdEditState(configItem.getCsz().toLowerCase().equals("true"));
        }
    }

    @Override
    public void setBluetoothState(int state) {
        // Only state 12 opens the device list; its result comes back to onActivityResult with
        // REQUEST_CONNECT_DEVICE as the request code.
        if (state == 12) {
            IdCardReaderDeviceListActivity.startActivityForResult(AddPersonalRecordActivity.this, REQUEST_CONNECT_DEVICE);
        }
    }

    @Override
    public void setIDCardInfoCallBack(IDCardInfo idCardInfo) {
        // Card data from the reader is handed to the base info section.
        recordBaseInfoUI.updateIDCardInfo(idCardInfo);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                preProcessSaveData();
                break;
            default:
                break;
        }
    }

    // 按照UI的顺序校验并获取要保存的数据
    private void preProcessSaveData() {
        // Sections are checked in the order they appear on screen. The first one that returns
        // false stops the save, so later sections are not checked and no request is sent.
        if (!recordBaseInfoUI.validAndSetRecordData()) {
            return;
        }
        if (!recordAddressInfoUI.validAndSetRecordData()) {
            return;
        }
        if (!recordFamilyAndGeneticHistoryInfoUI.validAndSetRecordData()) {
            return;
        }
        if (!recordManagementInfoUI.validAndSetRecordData()) {
            return;
        }

        createPersonalRecord();
    }

    /**
     * 新建个人档案
     */
    private void createPersonalRecord() {
        // The dialog is dismissed in both onError and onResponse, so it closes however the request
        // ends.
        showProgressDialog("处理中", null, null);

        Map<String, String> headers = null;
        RequestEntity reqEntity = new RequestEntity();
        // The whole shared record becomes the request data, and RequestEntity supplies both the
        // headers and the body string.
        reqEntity.setReqData(personalRecord);
        headers = reqEntity.getHeader();
        String body = reqEntity.getBody();

        OkHttpUtils.postString().url(Contants.APIURL.POST_ARCHIVES_JMDASAVEENTITY.getUrl())
                .headers(headers).content(body).build()
                .execute(new JsonCallBack<ResponseEntity<SavePersonalRecordResult>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<SavePersonalRecordResult> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ToastUtil.showLongToast("保存成功");
                            SavePersonalRecordResult result = response.getRstData();
                            // The returned id is stored on the record and used to open the view
                            // screen. finish then removes this screen, so going back does not
                            // return to the filled form.
                            personalRecord.setGrdaid(result.getGrdaid());
                            ViewPersonalRecordActivity.startActivity(AddPersonalRecordActivity.this, personalRecord.getGrdaid());
                            finish();
                        } else {
                            // On a reply that is not OK, the form stays open with its data so the
                            // user can try again.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Loads crowd categories for the base section without a progress dialog. A null list in an OK
     * reply leaves the section unchanged.
     */
    private void getAllCitizenLabels() {
        RequestEntity reqEntity = new RequestEntity();
        Map<String, String> headers = reqEntity.getHeader();

        OkHttpUtils.get().url(Contants.APIURL.GET_SIGNED_GETALLCITIZENLABELS.getUrl())
                .headers(headers).build().execute(new JsonCallBack<ResponseEntity<ArrayList<CrowdCategory>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<CrowdCategory>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    ArrayList<CrowdCategory> crowdCategories = response.getRstData();
                    if (crowdCategories != null) {
                        recordBaseInfoUI.updateCrowdClassifyDatas(crowdCategories);

                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two callbacks added in onCreate, so the shared instances no longer call
        // into this destroyed screen.
        IDCardReaderManage.getInstance().removeIDCardReaderUpdateDataCallback(this);
        CommonRequestUtil.getInstance().removeSystemConfigCallback(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are dropped before routing.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (data == null) {
            return;
        }

        // Codes 1 and 2 go to the management section and 102 goes to the family and genetic
        // history section; any other code is ignored.
        switch (requestCode) {
            case 1:
            case 2:
                recordManagementInfoUI.onActivityResult(requestCode, data);
                break;
            case 102:
                recordFamilyAndGeneticHistoryInfoUI.onActivityResult(requestCode, data);
            default:
                break;
        }
    }
}
