/*
 * Shows the signed-in doctor's own tab: name, avatar, a QR code of the user id, a horizontal row
 * of feature tiles, and menu rows that open other screens. onInit binds the views, builds the tile
 * adapter and then fills its list. onActivityCreated shows the cached session user or fetches it,
 * and registers an avatar observer and a contacts callback; onDestroy removes both. Two HTTP calls
 * go through OkHttpUtils with JsonCallBack. One loads the account into UserSession and pushes the
 * name to the NIM user service; the other fetches a share link and shows it as a download QR code.
 * The tile list and processModuleClick depend on the same label strings.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;
import com.ralbedor.healthservicedoctor.activity.LocationActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.PersonalInfoActivity;
import com.ralbedor.healthservicedoctor.activity.PersonalSetActivity;
import com.ralbedor.healthservicedoctor.activity.SuggestActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHistoryListActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignManageActivity;
import com.ralbedor.healthservicedoctor.activity.record_manage.RecordManageActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitHistoryNoSubmitActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.NetUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.VersionInfo;
import com.ralbedor.healthservicedoctor.widget.popwindow.GenerateDownQRCodeWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.GenerateQRCodeWindow;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as its own click handler for the annotated menu rows and as a MyContactManager contacts
 * callback.
 */
public class MergedMeFragment extends MainTabFragment implements View.OnClickListener, MyContactManager.ContactsCallback {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Raw CommonAdapter, so the item click handler casts each entry back to ModuleData.
     */
    private CommonAdapter adapter;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public MergedMeFragment() {
    }

    /**
     * Created lazily and then reused, so registration and unregistration refer to the same
     * instance.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    @BindView(R.id.iv_head)
    HeadImageView headImageView = null;
    @BindView(R.id.tv_name)
    TextView nameTv = null;

    @BindView(R.id.tv_address)
    TextView signCount = null;

    @BindView(R.id.iv_generate_QRCode)
    ImageView iv_generate_QRCode = null;

    @BindView(R.id.rlty_down)
    RelativeLayout rltyDown;

    /**
     * Holds the user id used as the QR content; it stays empty until updataInfoView has run, so a
     * popup opened earlier encodes an empty string.
     */
    private String QRCode = "";
    /**
     * Holds only the user-info request, so onDestroy can cancel it; the download-link request is
     * not kept here.
     */
    private RequestCall requestCall = null;

    /**
     * Set back to zero on each successful contacts callback.
     */
    private int personalCount = 0;
    private int familyCount = 0;

    /**
     * The same list object is handed to the adapter, so appending here and calling
     * notifyDataSetChanged updates the row without setting new data.
     */
    private List<ModuleData> moduleDataList = new ArrayList<>();

    /**
     * Stores both strings in the fragment arguments, so they are restored when the system
     * re-creates the fragment.
     */
    public static MergedMeFragment newInstance(String param1, String param2) {
        MergedMeFragment fragment = new MergedMeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor is used without newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void onInit() {
        // Binding must come first because initModuleAdapter touches recyclerview. The adapter must
        // exist before initModuleData, which calls adapter.notifyDataSetChanged.
        ButterKnife.bind(this, getView());
        initModuleAdapter();
        initModuleData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume, so a changed picture shows when the tab comes back
        // into view.
        updateUI();
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
        // Prefers the user cached in UserSession and hits the server only when none is stored.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            updataInfoView(userInfo);
        } else {
            makeUserInfo();
        }

    }

    private void updateUI() {

        // With no IM account, the avatar is left as it is.
        String account = com.netease.nim.demo.DemoCache.getAccount();
        if (account != null) {
            headImageView.loadBuddyAvatar(account);
        }
    }

