/*
 * Collects signing details for either one resident or a whole family and passes them on to the
 * screens that choose service bags, compute prices or confirm the signing. It is started with a
 * serialized person bean, personal record, family record and mode flag. parseIntent picks a
 * default team, fills the views for the chosen mode and loads the allowed sign dates. Person mode
 * uses the bound views inside a ScrollView. Family mode uses a RecyclerView of members under a
 * header whose views are looked up into fields once. Choices made on other screens return through
 * onActivityResult and update shared state: groupInfo, guiding_hospital, signingAgreementPeriod,
 * serviceBagMode, familyParams and confirmSignParam. A tag of 0 or 1 on a TextView marks whether
 * its value has been set.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.GuidHospitalBean;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.UserGroupInfo;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ApplySignForFamilyParams;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ConfirmSignParam;
import com.ralbedor.healthservicedoctor.vo.doctorsign.GetSignPriceResult;
import com.ralbedor.healthservicedoctor.vo.doctorsign.SignUserBeanPerson;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.widget.popwindow.IDCardTypeWindow;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 签约信息
 */
public class DoctorSignInfoActivity extends BaseCompatActivity {

    /**
     * Request code for the team picker opened from the family header; its result updates the
     * family header and familyParams rather than the person views.
     */
    private static final int DOCTOR_GROUP_FAMILY = 120;
    /**
     * Extra keys written by startActivity and read back by parseIntent; both sides must use the
     * same constants.
     */
    private static final String SIGN_USERBEANPERSON = "sign_userbeanperson";
    private static final String PERSONAL_RECORD = "personal_record";
    private static final String FAMILY_RECORD = "family_record";
    private static final String IS_SIGNPERSON = "is_signperson";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_cardType)
    TextView tvCardType;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_fileType)
    TextView tvFileType;

    /**
     * Person-mode team name. parseIntent sets its tag to 1 because the default team is filled in
     * straight away.
     */
    @BindView(R.id.tv_doctorteam)
    TextView tvDoctorteam;
    @BindView(R.id.tv_contracttype)
    TextView tvContractType;
    /**
     * Person-mode agreement period. Its tag stays 0 until a date is loaded or picked, and
     * tv_select_bag refuses to continue while the tag is 0 or the text is empty.
     */
    @BindView(R.id.tv_signing_agreement_period)
    TextView tvPeriodPerson;
    @BindView(R.id.tv_guidinghospital)
    TextView tvGuidinghospital;
    @BindView(R.id.tv_select_bag)
    TextView tvSelectBag;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Person data sent to SignInformationActivity. Submit and the picker results fill in its team,
     * doctor, hospital, record and period fields before it leaves this screen.
     */
    private SignUserBeanPerson userBeanPerson;
    private PersonalRecord personalRecord;
    private FamilyRecord familyRecord;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    public static DoctorSignInfoActivity instance;
    /**
     * Team used for signing. It starts as the user's first group, or an empty UserGroupInfo when
     * the user has none, and is replaced by the team picker result in either mode.
     */
    private UserGroupInfo groupInfo;
    /**
     * Inner member adapter. When it is null, updateFamilySignViews rebuilds both the adapter and
     * its header wrapper.
     */
    private CommonAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Family header view. It is inflated once and reused across adapter rebuilds; the family
     * TextView and layout fields below point into it and stay null until family mode is first
     * shown.
     */
    private LinearLayout head_addView=null;
    private TextView tvDoctorteamFamily;
    private RelativeLayout rltyDoctorteamFamily;
    /**
     * 是否个人签约
     */
    private boolean isPersonSign=true;
    private TextView tvPeriodFamily;
    private TextView tvContracttypeFamily;
    private TextView tvNameFamily;
    private TextView tvFamilyMobileFamily;
    private TextView tvAddressFamily;
    private TextView tvGuidinghospitalFamily;
    private TextView tvFamilyMemberInfoFamily;
    /**
     * Index into the family member list of the member whose bags are being customised. It is read
     * back when the MEMBER_CUSTOMIZATION result arrives.
     */
    private int selectFamilyMemberPosition=0;
    private LinearLayout rltySigningAgreementPeriodFamily;
    /**
     * Last date picked in the period popup. Both modes share it, so the date survives a switch
     * between person and family signing.
     */
    private String signingAgreementPeriod="";//签约协议期限
    private RelativeLayout rltyContracttypeFamily;
    @BindView(R.id.scrollview_person)
    ScrollView scrollviewPerson;
    private RelativeLayout rltyServiceBagsModeFamily;
    private TextView tvServiceBagsModeFamily;
    /**
     * "家庭一体化" selects the single family flow. Any other mode the chooser returns means per-member
     * bags: each row shows its bag count, and submit requires bags for every member and then asks
     * for a price.
     */
    private String serviceBagMode="家庭一体化";
    /**
     * Request codes for the guiding hospital picker in person and family mode. Both results write
     * the same guiding_hospital field and differ only in which TextView shows it.
     */
    private static final int GUIDING_HOSPITAL_PERSON = 1010;
    private static final int GUIDING_HOSPITAL_FAMILY = 1011;
    private RelativeLayout rlGuidinghospitalFamily;
    /**
     * Guiding hospital shared by both modes. It holds either the first parent hospital that was
     * loaded or the picker result, and it is copied into the request objects only on submit.
     */
    private GuidHospitalBean guiding_hospital;
    /**
     * List handed to GuidingHospitalActivity. Each getParentHospitalsByOrgId response appends to
     * it.
     */
    private ArrayList<GuidHospitalBean> hospitalBeanArrayList = new ArrayList<>();
    private static final int DOCTOR_GROUP_PERSON = 1110;
    /**
     * Read once when the activity is constructed. Its name and id fill the signing doctor fields
     * on every request object.
     */
    private UserInfo userInfo = UserSession.getInstance().getUserInfo();
    /**
     * Family signing request. updateFamilyDatas fills it with one member entry per family member,
     * submit adds the team and date, and a MEMBER_CUSTOMIZATION result replaces the whole object.
     */
    private ApplySignForFamilyParams familyParams=new ApplySignForFamilyParams();
    /**
     * Data for ConfirmSignInfoActivity. It collects the householder name, family flag and prices.
     * A MEMBER_CUSTOMIZATION result can replace it.
     */
    private ConfirmSignParam confirmSignParam=new ConfirmSignParam();
    /**
     * SIGN_FAMILY_TO_PERSON returns one chosen member as a PersonalRecord and switches the screen
     * to person signing. MEMBER_CUSTOMIZATION returns updated familyParams and confirmSignParam
     * after one member's bags were chosen.
     */
    private static final int SIGN_FAMILY_TO_PERSON = 1220;
    private static final int MEMBER_CUSTOMIZATION = 1221;
    /**
     *允许的签约时间
     */
    private ArrayList<String> signDateList = new ArrayList<>();

    /**
     * Packs the four values as extras. With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the
     * top of the task is reused instead of creating a new one, so onCreate and parseIntent do not
     * run again for it.
     */
    public static void startActivity(Context context, SignUserBeanPerson userBeanPerson, PersonalRecord personalRecord, FamilyRecord familyRecord, boolean isPersonSign) {
        Intent intent = new Intent(context, DoctorSignInfoActivity.class);
        intent.putExtra(SIGN_USERBEANPERSON, userBeanPerson);
        intent.putExtra(PERSONAL_RECORD, personalRecord);
        intent.putExtra(FAMILY_RECORD, familyRecord);
        intent.putExtra(IS_SIGNPERSON, isPersonSign);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_sign_info);
        // Views must be bound before parseIntent, which writes to them straight away.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("签约信息");
        instance=this;
        parseIntent();
    }

    /**
     * groupInfo is resolved first because updateFamilyDatas and both update methods read its name,
     * id and hospital id. In person mode userBeanPerson must be present, and in family mode
     * familyRecord must be present, because their id numbers are read directly for the date
     * request.
     */
    private void parseIntent() {
        if (userInfo.getGroups()!=null&&userInfo.getGroups().size()>0) {
            groupInfo = userInfo.getGroups().get(0);
        }else{
            groupInfo=new UserGroupInfo();
        }
        // Tag 1 marks a value as chosen. Only the team starts chosen; the hospital and period wait
        // for their requests or for the user.
        tvDoctorteam.setTag(1);
        tvGuidinghospital.setTag(0);
        tvPeriodPerson.setTag(0);
        //默认团队
        tvDoctorteam.setText(groupInfo.getName());
        Intent intent = getIntent();
        if (intent != null) {
            //接收传递过来的个人信息
            userBeanPerson = (SignUserBeanPerson) intent.getSerializableExtra(SIGN_USERBEANPERSON);
            //接收传递过来的档案信息
            personalRecord = (PersonalRecord) intent.getSerializableExtra(PERSONAL_RECORD);
            //接收传递过来的家庭信息
            familyRecord = (FamilyRecord) intent.getSerializableExtra(FAMILY_RECORD);
            //是否个人签约
            isPersonSign = intent.getBooleanExtra(IS_SIGNPERSON, true);
            // The family request params are built whenever a family record is passed, even in
            // person mode, so a later switch or submit finds the member entries ready.
            if (familyRecord!=null){
                updateFamilyDatas(familyRecord);
            }
        }
        if(isPersonSign){
            updatePersonSignViews(personalRecord);
            getAllowedSignDate(userBeanPerson.getZJHM(),userBeanPerson.getZJLX(),tvPeriodPerson);
        }else{
            // The family views must be created first: the header TextView passed to
            // getAllowedSignDate exists only after updateFamilySignViews has inflated it.
            updateFamilySignViews(familyRecord);
            getAllowedSignDate(familyRecord.getZjhm(),familyRecord.getZjlx(),tvPeriodFamily);
        }
    }

    /**
     * Handles the person-mode layout and the shared select-bag button. The family header views get
     * their own listeners in updateFamilySignViews.
     */
    @OnClick({R.id.rlty_doctorteam,R.id.rlty_signing_agreement_period,R.id.rlty_contracttype,R.id.tv_select_bag,R.id.rlty_guidinghospital})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlty_doctorteam:
                DoctorGroupActivity.startForResult(this, userInfo.getId(), DOCTOR_GROUP_PERSON);
                break;
            case R.id.rlty_signing_agreement_period://签约协议期限
                showDatesPopWindow(tvPeriodPerson);
                break;
            case R.id.rlty_contracttype://签约类型
                // Picking "家庭签约" fetches the family of the current personal record.
                // getFamilyInfoByGrdaid switches to family mode only if no one in that family is
                // already signed.
                ItemChooseUtil.getInstance().showChooseItemPopWindow(this, ItemChooseUtil.ItemType.ITEM_SIGN_TYPE, new ItemChooseUtil.OnChooseListener() {
                    @Override
                    public void onChooseListener(SingleChooseWheelData singleChooseWheelData, int position) {
                        if(singleChooseWheelData.getName().equals("家庭签约")){
                            getFamilyInfoByGrdaid(personalRecord.getGrdaid());//获取家庭信息
                        }
                    }
                },view.getId(),tvCardType);
                break;
            case R.id.rlty_guidinghospital://指导医院
                GuidingHospitalActivity.startForResult(this, hospitalBeanArrayList, GUIDING_HOSPITAL_PERSON);
                break;
            case R.id.tv_select_bag:
                //选择服务包项目
                if(groupInfo==null){
                    ToastUtil.showShortToast("请选择医生团队");
                    return;
                }
                // Person submit. After the checks it copies the team, doctor, resident, period,
                // labels and optional guiding hospital into userBeanPerson, then opens
                // SignInformationActivity with the label codes joined by commas.
                if(isPersonSign){//个人签约
                    if(personalRecord==null)
                        return;
                    if(tvDoctorteam.getText().toString().equals("")){
                        ToastUtil.showShortToast("请选择医生团队");
                        return;
                    }
                    // Tag 0 means no date has been picked or loaded. The empty-text check also
                    // catches a tag that was set while the date list came back empty.
                    if((Integer)tvPeriodPerson.getTag()==0||tvPeriodPerson.getText().toString().equals("")){
                        ToastUtil.showShortToast("请选择签约协议期");
                        return;
                    }
                    if(guiding_hospital!=null){
                        userBeanPerson.setSJJGDM(guiding_hospital.getId());//指导医院ID
                        userBeanPerson.setSJJGMC(guiding_hospital.getName());//指导医院名称
                    }
                    userBeanPerson.setQYTDMC(groupInfo.getName());//签约团队名称
                    userBeanPerson.setQYTDBH(groupInfo.getId());//签约团队编号
                    userBeanPerson.setQYYSXM(userInfo.getName());//签约医生姓名
                    userBeanPerson.setQYYSBM(userInfo.getId());//签约医生编码
                    userBeanPerson.setXM(personalRecord.getXm());
                    userBeanPerson.setGrdaid(personalRecord.getGrdaid());//人档ID
                    userBeanPerson.setXYYXRQ(tvPeriodPerson.getText().toString());//签约协议期
                    userBeanPerson.setLabels(personalRecord.getLabels());//标签
                    // Label codes are joined with a trailing comma, and the last character is then
                    // dropped. For example, codes A and B give "A,B," and then "A,B". With no
                    // labels the string stays empty and nothing is dropped.
                    StringBuilder builderSorts = new StringBuilder();
                    for (CrowdCategory category : personalRecord.getLabels()) {
                        builderSorts.append(category.getLabelCode());
                        builderSorts.append(",");
                    }
                    if (builderSorts.length() > 1)
                        builderSorts.deleteCharAt(builderSorts.length() - 1);
                    SignInformationActivity.startActivity(this, groupInfo.getHospitalId(), userBeanPerson, familyParams, isPersonSign, builderSorts.toString());//跳转签约信息
                }else{
                    if(familyRecord==null)
                        return;
                    if(tvDoctorteamFamily.getText().toString().equals("")){
                        ToastUtil.showShortToast("请选择医生团队");
                        return;
                    }
                    if((Integer)tvPeriodFamily.getTag()==0||tvPeriodFamily.getText().toString().equals("")){
                        ToastUtil.showShortToast("请选择签约协议期");
                        return;
                    }
                    familyParams.setQYTDMC(groupInfo.getName());//签约团队名称
                    familyParams.setQYTDBH(groupInfo.getId());//签约团队编号
                    familyParams.setYXYXRQ(tvPeriodFamily.getText().toString());
                    if(guiding_hospital!=null){
                        familyParams.setSJJGDM(guiding_hospital.getId());//指导医院ID
                        familyParams.setSJJGMC(guiding_hospital.getName());//指导医院名称
                        // SignInformationActivity copies the guiding hospital from userBeanPerson into familyParams.
                        userBeanPerson.setSJJGDM(guiding_hospital.getId());
                        userBeanPerson.setSJJGMC(guiding_hospital.getName());
                    }
                    // Whole-family mode. The first member flagged hzbs "1" supplies the name and
                    // record id for userBeanPerson and confirmSignParam. The label codes of every
                    // member entry are joined the same way as in person mode.
                    if(serviceBagMode.equals("家庭一体化")){
                        for (FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList()) {
                            if(familyMember.getHzbs().equals("1")){
                                confirmSignParam.setMemberName(familyMember.getXm());
                                userBeanPerson.setXM(familyMember.getXm());
                                userBeanPerson.setGrdaid(familyMember.getGrdaid());//人档ID
                                break;
                            }
                        }
                        confirmSignParam.setFamilySign(true);
                        StringBuilder builderSorts = new StringBuilder();
                        if(familyParams.getMemebers()!=null) {
                            for (ApplySignForFamilyParams.MemebersBean memebersBean : familyParams.getMemebers()) {
                                for (CrowdCategory category : memebersBean.getLabels()) {
                                    builderSorts.append(category.getLabelCode());
                                    builderSorts.append(",");
                                }
                            }
                        }
                        if (builderSorts.length() > 1)
                            builderSorts.deleteCharAt(builderSorts.length() - 1);
                        SignInformationActivity.startActivity(this, groupInfo.getHospitalId(), userBeanPerson, familyParams, isPersonSign,builderSorts.toString());//跳转签约信息
                    }else{
                        for (FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList()) {
                            if(familyMember.getServiceBagIds().size()==0){
                                ToastUtil.showShortToast("用户 " +familyMember.getXm()+" 未选择服务包" );
                                return;
                            }
                        }
                        getSignPriceForFamily(familyParams);//获取按成员服务包价格
                    }
                }
                break;
        }
    }

    /**
     * 签约协议期期限
     */
    private void showDatesPopWindow(final TextView textView) {
        ArrayList<SingleChooseWheelData> list = new ArrayList<>();
        for (String date : signDateList) {
            SingleChooseWheelData singleChooseWheelData = new SingleChooseWheelData();
            singleChooseWheelData.setName(date);
            list.add(singleChooseWheelData);
        }

        final IDCardTypeWindow idCardTypeWindow = new IDCardTypeWindow(this,
                list, "签约协议期",  TextUtils.isEmpty(textView.getText())?"":textView.getText().toString());
        idCardTypeWindow.setmOnSubmitClickListener(new IDCardTypeWindow.OnSubmitClickListener() {
            @Override
            public void onSubmitClick(Object obj) {
                // Only a SingleChooseWheelData result is taken. On that, the date is saved to
                // signingAgreementPeriod, shown, tagged 1, and the window closes.
                if (obj instanceof SingleChooseWheelData) {
                    signingAgreementPeriod = ((SingleChooseWheelData) obj).getName();
                    textView.setText(signingAgreementPeriod);
                    textView.setTag(1);
                    idCardTypeWindow.dismiss();
                }
            }
        });
        idCardTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 equals Activity.RESULT_CANCELED, so cancelled pickers change nothing.
        // Every other case reads extras from data.
        if (resultCode==0)return;
        switch (requestCode) {
            // Person team result. The doctor code and team code are written onto userBeanPerson at
            // once; the team name is written on submit.
            case DOCTOR_GROUP_PERSON:
                groupInfo= (UserGroupInfo) data.getSerializableExtra("doctorgroup");
                if(groupInfo!=null){
                    tvDoctorteam.setText(groupInfo.getName());
                    tvDoctorteam.setTag(1);
                    userBeanPerson.setQYYSBM(userInfo.getId());
                    userBeanPerson.setQYTDBH(groupInfo.getId());
                }
                break;
            // Family team result. The codes go to familyParams only, and the member entries keep
            // the team they were built with.
            case DOCTOR_GROUP_FAMILY:
                groupInfo= (UserGroupInfo) data.getSerializableExtra("doctorgroup");
                if(groupInfo!=null){
                    tvDoctorteamFamily.setText(groupInfo.getName());
                    tvDoctorteamFamily.setTag(1);
                    familyParams.setQYYSBM(userInfo.getId());
                    familyParams.setQYTDBH(groupInfo.getId());
                }
                break;
            case GUIDING_HOSPITAL_PERSON:
                guiding_hospital = (GuidHospitalBean) data
                        .getSerializableExtra("guidhospital");
                if(guiding_hospital!=null){
                    tvGuidinghospital.setText(guiding_hospital.getName());
                    tvGuidinghospital.setTag(1);
                }
                break;
            case GUIDING_HOSPITAL_FAMILY:
                guiding_hospital = (GuidHospitalBean) data
                        .getSerializableExtra("guidhospital");
                if(guiding_hospital!=null){
                    tvGuidinghospitalFamily.setText(guiding_hospital.getName());
                    tvGuidinghospitalFamily.setTag(1);
                }
                break;
            // Switch from family to one member. The member's id number, id type, name and record
            // id replace those in userBeanPerson. The mode flips to person, the person views are
            // shown, and dates are reloaded for that member. familyRecord and familyParams are
            // left as they were.
            case SIGN_FAMILY_TO_PERSON:
                personalRecord= (PersonalRecord) data.getSerializableExtra("personalRecord");
                if(personalRecord!=null){
                    userBeanPerson.setZJHM(personalRecord.getZjhm());
                    userBeanPerson.setZJLX(personalRecord.getZjlx());
                    userBeanPerson.setXM(personalRecord.getXm());
                    userBeanPerson.setGrdaid(personalRecord.getGrdaid());
                    isPersonSign=true;
                    updatePersonSignViews(personalRecord);
                    getAllowedSignDate(userBeanPerson.getZJHM(),userBeanPerson.getZJLX(),tvPeriodPerson);
                }
                break;
            // The returned params replace familyParams and confirmSignParam. The selected member
            // then takes the bag ids from the entry with the same GRDAID, so that member's count
            // row and the submit check see the new bags.
            case MEMBER_CUSTOMIZATION:
                if (familyRecord==null)return;
                familyParams = (ApplySignForFamilyParams) data.getSerializableExtra("priceAndConfirm");
                confirmSignParam = (ConfirmSignParam) data.getSerializableExtra("confirmSignParam");
                FamilyRecord.FamilyMember familyMember = familyRecord.getFamilyMemberList().get(selectFamilyMemberPosition);
                for (ApplySignForFamilyParams.MemebersBean memebersBean : familyParams.getMemebers()) {
                    if(memebersBean.getGRDAID().equals(familyMember.getGrdaid())){
                        familyMember.setServiceBagIds(memebersBean.getServiceBagIds());
                        break;
                    }
                }
                updateFamilySignViews(familyRecord);
                // One is added to the index because the header takes row 0. Scrolling brings the
                // edited member back into view after the redraw.
                try {
                    //适用于恢复以前位置
                    recyclerview.scrollToPosition(selectFamilyMemberPosition+1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static reference does not outlive the destroyed activity.
        instance = null;
    }

    /**
     *
     * 获取家庭信息
     */
    private void getFamilyInfoByGrdaid(String grdaid) {
        showProgressDialog("处理中",null,null)  ;
        RequestEntity<PersonalRecord> requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_GETFAMILYINFO_BY_GRDAID.getUrl().replace("{grdaid}", grdaid);
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<FamilyRecord>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestC) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<FamilyRecord> responseEntity, RequestCall requestC) {
                dismissProgressDialog();
                if (responseEntity.isOK()) {
                    //判断家庭成员是否存在签约
                    String qyzt = responseEntity.getRstData().getQyzt();//1 已签约  3 已申请待审核签约
                    if(qyzt.equals("1")){
                        ToastUtil.showShortToast("家庭已签约。");
                        return;
                    }
                    if(qyzt.equals("3")){
                        ToastUtil.showShortToast("家庭存在已申请待审核签约。");
                        return;
                    }
                    // The loop stops at the first blocking member, so the toast names only that
                    // one member.
                    boolean existsIsFamilyMember = false;
                    String existsFamilyMember="";
                    for (FamilyRecord.FamilyMember familyMember : responseEntity.getRstData().getFamilyMemberList()) {
                        if (familyMember.getQyzt().equals("1") || familyMember.getQyzt().equals("3") ) {
                            existsIsFamilyMember=true;
                            existsFamilyMember = familyMember.getXm();
                            break;
                        }
                    }
                    if (existsIsFamilyMember) {
                        ToastUtil.showShortToast("家庭成员" + existsFamilyMember + "已存在签约");
                        return;
                    }
                    // The new family replaces the old one, and adapter is cleared so the list is
                    // rebuilt on the new member list. Member params are rebuilt before the views,
                    // and the views before the date request, which writes into the family header.
                    familyRecord=responseEntity.getRstData();
                    isPersonSign=false;
                    adapter=null;
                    updateFamilyDatas(familyRecord);
                    updateFamilySignViews(familyRecord);
                    getAllowedSignDate(familyRecord.getZjhm(),familyRecord.getZjlx(),tvPeriodFamily);
                } else {
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }
            }
        });
    }

    /**
     * 计算按成员服务包签约价格
     * @param familyParams
     */
    private void getSignPriceForFamily(ApplySignForFamilyParams familyParams) {
        showProgressDialog("处理中",null,null)  ;
        RequestEntity<ApplySignForFamilyParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(familyParams);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_GETSIGNFAMILYPRICE.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build().execute(new JsonCallBack<ResponseEntity<GetSignPriceResult>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestC) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<GetSignPriceResult> responseEntity, RequestCall requestC) {
                dismissProgressDialog();
                if (responseEntity.isOK()) {
                    confirmSignParam.setOriginalPrice(responseEntity.getRstData().getOriginalPrice());
                    confirmSignParam.setCurrentPrice(responseEntity.getRstData().getCurrentPrice());
                    for (FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList()) {
                        if(familyMember.getHzbs().equals("1")){
                            confirmSignParam.setMemberName(familyMember.getXm());
                            break;
                        }
                    }
                    confirmSignParam.setFamilySign(true);
                    // The team name and date come from the field, not the parameter of the same
                    // name; from onClick both refer to the same object.
                    confirmSignParam.setGroupName(DoctorSignInfoActivity.this.familyParams.getQYTDMC());
                    confirmSignParam.setSignDate(DoctorSignInfoActivity.this.familyParams.getYXYXRQ());
                    ConfirmSignInfoActivity.startActivity(DoctorSignInfoActivity.this, confirmSignParam,null,DoctorSignInfoActivity.this.familyParams,true);//确认签约信息
                } else {
                    ToastUtil.showToast(responseEntity.getErrorMsg(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * 更新个人签约信息
     * @param personalRecord
     */
    private void updatePersonSignViews(PersonalRecord personalRecord) {
        if(personalRecord==null)
            return;
        String cardType = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, personalRecord.getZjlx());
        tvName.setText(personalRecord.getXm());
        tvCardType.setText(cardType);
        tvIdcard.setText(IdcardUtils.checkTemporaryIDCard(personalRecord.getZjhm()) );
        tvAddress1.setText(personalRecord.getJzdz());
        tvFileType.setText("个人档案");
        tvMobile.setText(personalRecord.getDhhm());
        tvContractType.setText("个人签约");

        recyclerview.setVisibility(View.GONE);
        scrollviewPerson.setVisibility(View.VISIBLE);
        if(guiding_hospital==null||guiding_hospital.getName().equals("")){
            getParentHospitalsByOrgId(groupInfo.getHospitalId());
        }else{
            tvGuidinghospital.setText(guiding_hospital.getName());
            tvGuidinghospital.setTag(1);
        }
        if(!TextUtils.isEmpty(signingAgreementPeriod)){
            tvPeriodPerson.setText(signingAgreementPeriod);
            tvPeriodPerson.setTag(1);
        }
        // The same button is relabelled "计算价格" in the per-member family mode, so person mode
        // resets it here.
        tvSelectBag.setText("选择服务包");
    }
    /**
     * 更新家庭签约信息
     */
    private void updateFamilySignViews(final FamilyRecord familyRecord) {
        if(familyRecord==null)
            return;
        // A new layout manager is set on every call, and the divider is added only while the view
        // has no decoration, so repeat calls do not stack dividers.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // 添加自定义的分割线
        if(recyclerview.getItemDecorationCount()==0)
            recyclerview.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this,6),getResources().getColor(R.color.color_gray_eeeeee)));
        // The adapter and wrapper are built when there is no adapter. Loading a new family drops
        // the adapter, so it is rebuilt with the new member list. Other calls just refresh the rows.
        if(adapter==null){
            adapter =new CommonAdapter<FamilyRecord.FamilyMember>(this, R.layout.listitem_sign_family_member,familyRecord.getFamilyMemberList()) {
                @Override
                protected void convert(final ViewHolder holder, final FamilyRecord.FamilyMember familyMember, final int position) {
                    String cardType = ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, familyMember.getZjlx());

                    holder.setText(R.id.tv_name,familyMember.getXm());
                    holder.setText(R.id.tv_idcard, IdcardUtils.checkTemporaryIDCard(familyMember.getZjhm()));
                    holder.setText(R.id.tv_mobile, familyMember.getDhhm());
                    holder.setText(R.id.tv_address1,familyMember.getJzdz());
                    holder.setText(R.id.tv_idcard_type,cardType);
                    holder.setText(R.id.tv_relationship,familyMember.getYhzgxmc());
                    if(serviceBagMode.equals("家庭一体化")){
                        holder.setVisibleOrGone(R.id.ll_alreadyServiceBagCount,false);
                        holder.setVisibleOrGone(R.id.ll_chooseMember,false);
                    }else{
                        holder.setVisibleOrGone(R.id.ll_alreadyServiceBagCount,true);
                        holder.setVisibleOrGone(R.id.ll_chooseMember,true);
                        holder.setText(R.id.tv_alreadyServiceBagCount,familyMember.getServiceBagIds().size()+"");
                        holder.setText(R.id.tv_chooseMember,"选择成员服务包");
                    }
                    holder.setOnClickListener(R.id.ll_chooseMember,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One is taken from the row position to match the single header the
                            // wrapper adds, which gives the index into the family member list.
                            selectFamilyMemberPosition=position-1;
                            StringBuilder builderSorts = new StringBuilder();
                            for (CrowdCategory category : familyMember.getLabels()) {
                                builderSorts.append(category.getLabelCode());
                                builderSorts.append(",");
                            }
                            if (builderSorts.length() > 1)
                                builderSorts.deleteCharAt(builderSorts.length() - 1);
                            // Opens bag selection for this one member with its own label codes.
                            // The result comes back under MEMBER_CUSTOMIZATION.
                            SignInformationActivity.startActivityForResult(DoctorSignInfoActivity.this,groupInfo.getHospitalId(),userBeanPerson,familyParams, isPersonSign,familyMember,builderSorts.toString(),MEMBER_CUSTOMIZATION);
                        }
                    });
                }
            };
            // Row clicks and long clicks are deliberately inert; only the member button inside a
            // row reacts.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            if(head_addView==null){
                // Inflated with the RecyclerView as parent but not attached, so it gets matching
                // layout params while the wrapper adds it as the header.
                head_addView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sign_info_family_headview, recyclerview,false);
                tvDoctorteamFamily = (TextView) head_addView.findViewById(R.id.tv_doctorteam);
                rltyDoctorteamFamily = (RelativeLayout) head_addView.findViewById(R.id.rlty_doctorteam);
                tvPeriodFamily = (TextView) head_addView.findViewById(R.id.tv_signing_agreement_period);
                tvContracttypeFamily = (TextView) head_addView.findViewById(R.id.tv_contracttype);
                tvNameFamily = (TextView) head_addView.findViewById(R.id.tv_name);
                tvFamilyMobileFamily = (TextView) head_addView.findViewById(R.id.tv_family_mobile);
                tvAddressFamily = (TextView) head_addView.findViewById(R.id.tv_address1);
                tvGuidinghospitalFamily = (TextView) head_addView.findViewById(R.id.tv_guidinghospital);
                rlGuidinghospitalFamily = (RelativeLayout) head_addView.findViewById(R.id.rlty_guidinghospital);
                tvFamilyMemberInfoFamily = (TextView) head_addView.findViewById(R.id.tv_familyMemberInfo);
                rltySigningAgreementPeriodFamily = (LinearLayout) head_addView.findViewById(R.id.rlty_signing_agreement_period);
                rltyContracttypeFamily = (RelativeLayout) head_addView.findViewById(R.id.rlty_contracttype);
                // Tags are reset only when the header is first created, so a rebuilt adapter keeps
                // the header's chosen state.
                tvGuidinghospitalFamily.setTag(0);
                tvPeriodFamily.setTag(0);
                rltyServiceBagsModeFamily = (RelativeLayout) head_addView.findViewById(R.id.rlty_serviceBagsMode);
                tvServiceBagsModeFamily = (TextView) head_addView.findViewById(R.id.tv_serviceBagsMode);
            }
            // A new wrapper is made around each new adapter and given the existing header.
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
            mHeaderAndFooterWrapper.addHeaderView(head_addView);
            recyclerview.setAdapter(mHeaderAndFooterWrapper);
        }else{
            adapter.notifyDataSetChanged();
        }
        // The current team always counts as chosen here, so the family team check on submit only
        // looks at the text.
        tvDoctorteamFamily.setText(groupInfo.getName());
        tvDoctorteamFamily.setTag(1);
        if(!signingAgreementPeriod.equals("")){
            tvPeriodFamily.setText(signingAgreementPeriod);
            tvPeriodFamily.setTag(1);
        }
        // Loads the parent hospitals only while no named hospital is held; the response fills this
        // header because isPersonSign is false.
        if(guiding_hospital==null||TextUtils.isEmpty(guiding_hospital.getName())){
            getParentHospitalsByOrgId(groupInfo.getHospitalId());
        }else{
            tvGuidinghospitalFamily.setText(guiding_hospital.getName());
            tvGuidinghospitalFamily.setTag(1);
        }
        tvContracttypeFamily.setText("家庭签约");
        tvServiceBagsModeFamily.setText(serviceBagMode);
        tvNameFamily.setText(familyRecord.getXm());
        tvFamilyMobileFamily.setText(familyRecord.getJtdh());
        tvAddressFamily.setText(familyRecord.getFamilyAddress());
        // An empty member list hides the member section title. It uses INVISIBLE, so the space
        // stays.
        if(familyRecord.getFamilyMemberList().size()==0){
            tvFamilyMemberInfoFamily.setVisibility(View.INVISIBLE);
        }

        recyclerview.setVisibility(View.VISIBLE);
        scrollviewPerson.setVisibility(View.GONE);

        // setOnClickListener replaces any earlier listener, so calling this method again does not
        // stack handlers.
        rltyDoctorteamFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorGroupActivity.startForResult(DoctorSignInfoActivity.this, userInfo.getId(), DOCTOR_GROUP_FAMILY);
            }
        });
        rlGuidinghospitalFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidingHospitalActivity.startForResult(DoctorSignInfoActivity.this, hospitalBeanArrayList, GUIDING_HOSPITAL_FAMILY);
            }
        });
        rltySigningAgreementPeriodFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatesPopWindow(tvPeriodFamily);
            }
        });
        // Picking "个人签约" from the family header lets the user pick one member. The
        // SIGN_FAMILY_TO_PERSON result switches the screen to person mode.
        rltyContracttypeFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemChooseUtil.getInstance().showChooseItemPopWindow(DoctorSignInfoActivity.this, ItemChooseUtil.ItemType.ITEM_SIGN_TYPE, new ItemChooseUtil.OnChooseListener() {
                    @Override
                    public void onChooseListener(SingleChooseWheelData singleChooseWheelData, int position) {
                        if(singleChooseWheelData.getName().equals("个人签约")){
                            ChooseSignMemberActivity.startForResult(DoctorSignInfoActivity.this,familyRecord,SIGN_FAMILY_TO_PERSON);
                        }
                    }
                },R.id.serach_type_layout,tvCardType);
            }
        });
        rltyServiceBagsModeFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button is relabelled to match the branch onClick will take: bag
                // selection in "家庭一体化" mode, price calculation in any other mode.
                ItemChooseUtil.getInstance().showChooseItemPopWindow(DoctorSignInfoActivity.this, ItemChooseUtil.ItemType.ITEM_SERVICE_BAG_TYPE, new ItemChooseUtil.OnChooseListener() {
                    @Override
                    public void onChooseListener(SingleChooseWheelData singleChooseWheelData, int position) {
                        serviceBagMode=singleChooseWheelData.getName();
                        if(serviceBagMode.equals("家庭一体化")){
                            tvSelectBag.setText("选择服务包");
                        }else {
                            tvSelectBag.setText("计算价格");
                        }
                        // Changing the service bag mode clears the bag ids and items of every
                        // member param and the bag ids of every family member. Bags picked under
                        // one mode never carry over to the other.
                        // The list is then redrawn, so the per-member bag count rows show or hide
                        // to match the mode.
                        for (ApplySignForFamilyParams.MemebersBean memebersBean : familyParams.getMemebers()) {
                            memebersBean.setServiceBagIds(null);
                            memebersBean.setServiceBagItems(null);
                        }
                        for (FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList()) {
                            familyMember.getServiceBagIds().clear();
                        }
                        updateFamilySignViews(familyRecord);
                    }
                },R.id.serach_type_layout,tvCardType);
            }
        });

    }

    /**
     * 更新家庭请求信息
     */
    private void updateFamilyDatas(FamilyRecord familyRecord){
        if (familyRecord==null)return;
        List<ApplySignForFamilyParams.MemebersBean> memebersBeans=new ArrayList<>();
        String grdaid = "";
        for (FamilyRecord.FamilyMember familyMember : familyRecord.getFamilyMemberList()) {
            if(familyMember.getHzbs().equals("1")){
                grdaid=familyMember.getGrdaid();
            }
            ApplySignForFamilyParams.MemebersBean memebersBean=new ApplySignForFamilyParams.MemebersBean();
            memebersBean.setGRDAID(familyMember.getGrdaid());
            // Each entry is stamped with the team in groupInfo at build time. A later family team
            // pick updates only the top-level params.
            memebersBean.setJTDAID(familyRecord.getJtdaid());
            memebersBean.setQYTDMC(groupInfo.getName());//签约团队名称
            memebersBean.setQYTDBH(groupInfo.getId());//签约团队编号
            memebersBean.setQYYSXM(userInfo.getName());//签约医生姓名
            memebersBean.setQYYSBM(userInfo.getId());//签约医生编码
            memebersBean.setLabels(familyMember.getLabels());
            memebersBeans.add(memebersBean);
        }
        familyParams.setGRDAID(grdaid);
        familyParams.setJTDAID(familyRecord.getJtdaid());
        familyParams.setQYTDMC(groupInfo.getName());//签约团队名称
        familyParams.setQYTDBH(groupInfo.getId());//签约团队编号
        familyParams.setQYYSXM(userInfo.getName());//签约医生姓名
        familyParams.setQYYSBM(userInfo.getId());//签约医生编码
        familyParams.setMemebers(memebersBeans);
    }

    /**
     * 获取允许的签约日期
     */
    private void getAllowedSignDate(String ZJHM,String ZJLX,final TextView tvSignDate) {
        showProgressDialog("处理中",null,null)  ;
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_GETSIGNDATE.getUrl().replace("{ZJHM}", ZJHM).replace("{ZJLX}",ZJLX);
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestC) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<String>> responseEntity, RequestCall requestC) {
                dismissProgressDialog();
                // On success the list is replaced, and the first date is shown and tagged 1 so
                // submit can go ahead without opening the popup. An empty list leaves the view
                // unchanged. On failure the old list stays and a non-empty error message is shown.
                if (responseEntity.isOK()&& responseEntity.getRstData()!=null) {
                    signDateList.clear();
                    signDateList.addAll(responseEntity.getRstData());
                    if (!signDateList.isEmpty()) {
                        tvSignDate.setText(signDateList.get(0));
                        tvSignDate.setTag(1);
                    }
                } else {
                    if(!TextUtils.isEmpty(responseEntity.getErrorMsg()))
                        ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }
            }
        });
    }

    /**
     * 转诊所属上一级医院列表
     */
    private void getParentHospitalsByOrgId(String orgId) {
        RequestEntity<String> entity = new RequestEntity<>();
        String url = Contants.APIURL.GET_GETPARENTHOSPITALS_BY_ORGID.getUrl().replace("{orgId}", orgId);
        OkHttpUtils.get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<GuidHospitalBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall request) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<GuidHospitalBean>> entity, RequestCall request) {
                        if (entity.isOK()) {
                            if(entity.getRstData()!=null){
                                try {
                                    // addAll appends, so each call adds to what earlier calls
                                    // loaded. Index 0 stays the first hospital ever received.
                                    hospitalBeanArrayList.addAll(entity.getRstData());
                                    if (hospitalBeanArrayList.size()>0){
                                        guiding_hospital = hospitalBeanArrayList.get(0);
                                        if(isPersonSign){
                                            tvGuidinghospital.setText(guiding_hospital.getName());
                                            tvGuidinghospital.setTag(1);
                                        }else{
                                            tvGuidinghospitalFamily.setText(guiding_hospital.getName());
                                            tvGuidinghospitalFamily.setTag(1);
                                        }

                                    }
                                }catch (Exception e){
                                    // An exception while filling the list or the view is only
                                    // printed, so the screen stays usable without a default
                                    // hospital.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}
