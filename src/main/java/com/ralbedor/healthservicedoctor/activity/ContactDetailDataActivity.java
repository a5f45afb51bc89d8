/*
 * Shows a doctor's detail page for one contact: header fields from the ContactData passed in the
 * intent, a horizontal row of service modules, the latest blood sugar, blood pressure and heart
 * rate readings, and the person's crowd labels. onCreate runs a fixed chain. It reads the extra,
 * fills the header, builds the adapter and fills its modules, then shows placeholder readings
 * before two asynchronous GETs replace the readings and labels. Module taps are dispatched by
 * their display name to other screens. The medical-service module posts a request that either
 * opens a web page or, when authorization is needed, looks up the person's UID and offers QR or
 * SMS authorization, with the SMS path chaining into a code request. contactData is read by every
 * handler, and the label request writes its result back onto it.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignInfomationActivity;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.activity.record_manage.ViewPersonalRecordActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpInfoActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.MedicalServiceParam;
import com.ralbedor.healthservicedoctor.vo.MedicalServiceV2Bean;
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.vo.NewestBPAndBSBean;
import com.ralbedor.healthservicedoctor.vo.SearchUHIDBeans;
import com.ralbedor.healthservicedoctor.vo.SearchUHIDParams;
import com.ralbedor.healthservicedoctor.vo.SendUHIDSMSCodeBean;
import com.ralbedor.healthservicedoctor.vo.SendUHIDSMSCodeParams;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.PeopleTag;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 联系人详细资料页面
 */
public class ContactDetailDataActivity extends BaseNeedContactActivity {

    @BindView(R.id.signType_line)
    View signTypeLine;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;
    @BindView(R.id.llyt_name)
    LinearLayout llytName;

