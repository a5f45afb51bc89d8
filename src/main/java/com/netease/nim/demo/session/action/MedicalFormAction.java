/*
 * Lets the user pick a medical form inside a chat and send it to the contact as a custom message.
 * onClick opens ChatMedicalFormListActivity for a result. onActivityResult stores the chosen
 * MedicalFormData in formData and calls makeMedicalForm, which checks login, network and contact,
 * then posts to the create-medical-form API. A successful non-null reply string is stored in id,
 * and sendMessages then leads to sendSingleMessage, which builds the attachment from formData and
 * id. The two fields carry state from the asynchronous HTTP callback to the message build, so
 * formData must be set before a request starts.
 */
package com.netease.nim.demo.session.action;

import android.app.Activity;
import android.content.Intent;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ChatMedicalFormListActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.MedicalFormData;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MedicalFormAction extends BaseAction {
    /**
     * Key of the serializable extra that onActivityResult reads from the picker's result Intent.
     */
    public static final String EXTRA_KEY_MEDICAL_FORM_DATA = "extra_key_medical_form_data";

    /**
     * Wrapped by makeRequestCode when the picker is started, and compared as the raw value in
     * onActivityResult.
     */
    private static final int ACTIVITY_REQUEST_CODE = 101;

    /**
     * Stays null until a form is picked; sendSingleMessage reads its name for the attachment text
     * and the message content.
     */
    private MedicalFormData formData = null;

    /**
     * Holds the string the server returned for the latest request; it is sent as the "Id"
     * parameter of the attachment.
     */
    private String id = "";

    public MedicalFormAction(){
        super(R.drawable.zhengzhuangmiaoshu, R.string.input_panel_medical);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), ChatMedicalFormListActivity.class);
        intent.putExtra("extra_key_query_Item", true);
        getActivity().startActivityForResult(intent, makeRequestCode(ACTIVITY_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a different request code falls through, so nothing is sent.
        if(ACTIVITY_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode){
            MedicalFormData medicalFormData = (MedicalFormData)data.getSerializableExtra(EXTRA_KEY_MEDICAL_FORM_DATA);
            // A result without the extra is ignored and leaves any earlier formData in place.
            if(medicalFormData != null){
                this.formData = medicalFormData;
                makeMedicalForm(this.formData);
            }
        }
    }


    private void makeMedicalForm(final MedicalFormData formData) {
        // The guards run in order (login, network, contact), and each failure shows a toast and
        // returns before any dialog or request.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }

        // Used only to supply the request headers.
        RequestEntity request = new RequestEntity<>();
        ContactData refUser = MyContactManager.getInstance().getContactByIm(getAccount());
        if(refUser ==  null) {
            ToastUtil.showLongToast("联系人不可用");
            return;
        }

        // The progress dialog is dismissed in both the error and the response callbacks.
        DialogMaker.showProgressDialog(getContainer().activity, "处理中");
        // The parameters go in the query string, not the body; for example, uid 42 and form id 7
        // give "...?uid=42&tid=7".
        String url = Contants.APIURL.POST_CREATE_MEDICAL_FORM.getUrl() + "?uid=" + refUser.getUid() + "&tid=" + formData.getId();
        OkHttpUtils.postString().url(url)
                .content("")
                .headers(request.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> resp, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        // There are three outcomes: OK with data sends the message, OK with null
                        // data shows a server-error toast, and a failed response shows the
                        // server's error message.
                        if (resp.isOK()) {
                            String data = resp.getRstData();
                            if (data == null) {
                                ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                            } else {
                                // Reads the formData field, which onActivityResult set before this
                                // request started.
                                sendMedicalMessage(MedicalFormAction.this.formData, data);
                            }
                        } else {
                            ToastUtil.showLongToast(resp.getErrorMsg());
                        }
                    }

                });
    }


    /**
     * The id is kept in a field because sendSingleMessage, which sendMessages calls, receives only
     * account, intent and file; both of those are passed as null here.
     */
    private void sendMedicalMessage(MedicalFormData formData, String id) {
        this.id  =  id;
        sendMessages(null, null);
    }

    @Override
    protected void sendSingleMessage(String account, Intent intent, File file) {
        // The attachment carries a one-entry map {"Id": id} and uses the form name as its text,
        // and the same name is the message content.
        MedicalFormQuestionAttachment attachment =  new MedicalFormQuestionAttachment();

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("Id", this.id);
        attachment.setParams(maps);
        attachment.setText(formData.getName());

        IMMessage message = MessageBuilder.createCustomMessage(account, getSessionType(), formData.getName(), attachment);
        sendMessage(message);
    }
}
