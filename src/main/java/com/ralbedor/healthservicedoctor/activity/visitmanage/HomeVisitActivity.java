/*
 * Runs a home-visit sign-in: it shows a contact's avatar, name and address, tracks the doctor's
 * location, and on a tap opens the follow-up web form with the coordinates added to the form
 * parameters. start() packs the contact, URL, form parameters, title and follow-up type into
 * extras, which parseIntent reads in onCreate. onStart registers the location listener and onStop
 * unregisters it and stops the service. onResume starts locating only when both network and GPS
 * are on, and otherwise asks the user first. The listener keeps the latest fix in
 * doctorLocationModel, which the sign-in click requires.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebViewFollowUpFormActivity;
import com.ralbedor.healthservicedoctor.location.LocationService;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.VisitFormData;
import com.ralbedor.healthservicedoctor.vo.followup.FollowUpFormParam;
import com.ralbedor.healthservicedoctor.webaction.GotoFollowUpInfoAction;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

/**
 * 家庭随访
 */
public class HomeVisitActivity extends BaseNeedContactActivity {
    /**
     * Set to this activity in onCreate and cleared in onDestroy, so it is null whenever no
     * instance has been created or the last one has been destroyed.
     */
    public static HomeVisitActivity instance;
    private final String TAG = HomeVisitActivity.class.getSimpleName();

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.iv_team_head)
    HeadImageView iv_team_head;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.iv_signin)
    ImageView iv_signin;

    /**
     * The contact's IM guid; it stays null when no contact was passed, and then no avatar is
     * loaded.
     */
    private String account = null;
    private ContactData contactData = null;

    private LocationService locationService;
    /**
     * Stays null until the first successful fix, and a sign-in tap before then only shows a
     * failure toast.
     */
    private VisitFormData.DoctorLocationModel doctorLocationModel;

    private FollowUpFormParam followUpFormParam;//家庭随访表单参数
    private String webViewUrl;//webview地址
    private String webTitle = "";
    private String followUpType = "";

    /**
     * The extra keys used here (extra_contactdata, webview_url, data, data2, data3) must match the
     * ones parseIntent reads.
     */
    public static void start(Context ctx, ContactData contactData, String webViewUrl, FollowUpFormParam followUpFormParam,
                             String webTitle, String followUpType) {
        Intent intent = new Intent();
        intent.setClass(ctx, HomeVisitActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        intent.putExtra("webview_url", webViewUrl);
        intent.putExtra("data", followUpFormParam);
        intent.putExtra("data2", webTitle);
        intent.putExtra("data3", followUpType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_visit);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("家庭随访");
        parseIntent();
        // The static instance is published only after the views are bound and the extras are
        // applied.
        instance = this;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.webViewUrl = intent.getStringExtra("webview_url");
            contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
            account = contactData != null ? contactData.getIm_guid() : null;
            followUpFormParam = (FollowUpFormParam) intent.getSerializableExtra("data");
            webTitle = intent.getStringExtra("data2");
            followUpType = intent.getStringExtra("data3");
            if (account != null) {
                iv_team_head.loadBuddyAvatar(account);
            }
            if (contactData != null) {
                tv_name.setText("用户：" + contactData.getName());
                tv_address.setText("地址：" + contactData.getJzdz());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is registered here and unregistered in onStop, so each visible period has
        // exactly one registration.
        locationService = ((MyApplication) getApplication()).getLocationService();
        locationService.registerListener(mListener);
        // start() does not put a "from" extra, so intents built by it take the default-option
        // branch. Any value other than 0 or 1 leaves the service's current options unchanged.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks run in order: with no network, the WIFI prompt appears and locating does not
        // start; with network but no GPS, the GPS prompt appears; with both on, locating starts at
        // once.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showDialog("WIFI未开启，无法获取您的位置,是否开启WIFI设置？", "WIFI");
        } else if (!NetworkUtil.isOpenGPS(this)) {
            showDialog("GPS未开启，打开GPS可以使定位更精确,是否开启GPS设置？", "GPS");
        } else {
            locationService.start();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void showDialog(String msg, final String tipType) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside tap, so one of the two buttons
        // always decides what happens next.
        ab.setCancelable(false);
        ab.setTitle("定位提示");
        ab.setMessage(msg);
        ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining WIFI closes the screen. Declining GPS still starts locating without
                // it.
                if (tipType.toUpperCase().contains("WIFI")) {
                    HomeVisitActivity.this.finish();
                } else if (tipType.toUpperCase().contains("GPS")) {
                    locationService.start();
                }
            }
        });
        ab.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // After the settings screen returns, onResume runs again and repeats the network
                // and GPS checks.
                if (tipType.toUpperCase().contains("WIFI")) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, 0);
                } else if (tipType.toUpperCase().contains("GPS")) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); //此为设置完成后返回到获取界面
                }
            }
        });
        ab.show();
    }


    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    @OnClick(R.id.iv_signin)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_signin) {
            //跳转随访表单
            if (doctorLocationModel != null) {
                // The latest fix and the follow-up type are written into the form parameters
                // before they are serialized, so the JSON sent to the web form includes them.
                followUpFormParam.setLatitude(doctorLocationModel.getLatitude());
                followUpFormParam.setLongitude(doctorLocationModel.getLongitude());
                followUpFormParam.setFollowType(followUpType);

                String formData = getFormParamJson();

                GotoFollowUpInfoAction gotoFollowUpInfoAction = new GotoFollowUpInfoAction();

                WebViewFollowUpFormActivity.startForResult(this, webTitle, webViewUrl, "?act=goback", gotoFollowUpInfoAction, contactData, formData, null, 0);

            } else {
                ToastUtil.showShortToast("定位失败");
            }
        }
    }

    /**
     * 定位服务接口
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed result keeps the previous fix. A GPS, network, offline or cached fix
            // replaces it, so sign-in uses the latest fix.
            if (null != location && LocationService.isLocated(location)) {
                //Receive Location
                doctorLocationModel = new VisitFormData.DoctorLocationModel();
                doctorLocationModel.setLongitude(location.getLongitude());
                doctorLocationModel.setLatitude(location.getLatitude());
                // Only the first POI's name is used, both as the stored position and as the
                // location label. With no POIs, the position stays unset and the label keeps its
                // previous text.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    doctorLocationModel.setPosition(poi.getName());
                    logMsg(poi.getName());
                }
            }
        }

    };

    /**
     * The null check skips the update whenever the label field is not bound.
     */
    public void logMsg(String str) {
        try {
            if (tv_location != null)
                tv_location.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // The listener is removed and the service stopped before super.onStop, pairing with the
        // registration in onStart.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    private String getFormParamJson() {
        // If Gson throws, an empty string is returned and passed on as the form data.
        String formData = "";
        Gson gson = new Gson();
        try {
            formData = gson.toJson(followUpFormParam);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formData;
    }

}