    @BindView(R.id.btn_viewMember)
    Button btnViewMember;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_dialPhone)
    Button btnDialPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.tv_OrgName)
    TextView tvOrgName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_sent_msg)
    Button btn_sent_msg;
    @BindView(R.id.btn_sent_msg_group)
    Button btnSentMsgGroup;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;
    @BindView(R.id.tv_my_archives4)
    TextView tvMyArchives4;
    @BindView(R.id.tv_main_address)
    TextView tv_main_address;
    @BindView(R.id.rlty_tag_group)
    FlexboxLayout rltyTagGroup;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The contact shown by this page, taken from the intent extra in parseIntent and returned to
     * the base class through getCurrContactData.
     */
    private ContactData contactData = null;
    /**
     * The same list instance is handed to the adapter in initAdapter, so entries added later by
     * initModuleData appear once the adapter is notified.
     */
    private List<ModuleData> moduleDataList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * IM account of the contact (its im_guid), used for the avatar and for starting a one-to-one
     * chat.
     */
    private String account = null;
    /**
     * Copied from the contact in initHeadView; an empty value marks a person without an account in
     * this system and stops the readings request.
     */
    private String uid = null;

    /**
     * Packs the contact as a serializable extra under the same key parseIntent reads. SINGLE_TOP
     * means that if this page is already on top of the task, no second instance is created.
     */
    public static void start(Context context, ContactData contactData) {
        Intent intent = new Intent(context, ContactDetailDataActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_data);

        // Views must be bound before setToolBar and before any init step touches the annotated
        // fields.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // Order matters: parseIntent fills contactData and account, which initHeadView needs.
        // initHeadView sets uid, which getNewestBPAndBS checks. The adapter must exist before
        // initModuleData calls notifyDataSetChanged. The placeholders are drawn first so the
        // reading cells are never blank while the request is in flight.
        parseIntent();
        initHeadView();
        initAdapter();
        initModuleData();
        initNewestBPAndBS();
        getNewestBPAndBS();
        GET_GETLABELS_BY_ZJHM_ZJLX();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The contact and its IM id are taken only when an intent is present; every later step
            // reads these fields.
            contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
            account = contactData.getIm_guid();
        }
    }

    private void initHeadView() {
        // The avatar is loaded only when the contact has an IM account.
        if (account != null) {
            ivHead.loadBuddyAvatar(account);
        }
        if (contactData != null) {
            uid = contactData.getUid();
            toolbarTitle.setText(contactData.getName());
            tvName.setText(contactData.getName());
            tvSex.setText(contactData.getGender());
            // The phone counts as missing when the mobile is null or its string form is empty.
            // INVISIBLE, rather than GONE, keeps the dial button's space in the row.
            if (contactData.getMobile() == null || TextUtils.isEmpty(contactData.getMobile().toString())) {
                tvPhone.setText("");
                btnDialPhone.setVisibility(View.INVISIBLE);
            } else {
                // The number shown, and later dialled, is the form without a prefix, as returned
                // by getNoPrefixPhone.
                tvPhone.setText(contactData.getNoPrefixPhone());
                btnDialPhone.setVisibility(View.VISIBLE);
            }
            tvEmail.setText(contactData.getDzyjdz());
            // The sign-type divider is always hidden on this page; the view-member button is shown.
            signTypeLine.setVisibility(View.GONE);
            btnViewMember.setVisibility(View.VISIBLE);
            tvMaritalStatus.setText(contactData.getHyzk());
            tvOrgName.setText(contactData.getJdjgmc());
            tv_main_address.setText(contactData.getJzdz());

            // With no uid both message buttons are disabled and turned gray. Otherwise they are
            // enabled, with green for the single chat and blue for the group chat.
            if (TextUtils.isEmpty(contactData.getUid())) {// 根据是否有uid判断是否是该系统的用户
                btn_sent_msg.setEnabled(false);
                btnSentMsgGroup.setEnabled(false);
                btn_sent_msg.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray_corner_5dp);
                btnSentMsgGroup.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray_corner_5dp);
            } else {
                btn_sent_msg.setEnabled(true);
                btnSentMsgGroup.setEnabled(true);
                btn_sent_msg.setBackgroundResource(R.drawable.rect_solid_and_stroke_green_corner_5dp);
                btnSentMsgGroup.setBackgroundResource(R.drawable.rect_solid_and_stroke_blue_corner_5dp);
            }
        }
    }

    /**
     * Rebuilds the tag chips beside the name. Nothing is done when there are no tags, so any
     * existing chips are kept in that case.
     */
    private void showTags() {
        List<String> flagTags = contactData.getTags();
        if (flagTags == null || flagTags.size() == 0) {
            return;
        }
        // Cleared first so a repeated call does not add duplicate chips.
        llytName.removeAllViews();
        int left1 = DensityUtil.dip2px(this, 10);
        int top1 = DensityUtil.dip2px(this, 3);
        int bottom1 = DensityUtil.dip2px(this, 3);

        // Caps the chips at two. For example, five tags give two chips and one tag gives one.
        int count = flagTags.size() > 2 ? 2 : flagTags.size();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_flag, null);

            textView.setText(flagTags.get(i));
            // Wraps the content size in margin params, giving a 10dp left margin and 3dp top and
            // bottom margins, then converts them to LinearLayout params for the container.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(lp);
            margin.setMargins(left1, top1, 0, bottom1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            textView.setLayoutParams(layoutParams);

            llytName.addView(textView);
        }
    }

    private void initAdapter() {
        // Each row shows a module's name and icon, taken from the ModuleData at that position.
        adapter = new CommonAdapter<ModuleData>(this, R.layout.listitem_module_contact, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData t, int position) {
                holder.setText(R.id.tv_module_name, t.getName());
                holder.setImageResource(R.id.iv_module_image, t.getImageResourceId());
            }
        };
        // A tap looks up the module at the clicked position in the adapter's data and dispatches
        // on its name. A long click returns false, so it is not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 模块点击事件
                ModuleData moduleData = (ModuleData) adapter.getDatas().get(position);
                processModuleClick(moduleData.getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The modules scroll horizontally as a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    @OnClick({R.id.btn_viewMember, R.id.btn_sent_msg, R.id.btn_sent_msg_group, R.id.iv_right_arrow,
            R.id.btn_dialPhone})
    public void onClick(View view) {
        // Dispatches the bound buttons: family members, single chat, group chat, the tag popup and
        // dialling.
        switch (view.getId()) {
            case R.id.btn_viewMember:
                SignFamilyMemberActivity.start(this, contactData);
                break;
            case R.id.btn_sent_msg:
                // A chat can start only with a non-empty IM account; otherwise a toast is shown
                // and nothing opens.
                if (!TextUtils.isEmpty(account)) {
                    SessionHelper.startP2PSession(this, account, null);
                } else {
                    ToastUtil.showLongToast("联系的IM号非法。");
                }
                break;
            case R.id.btn_sent_msg_group:
                // The group session is started with a list holding just this one contact.
                ArrayList<ContactData> contactDatas = new ArrayList<ContactData>();
                contactDatas.add(contactData);
                SessionHelper.startGroupSession(this, contactDatas, null);
                break;
            case R.id.iv_right_arrow:
                // The tag popup is shown centered on the screen, and only when a contact is
                // loaded.
                if (contactData != null) {
                    PeopleTag window = new PeopleTag(this, contactData);
                    window.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.btn_dialPhone:
                SystemUtils.callPhone(ContactDetailDataActivity.this, contactData.getNoPrefixPhone());
                break;
        }
    }

    /**
     * 处理模块的点击事件
     * @param moduleName
     */
    private void processModuleClick(String moduleName) {
        // Module names are matched against the exact strings set in initModuleData, so a name
        // changed in one place must be changed in the other, or the tap does nothing.
        if (moduleName.equals("个人档案")) {
            ViewPersonalRecordActivity.startActivity(this, contactData.getGrdaid());
        } else if (moduleName.equals("医疗服务")) {
            // The medical service needs the logged-in doctor's info. Without it a toast is shown
            // and no request is made.
            if (contactData != null) {
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                if (userInfo == null) {
                    ToastUtil.showLongToast("获取医生信息失败，请稍后重试");
                } else {
                    makeHealthDocmentRquest();
                }
            }
        } else if (moduleName.equals("健康数据")) {
            HealthDataManageActivity.startActivity(this, contactData, 0);
        } else if (moduleName.equals("预约挂号")) {
            // Clears the application-wide isEnterFromChat flag before opening the appointment
            // flow, so that flow treats this entry as not coming from a chat.
            MyApplication.getInstance().isEnterFromChat = false;
            AppointmentHospitalListActivity.startActivity(this, contactData);
        } else if (moduleName.equals("随访管理")) {
            FollowUpInfoActivity.startActivity(this, contactData);
        } else if (moduleName.equals("管理计划")) {
            ManagerPlanListForActivity.start(this, contactData);
        } else if (moduleName.equals("签约信息")) {
            DoctorSignInfomationActivity.start(this, contactData.getLSH());
        } else if (moduleName.equals(getString(R.string.base_document))) {
            BaseDocumentActivity.startActivity(this, contactData);
        } else if (moduleName.equals(getString(R.string.special_document))) {
            SpecialArchivesActivity.start(this, contactData);
        }
    }

    /**
     * 初始化模块列表
     */
    private void initModuleData() {
        // Adds eight modules in a fixed order, which is also their display order. The last two
        // take their names from string resources, which processModuleClick compares against.
        ModuleData moduleData = null;

        moduleData = new ModuleData();
        moduleData.setName("个人档案");
        moduleData.setImageResourceId(R.drawable.jichudangan);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("医疗服务");
        moduleData.setImageResourceId(R.drawable.yiliaofuwu);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("健康数据");
        moduleData.setImageResourceId(R.drawable.jiankangshuju_wo);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("预约挂号");
        moduleData.setImageResourceId(R.drawable.yuyueguahao_wo);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("随访管理");
        moduleData.setImageResourceId(R.drawable.suifang_wo);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName("签约信息");
        moduleData.setImageResourceId(R.mipmap.viewprotocol);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName(getString(R.string.base_document));
        moduleData.setImageResourceId(R.drawable.jiankangdangan_wo);
        moduleDataList.add(moduleData);

        moduleData = new ModuleData();
        moduleData.setName(getString(R.string.special_document));
        moduleData.setImageResourceId(R.drawable.danganguanli);
        moduleDataList.add(moduleData);

        // Needed because the adapter was created over this list before the entries were added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills all four reading cells with the "- -" placeholder in black. This is what stays on
     * screen if the readings request is skipped or fails.
     */
    private void initNewestBPAndBS() {
        String BS = "- -";
        String BP_SYS = "- -";
        String BP_DIA = "- -";
        String PR = "- -";
        String[] colors = new String[] { "black", "black", "black", "black" };
        setupArchivesValues(BS, BP_SYS, BP_DIA, PR, colors);
    }

    private void getNewestBPAndBS() {
        // The readings are fetched only for a person with a uid and only while the network is
        // connected; otherwise the placeholders remain.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
            return;
        }

        RequestEntity<?> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_NEWESTBPANDBS.getUrl();
        // Fills the URL template with a count of 1 and the contact's uid, asking for just the most
        // recent record.
        url = url.replace("{count}", "1").replace("{uid}", uid);

        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // 请求失败不处理
            }

            @Override
            public void onResponse(ResponseEntity<NewestBPAndBSBean> response, RequestCall requestCall) {
                // Only a successful response updates the cells. Failures and non-OK responses
                // leave the placeholders untouched.
                if (response.isOK()) {
                    processNewestData(response.getRstData());
                }
            }
        });
    }

    /**
     * Builds the display values from the first entry of each list, starting from placeholders and
     * black. A value turns red when its rank is not "0". For example, a sugar reading of 7.8 with
     * rank "1" shows "7.8" in red, and an empty list keeps "- -".
     */
    private void processNewestData(NewestBPAndBSBean rstData) {
        String BS = "- -";
        String BP_SYS = "- -";
        String BP_DIA = "- -";
        String PR = "- -";
        String[] colors = { "black", "black", "black", "black" };
        if (rstData.getBSList().size() != 0) {
            BSData bsData = rstData.getBSList().get(0);
            // A sugar value of 0 is shown as the placeholder, not as "0".
            BS = bsData.getBs() == 0 ? "- -" : bsData.getBs() + "";
            if (!bsData.getBSRank().trim().equals("0")) {
                colors[0] = "red";
            }
        }
        if (rstData.getBPList().size() != 0) {
            BPData bpData = rstData.getBPList().get(0);
            BP_SYS = TextUtils.isEmpty(bpData.getHigh()) ? "- -" : bpData.getHigh();
            BP_DIA = TextUtils.isEmpty(bpData.getLow()) ? "- -" : bpData.getLow();
            PR = TextUtils.isEmpty(bpData.getHeartRate()) ? "- -" : bpData.getHeartRate();
            // One blood pressure rank colors both the systolic and diastolic cells, while the
            // heart-rate cell follows its own rank.
            if (!bpData.getBPRank().trim().equals("0")) {
                colors[1] = "red";
                colors[2] = "red";
            }
            if (!bpData.getHRRank().trim().equals("0")) {
                colors[3] = "red";
            }
        }
        setupArchivesValues(BS, BP_SYS, BP_DIA, PR, colors);
    }

    /**
     * 设置textView上的内容和颜色
     * @param BS
     * @param BP_SYS
     * @param BP_DIA
     * @param PR
     * @param colors
     */
    private void setupArchivesValues(String BS, String BP_SYS, String BP_DIA, String PR, String[] colors) {
        // Each cell is HTML rendered by Html.fromHtml: a label, a line break, the value in bold
        // and large type in the given color, another line break, and the unit. colors must hold at
        // least four entries, with index 0 for sugar, 1 for systolic, 2 for diastolic and 3 for
        // heart rate.
        tvMyArchives1.setText(Html.fromHtml("血糖值<br/>" + "<font color=" + "'" + colors[0] + "'" + ">" + "<strong>" + "<big>" + BS
                + "</big>" + "</strong>" + "</font>" + "<br/>" + "mmol/L"));
        tvMyArchives2.setText(Html.fromHtml("收缩压<br/>" + "<font color=" + "'" + colors[1] + "'" + ">" + "<strong>" + "<big>"
                + BP_SYS + "</big>" + "</strong>" + "</font>" + "<br/>" + "mmHg"));
        tvMyArchives3.setText(Html.fromHtml("舒张压<br/>" + "<font color=" + "'" + colors[2] + "'" + ">" + "<strong>" + "<big>"
                + BP_DIA + "</big>" + "</strong>" + "</font>" + "<br/>" + "mmHg"));
        tvMyArchives4.setText(Html.fromHtml("心率<br/>" + "<font color=" + "'" + colors[3] + "'" + ">" + "<strong>" + "<big>"
                + PR + "</big>" + "</strong>" + "</font>" + "<br/>" + "bpm"));
    }

    /**
     * 查询健康档案UID
     */
    private void searchUHID(final String BarCodeRoot, final String MsgCodeRoot) {// 查询人员唯一编码

        // Identifies the person by name plus a single certification: the contact's ID card number
        // with cert type "01".
        SearchUHIDParams uhidParams = new SearchUHIDParams();
        uhidParams.setName(contactData.getName());
        ArrayList<SearchUHIDParams.CertificationsBean> certifications = new ArrayList<SearchUHIDParams.CertificationsBean>();
        SearchUHIDParams.CertificationsBean certificationsBean = new SearchUHIDParams.CertificationsBean();
        certificationsBean.setCertId(contactData.getIdCard());
        certificationsBean.setCertType("01");
        certifications.add(certificationsBean);
        uhidParams.setCertifications(certifications);

        RequestEntity<SearchUHIDParams> requestEntity = new RequestEntity<>();
        // Marked as authenticated before the headers and body are taken from the entity.
        requestEntity.setAuthen(true);
        requestEntity.setReqData(uhidParams);

        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_SEARCHUHID.getUrl());// 查询
        postStringBuilder.headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<SearchUHIDBeans>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // Closes the progress dialog opened by makeHealthDocmentRquest, which
                        // stays up through this lookup.
                        dismissProgressDialog();
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<SearchUHIDBeans> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            final String uhid = response.getRstData().getUID();
                            final List<String> lists = new ArrayList<>();
                            // The chooser lists only the authorization methods whose flag from the
                            // medical-service response is exactly "1". When both flags are "1",
                            // the QR option comes first.
                            if (BarCodeRoot.equals("1")) {
                                lists.add("二维码授权");
                            }
                            if (MsgCodeRoot.equals("1")) {
                                lists.add("短信验证码授权");
                            }
                            final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(ContactDetailDataActivity.this, lists);
                            chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                                @Override
                                public void onItemClick(String string) {
                                    chooseCardWindow.dismiss();
                                    chooseCardWindow.backgroundAlpha(1f);
                                    // Any choice other than the QR option goes to the SMS path,
                                    // which uses the UID found here.
                                    if (string.equals("二维码授权")) {
                                        QRCodeSureActivity.start(ContactDetailDataActivity.this, uhid, contactData);
                                    } else {
                                        sendUHIDSMSCode(uhid);
                                    }
                                }
                            });
                            chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 发送短信验证码
     * @param uid
     */
    private void sendUHIDSMSCode(String uid) {

        // Sends a request to issue an SMS authorization code. The fixed parameters include an
        // authorization length of 30 seconds. The operator name comes from the doctor's info in
        // the current UserSession.
        showProgressDialog("处理中", null, null);
        UserInfo doctor = UserSession.getInstance().getUserInfo();

        SendUHIDSMSCodeParams sendUHIDSMSCodeParams = new SendUHIDSMSCodeParams();
        sendUHIDSMSCodeParams.setAuthAppName("健康医家");
        sendUHIDSMSCodeParams.setAuthSecond(30);
        sendUHIDSMSCodeParams.setAuthTreatment("其他");
        sendUHIDSMSCodeParams.setUID(uid);
        sendUHIDSMSCodeParams.setName(contactData.getName());
        sendUHIDSMSCodeParams.setOperatorName(doctor.getName());

        RequestEntity<SendUHIDSMSCodeParams> request = new RequestEntity<>();
        request.setAuthen(true);
        request.setReqData(sendUHIDSMSCodeParams);

        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_SENDUHIDSMSCODE.getUrl());
        postStringBuilder.headers(request.getHeader()).content(request.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<SendUHIDSMSCodeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<SendUHIDSMSCodeBean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // On success, the response data and the contact are passed on to the
                            // screen where the code is confirmed.
                            ShortMessageSureActivity.start(ContactDetailDataActivity.this, contactData, response.getRstData());
                        } else {
                            ToastUtil.showShortToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 获取居民对象的服务接口
     */
    private void makeHealthDocmentRquest() {
        // Three guards run before any request, each with its own toast: the doctor must be logged
        // in, a contact must be loaded, and the network must be connected.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }

        if (contactData == null) {
            ToastUtil.showLongToast("联系人信息不可用");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }

        showProgressDialog("处理中", null, null);
        // 获取参数
        MedicalServiceParam param = new MedicalServiceParam();
        // The request identifies the resident by uid, ID card, name and grdaid, all taken from the
        // contact.
        param.setCitizenID(contactData.getUid());
        param.setCitizenIdentity(contactData.getIdCard());
        param.setCitizenName(contactData.getName());
        param.setGrdaid(contactData.getGrdaid());

        // 执行HTTP请求，请求服务接口，获取URL
        RequestEntity<MedicalServiceParam> entity = new RequestEntity<>();
        entity.setReqData(param);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_DATAS_MEDICALSERVICEV2.getUrl());
        postStringBuilder.headers(entity.getHeader()).content(entity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<MedicalServiceV2Bean>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<MedicalServiceV2Bean> response, RequestCall requestCall) {
                        if (response.isOK()) {// 请求成功
                            // When no authorization is needed, the dialog is closed and the
                            // returned URL opens in a web view titled with the contact's name.
                            // When authorization is needed, the dialog is left open and
                            // searchUHID's callbacks close it.
                            if (!response.getRstData().isOpenRoot()) {// false不需要授权；true需要授权
                                dismissProgressDialog();
                                String url = response.getRstData().getUrl();
                                String title = "医疗服务(" + contactData.getName() + ")";
                                WebViewActivity.start(ContactDetailDataActivity.this, title, url, contactData);
                            } else {
                                // The QR and SMS flags from this response decide which options the
                                // authorization chooser offers.
                                searchUHID(response.getRstData().getBarCodeRoot(), response.getRstData().getMsgCodeRoot());
                            }
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showLongToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    /**
     * Replaces the label chips with one chip per label stored on the contact, each with 5dp
     * (converted to px) left and top margins.
     */
    private void showCitizenLabels() {
        rltyTagGroup.removeAllViews();
        int ten = DensityUtil.dip2px(this, 5);
        List<CrowdCategory> labels = contactData.getLabels();
        for (CrowdCategory item : labels) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_flag, null);
            textView.setText(item.getName());
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ten, ten, 0, 0);
            textView.setLayoutParams(layoutParams);
            rltyTagGroup.addView(textView);
        }
    }

    private void GET_GETLABELS_BY_ZJHM_ZJLX() {
        RequestEntity<?> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_GETLABELS_BY_ZJHM_ZJLX.getUrl();
        // The URL template is filled from the contact's getZjhm and getZjlx values.
        url = url.replace("{ZJHM}", contactData.getZjhm()).replace("{ZJLX}", contactData.getZjlx());

        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<CrowdCategory>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<CrowdCategory>> response, RequestCall requestCall) {
                        // A successful response with data stores the labels on the contact and
                        // redraws them. A non-OK response redraws from the labels the contact
                        // already has. Network errors change nothing.
                        if (response.isOK()) {
                            if (response.getRstData() != null) {
                                contactData.setLabels(response.getRstData());
                                showCitizenLabels();
                            }
                        } else {
                            showCitizenLabels();
                        }
                    }
                });
    }
}
