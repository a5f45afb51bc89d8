/*
 * Sends requests to the server through OkHttpUtils and turns each reply into either a toast or a
 * listener call. A static method asks for a captcha for a mobile number. Four save methods post an
 * authenticated record while a blocking spinner is shown, then pass the returned string to the one
 * listener set for that kind of save. getSystemConfig fetches configuration items and reports the
 * first one to a single config listener. The listeners and the spinner are fields of one shared
 * instance, so a listener must be set before the reply arrives to receive it.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWJBSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWSSSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWSXSParams;
import com.ralbedor.healthservicedoctor.vo.jw.SaveJWWSSParams;
import com.ralbedor.healthservicedoctor.vo.record.ConfigItem;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 网络请求工具类
 * 封装服务器处理错误
 */
public class CommonRequestUtil {
    /**
     * Result codes passed as the first argument to SystemConfigCallback.configCallBack.
     */
    public final static int CODE_SUCCESS = 0;
    public final static int CODE_FAIL = -1;

    /**
     * Single instance created eagerly behind a private constructor. Listeners set from one screen
     * therefore also receive replies to requests started from any other screen.
     */
    private static CommonRequestUtil instance = new CommonRequestUtil();
    /**
     * One listener slot per kind of save. Setting a new listener replaces the old one. If a slot
     * is null, a successful save gives no callback and no toast.
     */
    private ISaveJWJBSInterface jwjbsInterface;
    private ISaveJWSSSInterface jwsssInterface;
    private ISaveJWWSSInterface jwwssInterface;
    private ISaveJWSXSInterface jwsxsInterface;
    private SystemConfigCallback systemConfigCallback;

    public static CommonRequestUtil getInstance() {
        return instance;
    }

    private CommonRequestUtil() {

    }