    private void updataInfoView(UserInfo userInfo) {
        if (userInfo != null) {
            this.nameTv.setText(userInfo.getName());
            // The user id becomes the QR payload used by showQRCodePopWindow.
            QRCode = userInfo.getId();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows or fetches the user info, then starts listening for avatar changes and contact
        // updates; onDestroy undoes both registrations.
        onCurrent();
        registerUserInfoObserver();
        MyContactManager.getInstance().addContactsCallback(this);
    }

    @OnClick({R.id.rlty_head, R.id.iv_generate_QRCode, R.id.rlty_chat_templet, R.id.rlty_set,
            R.id.rlty_appointment_history, R.id.rlty_location, R.id.rlty_visit_nosubmit_history, R.id.rlty_help, R.id.rlty_down})
    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Each id listed in @OnClick has a case; anything else falls to
        // default and is ignored.
        switch (view.getId()) {
            case R.id.rlty_head:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;

            case R.id.iv_generate_QRCode:
                showQRCodePopWindow();
                break;

            case R.id.rlty_chat_templet:
                startActivity(new Intent(getActivity(), CommonLanguageActivity.class));
                break;

            case R.id.rlty_set:
                startActivity(new Intent(getActivity(), PersonalSetActivity.class));
                break;

            case R.id.rlty_appointment_history:
                AppointmentHistoryListActivity.startActivity(getActivity());
                break;

            case R.id.rlty_location:
                startActivity(new Intent(getActivity(), LocationActivity.class));
                break;

            case R.id.rlty_visit_nosubmit_history:
                startActivity(new Intent(getActivity(), VisitHistoryNoSubmitActivity.class));
                break;

            case R.id.rlty_help:
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;

            case R.id.rlty_down:
                getDownUrl(getActivity());
                break;


            default:
                break;
        }
    }

    /**
     * Builds the share window from string resources, encodes the link and shows it centred, using
     * rltyDown as the anchor view.
     */
    private void showDownQRCodePopWindow(String content) {

        GenerateDownQRCodeWindow window = new GenerateDownQRCodeWindow(getActivity(), getString(R.string.download_share_title), getString(R.string.download_share_content));
        window.GenerateQRcode(content);
        window.showAtLocation(rltyDown, Gravity.CENTER, 0, 0);

    }

    /**
     * 获取app下载地址
     */
    public void getDownUrl(final Context context) {
        // The network check runs before the progress dialog is shown, so an offline tap only shows
        // a toast and leaves no dialog open.
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtil.showLongToast("网络不可用，请检查网络设置。");
            return;
        }
        final RequestEntity requestEntity = new RequestEntity();
        // The authen flag is cleared before getHeader is read, so the headers are built with it
        // off. makeUserInfo keeps the default.
        requestEntity.setAuthen(false);
        DialogMaker.showProgressDialog(context, "检查中");

