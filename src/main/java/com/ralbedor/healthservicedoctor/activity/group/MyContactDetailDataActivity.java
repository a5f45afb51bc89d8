/*
 * Shows the profile of one group member opened from a team chat: the contact's personal details,
 * the latest blood sugar, blood pressure and heart rate readings, and a horizontal row of service
 * shortcuts. The caller passes an IM account and a team id. The account is looked up in the local
 * contact manager, and when no contact matches, the profile fields stay unset and the shortcuts do
 * nothing. Team roles of both the viewed account and the current user, read from the team cache,
 * decide whether a remove button is shown; confirming it removes the member through the team
 * service and hands the result back to the caller. Two HTTP requests load the latest readings and,
 * on demand, the medical service page.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.SignFamilyMemberActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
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
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.MedicalServiceParam;
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.vo.NewestBPAndBSBean;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.ralbedor.healthservicedoctor.widget.popwindow.PeopleTag;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyContactDetailDataActivity extends BaseNeedContactActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_viewMember)
    Button btnViewMember;
    @BindView(R.id.btn_sent_msg)
    Button btn_sent_msg;
    @BindView(R.id.btn_sent_msg_group)
    Button btnSentMsgGroup;
    @BindView(R.id.iv_head)
    HeadImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.llyt_name)
    LinearLayout llytName;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Contact found for the IM account in parseIntent; stays null when the account is not in the
     * contact manager, and most profile code checks for that before using it.
     */
    private ContactData contactData = null;
    /**
     * Backing list of the shortcut row; the adapter holds this same list, so initModuleData fills
     * it and then only has to notify the adapter.
     */
    private List<ModuleData> moduleDataList = new ArrayList<ModuleData>();
    private CommonAdapter adapter;
    /**
     * IM account of the member being viewed, taken from the "account" extra; used for the avatar,
     * the contact lookup, the team cache lookups and the removal call.
     */
    private String account = null;
    @BindView(R.id.btn_dialPhone)
    Button btnDialPhone;

    @BindView(R.id.tv_my_archives1)
    TextView tvMyArchives1;
    @BindView(R.id.tv_my_archives2)
    TextView tvMyArchives2;
    @BindView(R.id.tv_my_archives3)
    TextView tvMyArchives3;
    @BindView(R.id.tv_my_archives4)
    TextView tvMyArchives4;
    /**
     * Contact uid copied in initHeadView; getNewestBPAndBS puts it into the readings URL and skips
     * the request while it is empty.
     */
    private String uid = null;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.tv_OrgName)
    TextView tvOrgName;


    @BindView(R.id.signType_line)
    View signTypeLine;


    @BindView(R.id.tv_main_address)
    TextView tv_main_address;


    /**
     * Team member record of the viewed account, from the cache or a fetch; updateRemoveBtn reads
     * its account and type, so it must be set before that runs.
     */
    private TeamMember viewMember;
    /**
     * Role flags for the current user in this team. They are only ever set to true, never cleared,
     * and both stay false when the user's own member record is not cached, which hides the remove
     * button.
     */
    private boolean isSelfCreator = false;
    private boolean isSelfManager = false;
    @BindView(R.id.team_remove_member)
    Button btnRemoveMember;

    /**
     * Result extras written by makeIntent so the calling screen can tell that the member with
     * EXTRA_ID was removed or made an admin.
     */
    public static final String EXTRA_ISADMIN = "EXTRA_ISADMIN";
    public static final String EXTRA_ISREMOVE = "EXTRA_ISREMOVE";
    /**
     * Intent extra keys; EXTRA_TID carries the team id from start to parseIntent.
     */
    private static final String EXTRA_TID = "EXTRA_TID";
    private static final String EXTRA_ID = "EXTRA_ID";
    /**
     * Team id from EXTRA_TID; together with account it keys every team cache lookup and the
     * removal request.
     */
    private String teamId;

    /**
     * Opens this screen for one account in one team. The "account" and EXTRA_TID extras set here
     * are the ones parseIntent reads, so the keys must stay in step; FLAG_ACTIVITY_SINGLE_TOP
     * keeps a second copy from stacking when this screen is already on top.
     */
    public static void start(Context context, String account, String tid) {
        Intent intent = new Intent();
        intent.setClass(context, MyContactDetailDataActivity.class);
        intent.putExtra("account", account);
        intent.putExtra(EXTRA_TID, tid);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Order matters here. parseIntent must run first because every later step reads account,
     * teamId or contactData. initAdapter must come before initModuleData, which calls
     * notifyDataSetChanged on the adapter. initHeadView sets uid, which getNewestBPAndBS needs.
     * The placeholder readings are drawn before the request so the four boxes show "- -" until
     * data arrives or when no request is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_data);

        ButterKnife.bind(this);

        setToolBar(R.id.toolbar,true);
        // Both message buttons start hidden; their click cases in onClick only run if something
        // makes them visible again.
        btn_sent_msg.setVisibility(View.GONE);
        btnSentMsgGroup.setVisibility(View.GONE);
        parseIntent();
        loadMemberInfo();
        initHeadView();
        initAdapter();
        initModuleData();
        initNewestBPAndBS();
        getNewestBPAndBS();
    }




    /**
     * Uses the cached team member when there is one and otherwise fetches it asynchronously. The
     * remove button stays in its layout state until one of the two paths reaches updateMemberInfo.
     */
    private void loadMemberInfo() {
        viewMember = TeamDataCache.getInstance().getTeamMember(teamId, account);
        if (viewMember != null) {
            updateMemberInfo();
        } else {
            requestMemberInfo();
        }
    }

    /**
     * Only a successful fetch with a non-null member updates the screen; on failure nothing
     * changes and no message is shown.
     */
    private void requestMemberInfo() {
        TeamDataCache.getInstance().fetchTeamMember(teamId, account, new SimpleCallback<TeamMember>() {
            @Override
            public void onResult(boolean success, TeamMember result) {
                if (success && result != null) {
                    viewMember = result;
                    updateMemberInfo();
                }

            }
        });
    }

    /**
     * Role flags must be set before the button check, since updateRemoveBtn decides visibility
     * from them.
     */
    private void updateMemberInfo() {
        updateSelfIndentity();
        updateRemoveBtn();
    }

    /**
     * Looks up the current user in the same team. Example: a user cached as Manager sets
     * isSelfManager; an Owner sets isSelfCreator; a Normal member sets neither.
     */
    private void updateSelfIndentity() {
        TeamMember member = TeamDataCache.getInstance().getTeamMember(teamId, NimUIKit.getAccount());
        if (member == null) {
            return;
        }

        if (member.getType() == TeamMemberType.Manager) {
            isSelfManager = true;
        } else if (member.getType() == TeamMemberType.Owner) {
            isSelfCreator = true;
        }
    }

    /**
     * Decides whether the current user may remove the viewed member. Viewing yourself always hides
     * it. The owner can remove anyone else. A manager can remove only Normal members: a manager
     * viewing another Manager or the Owner sees no button. Anyone else sees no button. Requires
     * viewMember to be non-null, which both callers ensure.
     */
    private void updateRemoveBtn() {
        if (viewMember.getAccount().equals(NimUIKit.getAccount())) {
            // 自已不能进行任何操作
            btnRemoveMember.setVisibility(View.GONE);
        } else {
            if (isSelfCreator) {
                btnRemoveMember.setVisibility(View.VISIBLE);
            } else if (isSelfManager) {
                if (viewMember.getType() == TeamMemberType.Owner) {
                    btnRemoveMember.setVisibility(View.GONE);
                } else if (viewMember.getType() == TeamMemberType.Normal) {
                    btnRemoveMember.setVisibility(View.VISIBLE);
                } else {
                    btnRemoveMember.setVisibility(View.GONE);
                }
            } else {
                btnRemoveMember.setVisibility(View.GONE);
            }
        }
    }



    /**
     * A missing account is turned into an empty string for the contact lookup, so the lookup still
     * runs and contactData is then whatever the manager returns for "".
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra("account");
            teamId = intent.getStringExtra(EXTRA_TID);
            contactData = MyContactManager.getInstance().getContactByIm(account == null ? "" : account);
        }
    }


    /**
     * Avatar loading depends only on account, while all text fields need contactData; with no
     * contact they keep their layout values and uid stays null.
     */
    private void initHeadView() {

        if (account != null) {
            ivHead.loadBuddyAvatar(account);
        }
        if (contactData != null) {
            uid = contactData.getUid();
            toolbarTitle.setText(contactData.getName());
            tvName.setText(contactData.getName());
            tvSex.setText(contactData.getGender());
            // The dial button is made INVISIBLE rather than GONE when there is no mobile number,
            // so it keeps its space in the row and cannot be tapped.
            if (contactData.getMobile()!=null&&!TextUtils.isEmpty(contactData.getMobile().toString())){
                tvPhone.setText(contactData.getNoPrefixPhone());
                btnDialPhone.setVisibility(View.VISIBLE);
            }else {
                tvPhone.setText("");
                btnDialPhone.setVisibility(View.INVISIBLE);
            }
            tvEmail.setText(contactData.getDzyjdz());

            // The view-member button is hidden here for every contact, so its onClick case is
            // reachable only if something shows it again.
            signTypeLine.setVisibility(View.GONE);
            btnViewMember.setVisibility(View.GONE);

            tvMaritalStatus.setText(contactData.getHyzk());
            tvOrgName.setText(contactData.getJdjgmc());
            tv_main_address.setText(contactData.getJzdz());
        }
    }

    /**
     * Replaces the children of the name row with at most two tag labels. Example: five tags give
     * two labels, one tag gives one, an empty or null list returns before the row is cleared.
     * Margins are converted from dp so spacing matches on every screen density.
     */
    private void showTags() {
        List<String> strings=contactData.getTags();
        if(strings==null||strings.size()==0){
            return;
        }
        llytName.removeAllViews();
        int space10 = DensityUtil.dip2px(this,10);
        int space3 = DensityUtil.dip2px(this,3);
        int show_num = 2;
        if(strings.size()<=show_num){
            show_num = strings.size();
        }
        for(int i = 0; i<show_num; i++){
            TextView text_flag = (TextView) LayoutInflater.from(this).inflate(R.layout.text_flag, null);
            text_flag.setText(strings.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = space10;
            layoutParams.topMargin = space3;
            layoutParams.bottomMargin = space3;
            text_flag.setLayoutParams(layoutParams);
            llytName.addView(text_flag);
        }
    }


    /**
     * Binds each ModuleData to a name and an icon in a horizontal list. A tap looks up the item by
     * position and dispatches on its display name, so names set in initModuleData must match the
     * strings compared in processModuleClick exactly. Long clicks return false and are not
     * consumed.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<ModuleData>(this, R.layout.listitem_module_contact, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData data, int position) {
                holder.setText(R.id.tv_module_name, data.getName());
                holder.setImageResource(R.id.iv_module_image, data.getImageResourceId());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ModuleData d = (ModuleData) adapter.getDatas().get(position);
                processModuleClick(d.getName());

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyContactDetailDataActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        recyclerview.setAdapter(adapter);

    }

    /**
     * A single handler for all buttons bound by id; each case branches on the clicked view's id.
     */
    @OnClick({R.id.btn_viewMember, R.id.btn_dialPhone, R.id.iv_right_arrow, R.id.btn_sent_msg, R.id.btn_sent_msg_group, R.id.team_remove_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_viewMember:
                SignFamilyMemberActivity.start(this, contactData);
                break;
            case R.id.btn_dialPhone:
                // The dial button is only visible when the contact has a mobile number, which is
                // why no extra check is made here.
                SystemUtils.callPhone(this,contactData.getNoPrefixPhone());
                break;
            case R.id.iv_right_arrow:
                if(contactData!=null){
                    PeopleTag peopleTag = new PeopleTag(this,contactData);
                    // The tag popup needs contact data, so taps before a contact is found are
                    // ignored.
                    peopleTag.showAtLocation(view, Gravity.CENTER,0,0);
                }

                break;
            case R.id.btn_sent_msg:
                if(!TextUtils.isEmpty(account)){
                    SessionHelper.startP2PSession(this, account, null);
                }else {
                    ToastUtil.showLongToast("联系的IM号非法。");
                }
                break;
            case R.id.btn_sent_msg_group:
                // The group session is started with a list holding only this contact.
                ArrayList<ContactData> arrayList = new ArrayList<>();
                arrayList.add(contactData);
                SessionHelper.startGroupSession(this, arrayList, null);
                break;
            case R.id.team_remove_member:
                showConfirmButton();
                break;
        }
    }

    /**
     * Removal is not started directly; it runs only from the OK action of the confirmation dialog,
     * and cancelling does nothing.
     */
    private void showConfirmButton() {
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                removeMember();
            }
        };
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, getString(R.string.team_member_remove_confirm),
                getString(R.string.remove), getString(R.string.cancel), true, listener).show();
    }

    // 设置管理员  移除
    private void makeIntent(String id, boolean isAdmin, boolean isRemove) {
        // Sends RESULT_OK with the member id and the two flags back to the screen that started
        // this one, then closes this screen, so it must be the last step of any success path.
        Intent intent = new Intent();

        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_ISADMIN, isAdmin);
        intent.putExtra(EXTRA_ISREMOVE, isRemove);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }
    /**
     * Asks the team service to remove the viewed account from teamId. On success the member list
     * screen, if its static instance is set, is closed, and this screen returns its result through
     * makeIntent with isRemove true.
     */
    private void removeMember() {
        DialogMaker.showProgressDialog(this, getString(R.string.empty));
        // The progress dialog is dismissed on every outcome. On failure or exception a message is
        // shown and this screen stays open.
        NIMClient.getService(TeamService.class).removeMember(teamId, account).setCallback(new
                RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        if(MyAdvancedTeamMemberActivity.instance!=null){
                            MyAdvancedTeamMemberActivity.instance.finish();
                        }
                        Toast.makeText(MyContactDetailDataActivity.this, R.string.remove_success, Toast.LENGTH_LONG).show();
                        makeIntent(account,false,true);
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("移除失败，请稍后重试");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("移除失败，请稍后重试");
                    }
                });
    }
    /**
     * Routes a tapped shortcut by its display name. Every route needs the contact, so taps for
     * members who are not contacts do nothing. A name with no matching branch is ignored.
     */
    private void processModuleClick(String moduleName) {
        // 不是联系人的群成员 (如医生) 没有这些居民功能
        if (contactData == null) {
            return;
        }
        if (moduleName.equals("个人档案")) {
            ViewPersonalRecordActivity.startActivity(this,contactData.getGrdaid());

        } else if (moduleName.equals("医疗服务")) { //医疗服务


            if(contactData!=null){
                if (UserSession.getInstance().getUserInfo() != null) {
                    makeHealthDocmentRquest();
                }else {
                    ToastUtil.showLongToast("获取医生信息失败，请稍后重试");
                }
            }

        } else if (moduleName.equals("健康数据")) { //健康数据
            HealthDataManageActivity.startActivity(this, contactData,0);
        }else if (moduleName.equals("预约挂号")){
            // The flag is cleared before opening appointments, so that screen treats this entry as
            // coming from a contact profile and not from a chat.
            MyApplication.getInstance().isEnterFromChat =false;
            AppointmentHospitalListActivity.startActivity(this, contactData);
        }else if (moduleName.equals("随访管理")){
            FollowUpInfoActivity.startActivity(this, contactData);
        }else if(moduleName.equals("管理计划")){
            ManagerPlanListForActivity.start(this, contactData);
        }else if(moduleName.equals("签约信息")){
            // The sign-up details screen is keyed by the contact's LSH value rather than by the
            // whole contact.
            DoctorSignInfomationActivity.start(this, contactData.getLSH());
        }

    }

    /**
     * Builds the six shortcuts in display order. Each name is both the visible label and the key
     * that processModuleClick matches, so renaming one here means changing it there too.
     */
    private void initModuleData() {
        ModuleData moduleDataManageRecord = new ModuleData();
        moduleDataManageRecord.setName("个人档案");
        moduleDataManageRecord.setImageResourceId(R.drawable.jichudangan);
        moduleDataList.add(moduleDataManageRecord);

        ModuleData moduleDataManageMedical = new ModuleData();
        moduleDataManageMedical.setName("医疗服务");
        moduleDataManageMedical.setImageResourceId(R.drawable.yiliaofuwu);
        moduleDataList.add(moduleDataManageMedical);

        ModuleData moduleDataManageHealth = new ModuleData();
        moduleDataManageHealth.setName("健康数据");
        moduleDataManageHealth.setImageResourceId(R.drawable.jiankangshuju_wo);
        moduleDataList.add(moduleDataManageHealth);

        ModuleData moduleDataManageAppointment = new ModuleData();
        moduleDataManageAppointment.setName("预约挂号");
        moduleDataManageAppointment.setImageResourceId(R.drawable.yuyueguahao_wo);
        moduleDataList.add(moduleDataManageAppointment);

        ModuleData moduleDataManageFollowBack = new ModuleData();
        moduleDataManageFollowBack.setName("随访管理");
        moduleDataManageFollowBack.setImageResourceId(R.drawable.suifang_wo);
        moduleDataList.add(moduleDataManageFollowBack);

        ModuleData moduleDataManageContact = new ModuleData();
        moduleDataManageContact.setName("签约信息");
        moduleDataManageContact.setImageResourceId(R.mipmap.viewprotocol);
        moduleDataList.add(moduleDataManageContact);

        adapter.notifyDataSetChanged();
    }


    /**
     * Hands the contact of this screen to the base class; it returns null for accounts with no
     * matching contact.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    /**
     * Draws the four reading boxes with "- -" in black as placeholders.
     */
    private void initNewestBPAndBS() {
        setupArchivesValues("- -", "- -", "- -", "- -", new String[]{"black", "black", "black", "black"});
    }

    /**
     * Requests the latest readings, with count fixed to 1, by filling the {count} and {uid}
     * placeholders of the URL template. With no uid or no network it returns silently, and request
     * errors are ignored, so the placeholders stay on screen in all of those cases.
     */
    private void getNewestBPAndBS() {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        if(!NetworkUtil.isNetworkConnected(MyApplication.getInstance())){
            return;
        }

        //血压和血糖
        RequestEntity requestEntity = new RequestEntity();

        String url = Contants.APIURL.GET_NEWESTBPANDBS.getUrl();
        url = url.replace("{count}", "1");
        url = url.replace("{uid}", uid);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url)
                .headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>(){


                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {}

                    @Override
                    public void onResponse(ResponseEntity<NewestBPAndBSBean> responseEntity, RequestCall requestCall) {
                        // Only an OK response is drawn; other responses leave the placeholders.
                        if (responseEntity.isOK()) {
                            processNewestData(responseEntity.getRstData());
                        }

                    }
                });
    }

    /**
     * Turns the first blood sugar and first blood pressure entries into display text and colors.
     * Any rank other than "0", after trimming, marks its box red: a blood pressure rank of "2"
     * colors both systolic and diastolic, while the heart rate rank colors only the fourth box. A
     * blood sugar value of 0 and empty pressure or rate strings show "- -". An empty list keeps
     * its boxes at "- -" in black.
     */
    private void processNewestData(NewestBPAndBSBean newestBPAndBSBean) {
        String bloodLugarText = "- -";
        String high = "- -";
        String low = "- -";
        String heartRate = "- -";
        String[] colors  = {"black", "black","black", "black"};

        if (newestBPAndBSBean.getBSList().size() != 0) {
            BSData bsData = newestBPAndBSBean.getBSList().get(0);
            bloodLugarText = bsData.getBs() == 0 ? "- -" : bsData.getBs() + "";
            if (!bsData.getBSRank().trim().equals("0")) {
                colors[0] = "red";
            }
        }

        if (newestBPAndBSBean.getBPList().size() != 0) {
            BPData bpData = newestBPAndBSBean.getBPList().get(0);
            high = TextUtils.isEmpty(bpData.getHigh()) ? "- -" : bpData.getHigh();
            low = TextUtils.isEmpty(bpData.getLow()) ? "- -" : bpData.getLow();
            heartRate = TextUtils.isEmpty(bpData.getHeartRate()) ? "- -" : bpData.getHeartRate();
            if (!bpData.getBPRank().trim().equals("0")) {
                colors[1] = "red";
                colors[2] = "red";
            }

            if (!bpData.getHRRank().trim().equals("0")) {
                colors[3] = "red";
            }
        }

        setupArchivesValues(bloodLugarText, high, low, heartRate, colors);
    }

    /**
     * Each box is a small HTML fragment: label, the value in bold large type in the given color,
     * then the unit. colors must hold at least four entries, indexed blood sugar, systolic,
     * diastolic, heart rate, and each color is inserted as a named HTML color.
     */
    private void setupArchivesValues(String bloodLugarText, String high, String low, String heartRate, String[] colors) {
        tvMyArchives1.setText(Html.fromHtml("血糖值<br/><font color='" + colors[0] + "'><strong><big>" + bloodLugarText + "</big></strong></font><br/>mmol/L"));
        tvMyArchives2.setText(Html.fromHtml("收缩压<br/><font color='" + colors[1] + "'><strong><big>" + high + "</big></strong></font><br/>mmHg"));
        tvMyArchives3.setText(Html.fromHtml("舒张压<br/><font color='" + colors[2] + "'><strong><big>" + low + "</big></strong></font><br/>mmHg"));
        tvMyArchives4.setText(Html.fromHtml("心率<br/><font color='" + colors[3] + "'><strong><big>" + heartRate + "</big></strong></font><br/>bpm" ));
    }

    /**
     * Checks login, contact and network in that order, each failing with its own toast and no
     * request. It then posts the contact's uid, ID card, name and Grdaid as a MedicalServiceParam
     * and shows a progress dialog that both callbacks dismiss. On an OK response the returned
     * string is handed to WebViewActivity with a title that includes the contact's name; any other
     * response shows a data error toast.
     */
    private void makeHealthDocmentRquest() {

        //登录校检
        if (!UserSession.getInstance().isLogin()) { //未登录
            ToastUtil.showLongToast("你尚未登录");
            return;
        }

        if(contactData==null){
            ToastUtil.showLongToast("联系人信息不可用");
            return;
        }

        if(!NetworkUtil.isNetworkConnected(MyApplication.getInstance())){
            ToastUtil.showLongToast("网络不可用");
            return;
        }

        DialogMaker.showProgressDialog(this, "处理中", false);

        MedicalServiceParam medicalServiceParam = new MedicalServiceParam();
        medicalServiceParam.setCitizenID(contactData.getUid());
        medicalServiceParam.setCitizenIdentity(contactData.getIdCard());
        medicalServiceParam.setCitizenName(contactData.getName());
        medicalServiceParam.setGrdaid(contactData.getGrdaid());

        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setReqData(medicalServiceParam);

        PostStringBuilder postBuilder = OkHttpUtils.postString();
        postBuilder.url(Contants.APIURL.POST_DATAS_MEDICALSERVICE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {


                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();

                        if (responseEntity.isOK()) {
                            String rstData = responseEntity.getRstData();
                            String title = "医疗服务(" + contactData.getName() + ")";
                            WebViewActivity.start(MyContactDetailDataActivity.this, title, rstData,contactData);
                        } else {
                            ToastUtil.showLongToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }
}
