/*
 * Sends a symptom-form message into a chat with a single tap and no picker screen. onClick calls
 * makeForm, which checks login, network and that the chat account maps to a contact, then posts to
 * the symptom-id API with that contact's uid. A successful non-null Long reply is stored in id by
 * sendSyptomMessage, and sendMessages then leads to sendSingleMessage, which sends a custom
 * symptom attachment carrying that id. The id field is the only state passed from the asynchronous
 * callback to the message build.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import okhttp3.Call;

public class SymptomAction extends BaseAction {

    /**
     * Null until the first successful reply, then overwritten by each later one.
     */
    private Long id;

    public SymptomAction(){
        super(R.drawable.zhengzhuangmiaoshu, R.string.input_panel_zhengzhuang);
    }

    @Override
    public void onClick() {
        makeForm();
    }


    /**
     * Each failed guard shows a toast and returns before the progress dialog or the request.
     */
    private void makeForm() {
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

        DialogMaker.showProgressDialog(getContainer().activity, "处理中");
        // Only the contact's uid is sent, in the query string; for example, uid 42 gives
        // "...?uid=42", and the body is empty.
        String url = Contants.APIURL.GET_SYMPTOM_ID.getUrl() + "?uid=" + refUser.getUid();
        OkHttpUtils.postString().url(url)
                .content("")
                .headers(request.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<Long>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<Long> resp, RequestCall requestCall) {
                        // Dismissed first in both callbacks, so the dialog closes whatever the
                        // outcome.
                        DialogMaker.dismissProgressDialog();
                        if (resp.isOK()) {
                            Long data = resp.getRstData();
                            // An OK response that carries no id is treated as a server error, and
                            // no message is sent.
                            if (data == null) {
                                ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                            } else {
                                sendSyptomMessage( data);
                            }
                        } else {
                            ToastUtil.showLongToast(resp.getErrorMsg());
                        }
                    }

                });
    }

    /**
     * Stores the id for sendSingleMessage and passes a null intent and file to sendMessages,
     * because this message needs neither.
     */
    private void sendSyptomMessage(Long id) {
        this.id  =  id;
        sendMessages(null, null);
    }

    @Override
    protected void sendSingleMessage(String account, Intent intent, File file) {
        // Only the id varies; the attachment text and the message content are fixed strings.
        MyCustomSymptomAttachment attachment =  new MyCustomSymptomAttachment();
        attachment.setParams(this.id);
        attachment.setText("点击填写症状表单");
        IMMessage message = MessageBuilder.createCustomMessage(account, getSessionType(), "症状表单", attachment);
        sendMessage(message);
    }
}