    /**
     * Checks the number locally and shows a toast, sending nothing, when it is empty or
     * Validator.isMobile rejects it. mobile must not be null, because equals is called on it.
     * Otherwise the number, with the prefix added, replaces {Mobile} in the URL. Nothing is
     * returned to the caller; only failures reach the user, as toasts.
     */
    public static void RequestCaptcha(String mobile) {
        if (mobile.equals("")) {
            ToastUtil.showLongToast("手机号不能为空");
            return;
        }
        if (!Validator.isMobile(mobile)) {
            ToastUtil.showLongToast("手机号码格式不正确");
            return;
        }
        // The prefix is added after validation, so Validator checks the number exactly as it was
        // typed.
        mobile = "86" + mobile;
        RequestEntity requestEntity = new RequestEntity();
        // Marked as not needing authentication, unlike the four save requests, which set this to
        // true.
        requestEntity.setAuthen(false);
        String url = Contants.APIURL.REQUEST_CAPTCHA.getUrl().replace("{Mobile}", mobile);
        // A transport error or a server-side failure is reported as a toast.
        OkHttpUtils.postString().url(url).headers(requestEntity.getHeader()).content("").build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                // An OK reply needs no action here. Only a failure reported by the server shows
                // its error message.
                if (!response.isOK()) {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * One spinner field serves all saves. Starting a second save closes the first save's spinner,
     * and the first reply to arrive closes whichever spinner is showing at that moment.
     */
    protected ProgressDialog progressDialog = null;

    /**
     * Shows a spinner the user cannot cancel, posts params as the body of an authenticated
     * request, and closes the spinner in both callbacks before reporting. On success the returned
     * data string goes to jwjbsInterface. A server failure shows its error message, and a
     * transport error shows a fixed busy message. saveJWSSS, saveJWWSS and saveJWSXS follow the
     * same steps with their own URL and listener.
     */
    public void saveJWJBS(final Activity context, final SaveJWJBSParams params) {
        showProgressDialog(context, "处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CITIZENDATA_SAVEJWJBS.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // The spinner is dismissed first in every branch, so it cannot stay on screen
                // whatever happens after it.
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (jwjbsInterface != null) {
                        jwjbsInterface.success(response.getRstData());
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    public void saveJWSSS(final Activity context, final SaveJWSSSParams params) {
        showProgressDialog(context, "处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CITIZENDATA_SAVEJWSSS.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (jwsssInterface != null) {
                        jwsssInterface.success(response.getRstData());
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    public void saveJWWSS(final Activity context, final SaveJWWSSParams params) {
        showProgressDialog(context, "处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CITIZENDATA_SAVEJWWSS.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (jwwssInterface != null) {
                        jwwssInterface.success(response.getRstData());
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    public void saveJWSXS(final Activity context, final SaveJWSXSParams params) {
        showProgressDialog(context, "处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CITIZENDATA_SAVEJWSXS.getUrl()).headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    if (jwsxsInterface != null) {
                        jwsxsInterface.success(response.getRstData());
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }



    /**
     * 查询配置项
     * @param csbm
     */
    public void getSystemConfig(String csbm){
        // Each request ends in one call to systemConfigCallback. A non-empty list gives
        // CODE_SUCCESS with its first ConfigItem, and any further items are dropped. A transport
        // error gives CODE_FAIL with a fixed message, a failed reply gives CODE_FAIL with the
        // server's error message, and an OK reply with no items gives CODE_FAIL with null. With no
        // callback set, the result is discarded.
        RequestEntity requestEntity = new RequestEntity();
        // csbm must not be null, because String.replace throws when the replacement is null.
        String url = Contants.APIURL.GET_SIGNED_GETSYSTEMCONFIG.getUrl().replace("{csbm}", csbm);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ConfigItem>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                if(systemConfigCallback != null){
                    systemConfigCallback.configCallBack(CODE_FAIL, "服务器数据异常。");
                }
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ConfigItem>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    // A null list and an empty list are treated the same: both give CODE_FAIL with
                    // a null object.
                    if (response.getRstData() != null && !response.getRstData().isEmpty()){
                        if(systemConfigCallback != null){
                            systemConfigCallback.configCallBack(CODE_SUCCESS, response.getRstData().get(0));
                        }
                    }else if(systemConfigCallback != null){
                        systemConfigCallback.configCallBack(CODE_FAIL, null);
                    }
                } else {
                    if(systemConfigCallback != null){
                        systemConfigCallback.configCallBack(CODE_FAIL, response.getErrorMsg());
                    }
                }
            }
        });
    }

    protected void showProgressDialog(Activity activity, String message, String buttonText, DialogInterface.OnClickListener listener) {
        // Any spinner still tracked is closed first, so an earlier one is not left on screen once
        // the field points at the new one.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(buttonText, listener);
        progressDialog.show();
    }

    /**
     * The field is cleared only after dismiss returns. If dismiss throws, the exception is printed
     * and the old dialog stays tracked, so a later call tries to close it again.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Four listener types with the same shape, one per kind of save, so each save's slot accepts
     * only its own type.
     */
    public interface ISaveJWJBSInterface {
        void success(String msg);
    }

    public interface ISaveJWSSSInterface {
        void success(String msg);
    }

    public interface ISaveJWWSSInterface {
        void success(String msg);
    }

    public interface ISaveJWSXSInterface {
        void success(String msg);
    }

    /**
     * Replaces the listener held by the shared instance. The listener stays referenced until it is
     * replaced, so passing null when a screen closes stops further success calls to that screen.
     */
    public void setJwjbsInterface(ISaveJWJBSInterface jwjbsInterface) {
        this.jwjbsInterface = jwjbsInterface;
    }

    public void setJwsssInterface(ISaveJWSSSInterface jwsssInterface) {
        this.jwsssInterface = jwsssInterface;
    }

    public void setJwwssInterface(ISaveJWWSSInterface jwwssInterface) {
        this.jwwssInterface = jwwssInterface;
    }

    public void setJwsxsInterface(ISaveJWSXSInterface jwsxsInterface) {
        this.jwsxsInterface = jwsxsInterface;
    }

    /**
     * 配置项回调
     */
    public interface SystemConfigCallback{
        /**
         * obj is a ConfigItem when result is CODE_SUCCESS, and a String message or null when
         * result is CODE_FAIL.
         */
        public void configCallBack(int result, Object obj);
    }

    /**
     * 设置配置项回调接口
     * @param systemConfigCallback
     */
    public void setSystemConfigCallback(SystemConfigCallback systemConfigCallback) {
        // Replaces any earlier config listener. Only the last screen to call this gets replies,
        // including replies to requests started before the change.
        this.systemConfigCallback = systemConfigCallback;
    }

    /**
     * Clears the callback only while it is the given one, so a screen closed after the next one
     * has set its callback leaves that callback in place.
     */
    public void removeSystemConfigCallback(SystemConfigCallback systemConfigCallback) {
        if (this.systemConfigCallback == systemConfigCallback) {
            this.systemConfigCallback = null;
        }
    }
}
