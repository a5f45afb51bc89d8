/*
 * Shows a signing agreement as HTML in a WebView, collects the resident's signature and submits
 * the signing request to the server. Callers use start() to pass the agreement bean and either
 * personal or family parameters, which parseIntent() reads back before the page loads. Tapping the
 * submit button opens a chooser for a handwritten or photographed signature; either one returns
 * through onActivityResult(), which takes the Base64 image from DataHolder. That method adds the
 * signature and agreement to the stored parameters and posts them. On success, the affected record
 * ids are broadcast and the screen switches to a running management activity found through
 * reflection.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.record_manage.RecordManageActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.PendingResidentsFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.DataHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ApplySignForFamilyParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ApplySignForPersonParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.HtmlAndXybhBean;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignFamilyBean;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 查看签约协议
 */
public class SignContractActivity extends BaseCompatActivity implements View.OnClickListener {
    private static String TAG = "SignContractActivity";
    /**
     * Request code shared by both signature screens, so onActivityResult() handles the handwritten
     * and the photo result the same way.
     */
    public static final int REQUEST_SIGNATURE = 1002;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    private HtmlAndXybhBean htmlAndXybhBean;
    private ApplySignForPersonParams personParams;                       //个人
    private ApplySignForFamilyParams familyParams;                       //家庭
    /**
     * Snapshot of the process's live activities taken in onCreate(). It is null if reflection
     * failed, which is why both success handlers check it before looping.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * The extra keys "data", "data2" and "data3" must match the keys parseIntent() reads. Either
     * params argument may be null; onActivityResult() submits only the ones that are non-null.
     */
    public static void start(Context context, HtmlAndXybhBean htmlAndXybhBean, ApplySignForPersonParams personParams, ApplySignForFamilyParams familyParams) {
        Intent starter = new Intent(context, SignContractActivity.class);
        starter.putExtra("data", htmlAndXybhBean);
        starter.putExtra("data2", personParams);
        starter.putExtra("data3", familyParams);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_contract);
        // Binding must come before parseIntent(), because initWebView() and loadData() use the
        // webView field that binding fills in.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("查看签约协议");
        parseIntent();
        // Taken once at creation, so an activity started later is not in the list when a
        // submission succeeds.
        activities = getActivitiesByApplication(MyApplication.getInstance());
        btn_submit.setOnClickListener(this);
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // With no intent, all three fields stay null, the WebView is still set up, and nothing is
        // loaded.
        if (intent != null) {
            htmlAndXybhBean = (HtmlAndXybhBean) intent.getSerializableExtra("data");
            personParams  = (ApplySignForPersonParams) intent.getSerializableExtra("data2");
            familyParams  = (ApplySignForFamilyParams) intent.getSerializableExtra("data3");
        }
        // Settings and clients are installed before loading so the page's scripts and dialogs are
        // handled from its first render.
        initWebView();
        //加载数据
        if (htmlAndXybhBean != null) {
            loadData(htmlAndXybhBean.getHtmlContent());
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        WebSettings ws = webView.getSettings();
        // 是否允许执行js，默认为false //
        ws.setJavaScriptEnabled(true);
        // 设置字符编码
        ws.setDefaultTextEncodingName("utf-8");
        // 设置是否允许js弹框
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否可以访问本地文件，默认是false
        ws.setAllowFileAccess(true);
        ws.setLoadsImagesAutomatically(true);// 是否自动加载图片
        // 是否支持放大缩小
        ws.setSupportZoom(true);

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 加载数据
     */
    public void loadData(String htmlData) {
        // The base URL and history URL are both empty, so the content has no origin to resolve
        // relative links against.
        webView.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", "");
    }

    @Override
    public void onClick(View v) {
        //提交签名
        showSignaturePopWindow();
    }

    /**
     * PopWindow签名
     */
    private void showSignaturePopWindow() {
        // The chooser's labels double as the keys checked in onItemClick(), so changing one text
        // means changing the comparison too.
        final List<String> cards = new ArrayList<>();
        cards.add("用户手输电子签名");
        cards.add("用户签名拍照");
        final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, cards);
        chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                chooseCardWindow.dismiss();
                chooseCardWindow.backgroundAlpha(1f);
                // Only an exact match with the first label opens the handwriting pad; any other
                // item opens the photo screen.
                if (item.equals("用户手输电子签名")) {
                    //手写版
                    SignaturePadActivity.startForResult(SignContractActivity.this, REQUEST_SIGNATURE);
                } else {
                    //拍照版
                    SignaturePhotoActivity.startForResult(SignContractActivity.this, REQUEST_SIGNATURE);
                }
            }
        });
        chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 申请个人签约
     */
    private void applySignForPerson(final ApplySignForPersonParams personParams) {
        // The dialog is dismissed in both onError() and onResponse(), so each outcome of the
        // request closes it.
        showProgressDialog("处理中", null, null);
        //请求服务器
        RequestEntity<ApplySignForPersonParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(personParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_SIGNPERSON.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (responseEntity.isOK()) {
                            ToastUtil.showLongToast("签约提交成功。");
                            // The single personal record id is wrapped in a list so the broadcast
                            // has the same shape as the family case.
                            String grdaid = personParams.getGrdaid();
                            ArrayList<String> data = new ArrayList<>();
                            data.add(grdaid);
                            sendBroadcastForRemovePerson(data);//发送广播
                            if (activities != null) {
                                // For every live activity whose class name contains either name,
                                // its static starter is called and this screen is finished. When
                                // both kinds are alive, both starters run.
                                for(Activity activity:activities){
                                    if (activity.getComponentName().getClassName().contains("DoctorSignManageActivity")){
                                        DoctorSignManageActivity activity1 = (DoctorSignManageActivity)activity;
                                        DoctorSignManageActivity.startActivity(SignContractActivity.this);
                                        SignContractActivity.this.finish();
                                    }
                                    if (activity.getComponentName().getClassName().contains("RecordManageActivity")){
                                        RecordManageActivity activity1 = (RecordManageActivity)activity;
                                        RecordManageActivity.startActivity(SignContractActivity.this);
                                        SignContractActivity.this.finish();
                                    }
                                }
                            }
                            // Runs whether or not a matching activity was found, so this screen
                            // always closes after a successful submission.
                            finish();
                        } else {
                            // A failed business result keeps the screen open, so the user can sign
                            // and submit again.
                            ToastUtil.showToast(responseEntity.getErrorMsg(),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 申请家庭签约
     */
    private void applySignForFamily(final ApplySignForFamilyParams signFamilyParams) {
        showProgressDialog("处理中", null, null);
        //请求服务器
        RequestEntity<ApplySignForFamilyParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(signFamilyParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_SIGNFAMILY.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<SignFamilyBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<SignFamilyBean>> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (responseEntity.isOK()) {
                            ToastUtil.showLongToast("签约提交成功。");
                            // One id per family member is collected, so the broadcast removes
                            // every submitted member at once. For example, two members give a
                            // two-element list.
                            List<ApplySignForFamilyParams.MemebersBean> memebers = signFamilyParams.getMemebers();
                            ArrayList<String> data = new ArrayList<>();
                            for (ApplySignForFamilyParams.MemebersBean bean : memebers) {
                                data.add(bean.getGRDAID());
                            }
                            //发送广播
                            sendBroadcastForRemovePerson(data);
                            // Uses the same navigation as the personal case: a matching live
                            // activity is restarted, and this screen then closes in every case.
                            if (activities!=null){
                                for(Activity activity:activities){
                                    if (activity.getComponentName().getClassName().contains("DoctorSignManageActivity")){
                                        DoctorSignManageActivity activity1 = (DoctorSignManageActivity)activity;
                                        DoctorSignManageActivity.startActivity(SignContractActivity.this);
                                        SignContractActivity.this.finish();
                                    }
                                    if (activity.getComponentName().getClassName().contains("RecordManageActivity")){
                                        RecordManageActivity activity1 = (RecordManageActivity)activity;
                                        RecordManageActivity.startActivity(SignContractActivity.this);
                                        SignContractActivity.this.finish();
                                    }
                                }
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(responseEntity.getErrorMsg(),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Walks private framework fields from Application through mLoadedApk and mActivityThread to
     * its mActivities map. Each map value is a client record whose activity field holds the
     * Activity.
     */
    private static List<Activity> getActivitiesByApplication(Application application) {
        List<Activity> list = new ArrayList<>();
        try {
            // 反射获得ActivityThread中存放Activity的mActivities集合
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            // If the field is not a Map, the method returns an empty list rather than null.
            if(mActivities instanceof Map) {
                Map<Object, Object> mActivitiesMap = (Map<Object, Object>) mActivities;
                for(Map.Entry<Object, Object> entry:mActivitiesMap.entrySet()) {
                    Object mActivityClientRecord = entry.getValue();
                    // The field is looked up on each record's own runtime class, because the
                    // record type is not visible to this code.
                    Field activityField = mActivityClientRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object activity = activityField.get(mActivityClientRecord);
                    list.add((Activity)activity);
                    Log.e("getClassName", ((Activity) activity).getComponentName().getClassName());
                }
            }
        } catch(Exception e) {
            // Any exception along the chain discards entries already gathered and returns null,
            // and callers treat null as "no activities known".
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signature screen, or any other request code, is ignored.
        if (requestCode == REQUEST_SIGNATURE && RESULT_OK == resultCode) {
            DataHolder dataHolder = DataHolder.getInstance();
            // DataHolder is a singleton shared with the signature screens, which leave the Base64
            // image there before returning.
            String base64 = dataHolder.getData();
            if (base64 != null) {
                Log.e("base64",base64);
            }
            //上传签名
            dataHolder.setData("");
            if ((base64 == null) || (base64.equals(""))) {
                ToastUtil.showShortToast("签名为空");
            } else {
                // The personal and family branches are independent; if both params were passed,
                // both requests are sent, each with the same signature.
                if (personParams != null) {
                    personParams.setSignImg(base64);
                    // The agreement HTML and its number go with the signature, so the server
                    // stores exactly the text that was shown.
                    personParams.setQYXY(htmlAndXybhBean.getHtmlContent());
                    personParams.setXYBH(htmlAndXybhBean.getXybh());
                    applySignForPerson(personParams);
                }
                if (familyParams != null) {
                    familyParams.setSignImg(base64);
                    familyParams.setQYXY(htmlAndXybhBean.getHtmlContent());
                    familyParams.setXYBH(htmlAndXybhBean.getXybh());
                    applySignForFamily(familyParams);
                }
            }
        }
    }

    /**
     * 发送广播
     */
    private void sendBroadcastForRemovePerson(ArrayList<String> data) {
        // A null list sends nothing. An empty list is still broadcast.
        if (data == null) {
            return;
        }
        // The receiver is expected to listen for this action and read the ids from the "data"
        // extra.
        Intent intent = new Intent(PendingResidentsFragment.ACTION_REMOVE_RECORD);
        intent.putExtra("data", data);
        sendBroadcast(intent);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
            if (url != null && !"".equals(url) && url.indexOf("/") < 0) {
                return false;
            }
            // A null or empty URL also reaches this point; any exception from loadUrl is only
            // printed.
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //返回true
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: url=" + url);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Each JS dialog callback only logs the message and then falls back to the default
         * handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert: " + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsConfirm: " + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Log.i(TAG, "onJsPrompt: " + message);
            return super.onJsPrompt(view, url, message,
                    defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