        RequestCall request = OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_LASTEST_VERSION_FNFO.getUrl())
                .headers(requestEntity.getHeader())
                .build();

        request.execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("网络错误，请稍后重试。");
            }

            @Override
            public void onResponse(ResponseEntity<VersionInfo> responseEntity, RequestCall requestCall) {
                // The progress dialog is dismissed first on both the success and error paths.
                DialogMaker.dismissProgressDialog();
                if (responseEntity.isOK()) {
                    VersionInfo versionInfo = responseEntity.getRstData();

                    // Without a share link there is nothing to encode, so only a toast is shown.
                    if (versionInfo.getShare() == null) {
                        ToastUtil.showLongToast("获取分享地址失败");
                        return;
                    }

                    // The fragment may have been detached while the request ran, and the popup
                    // needs an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    showDownQRCodePopWindow(versionInfo.getShare());

                } else {
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }

            }
        });
    }

    private void showQRCodePopWindow() {
        String url = QRCode;
        // The IM account, or an empty string when there is none, is passed as the photo argument.
        String photoUrl = DemoCache.getAccount() == null ? "" : DemoCache.getAccount();
        // Reads the name back from the TextView, so it shows whatever updataInfoView last set, or
        // the layout's default text.
        String doctorName = nameTv.getText().toString(); //姓名
        String departName = ""; //科室名


        GenerateQRCodeWindow window = new GenerateQRCodeWindow(getActivity(), doctorName, departName, photoUrl);
        window.GenerateQRcode(url);
        window.showAtLocation(iv_generate_QRCode, Gravity.CENTER, 0, 0);
    }


    /**
     * 获取用户信息
     *
     */
    private void makeUserInfo() {
        // Checks login first, then connectivity; either failure only shows a toast and sends no
        // request.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }
        final RequestEntity requestEntity = new RequestEntity();

        // Kept in the field so onDestroy can cancel a request that is still pending.
        requestCall = OkHttpUtils
                .get()
                .url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl())
                .headers(requestEntity.getHeader())
                .build();

        requestCall.execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<UserInfo> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    // The session is updated first and the view is refreshed from the session
                    // copy. The name is sent to NIM only when the server returned a non-null user
                    // with a non-null name.
                    UserSession.getInstance().setUserInfo(responseEntity.getRstData());
                    updataInfoView(UserSession.getInstance().getUserInfo());
                    //如果userInfo的名称不为空的话，则更新userInfo。
                    if (responseEntity.getRstData() != null && responseEntity.getRstData().getName() != null) {
                        // Capacity 1 because only the Name field is updated.
                        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                        fields.put(UserInfoFieldEnum.Name, responseEntity.getRstData().getName());
                        NIMClient.getService(UserService.class).updateUserInfo(fields);
                    }
                } else {
                    ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                }
            }
        });
    }

    @Override
    public void contactsDataBack(int code, List<ContactData> allContactList) {
        // Only code 0 with a non-null list counts as success; any other result leaves both
        // counters unchanged.
        if (code == 0 && allContactList != null) {
            personalCount = 0;
            familyCount = 0;
        }
    }


    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    String account = DemoCache.getAccount();
                    // Reloads the avatar only when the current account is among the changed
                    // accounts; other users' updates are ignored.
                    if (accounts != null && account != null && accounts.contains(account)) {
                        headImageView.loadBuddyAvatar(account);
                    }
                }
            };
        }
        // Runs on every onActivityCreated and reuses the existing observer instead of creating a
        // new one.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // Does nothing when no observer was ever created.
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending user-info request and drops the reference.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        unregisterUserInfoObserver();
        // Removes the callback added in onActivityCreated, so the manager stops calling back into
        // this fragment.
        MyContactManager.getInstance().removeContactsCallback(this);
    }

    private void initModuleAdapter() {
        // Each tile shows the entry's name and its drawable resource.
        adapter = new CommonAdapter<ModuleData>(getActivity(), R.layout.listitem_module_contact, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData moduleData, int position) {

                holder.setText(R.id.tv_module_name, moduleData.getName());
                holder.setImageResource(R.id.iv_module_image, moduleData.getImageResourceId());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The position indexes adapter.getDatas(), which is moduleDataList.
                ModuleData moduleData = (ModuleData) adapter.getDatas().get(position);
                processModuleClick(moduleData.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Lays the tiles out in a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Appends four tiles in a fixed order; it adds rather than replaces, so each call adds another
     * four entries.
     */
    private void initModuleData() {
        ModuleData archives_data = new ModuleData();
        archives_data.setName("档案管理");
        archives_data.setImageResourceId(R.drawable.danganguanli);
        moduleDataList.add(archives_data);

        ModuleData appiont_data = new ModuleData();
        appiont_data.setName("预约挂号");
        appiont_data.setImageResourceId(R.drawable.me_my_appointment_new);
        moduleDataList.add(appiont_data);

        ModuleData sign_data = new ModuleData();
        sign_data.setName("签约管理");
        sign_data.setImageResourceId(R.drawable.qianyueguanli);
        moduleDataList.add(sign_data);

        ModuleData follow_data = new ModuleData();
        follow_data.setName("随访管理");
        follow_data.setImageResourceId(R.drawable.me_visit_manage);
        moduleDataList.add(follow_data);

        adapter.notifyDataSetChanged();
    }

    /**
     * Matches on the tile label, so these literals must equal the names set in initModuleData. An
     * unmatched name does nothing.
     */
    private void processModuleClick(String name) {
        if (name.equals("档案管理")) {
            RecordManageActivity.startActivity(getActivity());
        } else if (name.equals("签约管理")) {
            DoctorSignManageActivity.startActivity(getActivity());
        } else if (name.equals("随访管理")) {
            // The chooser is given the target activity as a fully qualified class name string, not
            // a Class object.
            ChoosePeopleAcitivity.start(getActivity(), "com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpInfoActivity");

        } else if (name.equals("预约挂号")) {
            // Clears the application's isEnterFromChat flag before opening the hospital list, and
            // passes null as its second argument.
            MyApplication.getInstance().isEnterFromChat = false;
            AppointmentHospitalListActivity.startActivity(getActivity(), null);
        }

    }
}
