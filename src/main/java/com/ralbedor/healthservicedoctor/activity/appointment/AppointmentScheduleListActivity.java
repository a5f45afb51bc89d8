/*
 * Loads a department's or doctor's clinic schedule from the server and shows it in two lists. A
 * short list holds only the slots on one day, and a full list, sorted by date, is shown or hidden
 * by a toggle. onCreate reads the launch extras, sets up both adapters, then posts the request;
 * the response refills both shared lists and refreshes the adapters. Tapping an open slot with
 * places left copies that slot into the single CreateAppiontmentParams and opens
 * AppointmentInfoActivity with it. That object was already seeded by parseIntent with hospital,
 * department, doctor and register type.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthservicedoctor.vo.appointment.LoadScheduleBean;
import com.ralbedor.healthservicedoctor.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 排班信息
 */
public class AppointmentScheduleListActivity extends BaseNeedContactActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview_schedule_part)
    RecyclerView mRecyclerViewPart;
    @BindView(R.id.recyclerview_schedule_all)
    RecyclerView mRecyclerViewAll;
    /**
     * The label doubles as the toggle state: onClick compares its text to decide whether the full
     * list is showing.
     */
    @BindView(R.id.tv_loadMore)
    TextView tvShowOrHideAll;
    @BindView(R.id.item_title)
    TextView tvTitle;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * adapterPart renders arrayListPart and adapterAll renders arrayListAll. The lists are cleared
     * and refilled in place, so each adapter keeps the same list object.
     */
    private CommonAdapter adapterPart, adapterAll;

    private LoadScheduleParams loadScheduleParams;
    private ArrayList<LoadScheduleBean> arrayListAll = new ArrayList();
    private ArrayList<LoadScheduleBean> arrayListPart = new ArrayList();
    /**
     * Register type label from the launcher; the code only checks whether it contains 专家.
     */
    private String RegisterType;

    /**
     * One instance is reused for every tap. Fields set in parseIntent persist, and onItemClick
     * overwrites the slot fields each time before passing the object on.
     */
    private CreateAppiontmentParams createAppiontmentParams = new CreateAppiontmentParams();
    private ContactData contactData = null;

    public static void start(Activity activity, LoadScheduleParams loadScheduleParams, String RegisterType, ContactData contactData) {
        Intent intent = new Intent(activity, AppointmentScheduleListActivity.class);
        // These keys must match the ones read in parseIntent.
        intent.putExtra("data", loadScheduleParams);
        intent.putExtra("data2", RegisterType);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_department_detail_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // Added to the static list shared with the hospital list screen and removed again in
        // onDestroy.
        AppointmentHospitalListActivity.activities.add(this);


        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("排班信息");

        // parseIntent must run before the request, because processLoadSchedule sends
        // loadScheduleParams and processScheduleData reads its SC_Date. The adapters must exist
        // before the response arrives, because the response notifies them.
        parseIntent();

        initPartAdapter();
        initAllAdapter();
        processLoadSchedule(loadScheduleParams);

    }


    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        loadScheduleParams = (LoadScheduleParams) intent.getSerializableExtra("data");
        RegisterType = intent.getStringExtra("data2");
        contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");

        if (loadScheduleParams != null) {
            // An empty doctor name gives a title with only the department. Otherwise the title
            // reads department-doctor.
            if (loadScheduleParams.getDoctorName().equals("")) {
                toolbarTitle.setText(loadScheduleParams.getDeptName());
            } else {
                toolbarTitle.setText(loadScheduleParams.getDeptName() + "-" + loadScheduleParams.getDoctorName());
            }

            createAppiontmentParams.setHospitalCode(loadScheduleParams.getHospitalCode());
            createAppiontmentParams.setDepartName(loadScheduleParams.getDeptName());
            createAppiontmentParams.setDepartmentId(loadScheduleParams.getDeptCode());
            createAppiontmentParams.setDoctorName(loadScheduleParams.getDoctorName());
            createAppiontmentParams.setDoctorId(loadScheduleParams.getDoctorCode());

            // Any register type containing 专家 is stored as 专家门诊; a null, empty or other value
            // becomes 普通门诊.
            if (TextUtils.isEmpty(RegisterType) == false && RegisterType.contains("专家")) {
                createAppiontmentParams.setRegisterType("专家门诊");
            } else {
                createAppiontmentParams.setRegisterType("普通门诊");
            }

        }
    }

    private void initPartAdapter() {
        mRecyclerViewPart.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPart.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        // The true flag makes this adapter tag each row's llty_schedule view with partItem.
        // onItemClick uses that tag to decide which list a position refers to.
        adapterPart = new MyCommonAdapter(this, R.layout.item_schedule, arrayListPart, true);
        adapterPart.setOnItemClickListener(this);
        mRecyclerViewPart.setAdapter(adapterPart);
    }

    private void initAllAdapter() {
        mRecyclerViewAll.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAll.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        adapterAll = new MyCommonAdapter(this, R.layout.item_schedule, arrayListAll, false);
        adapterAll.setOnItemClickListener(this);
        mRecyclerViewAll.setAdapter(adapterAll);
    }

    @OnClick({R.id.tv_loadMore})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_loadMore) {
            // Any label other than the hide text counts as hidden. The first tap shows the full
            // list and swaps the label, and the next tap hides it again.
            if (!tvShowOrHideAll.getText().toString().equals("隐藏全部排班")) {
                tvShowOrHideAll.setText("隐藏全部排班");
                mRecyclerViewAll.setVisibility(View.VISIBLE);
            } else {
                tvShowOrHideAll.setText("显示全部排班");
                mRecyclerViewAll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Both adapters report clicks here. A partItem tag on the clicked view selects
        // arrayListPart, anything else selects arrayListAll, and position indexes the chosen list.
        Object o = view.getTag();
        LoadScheduleBean loadScheduleBean;
        if (o != null && o.toString().equals("partItem")) {
            loadScheduleBean = arrayListPart.get(position);
        } else {
            loadScheduleBean = arrayListAll.get(position);
        }

        //停诊或约满时不可预约
        if (loadScheduleBean.isSC_Enable() == false) {
            return;
        }
        // Places left are total minus booked. For example, SC_Total 20 and SC_Current 20 give 0,
        // so the tap is ignored. The same figure drives the row label in dealWithOrderView.
        int surplusNumber = loadScheduleBean.getSC_Total() - loadScheduleBean.getSC_Current();
        if (surplusNumber == 0) {
            return;
        }

        String week = DateUtil.getWeek(loadScheduleBean.getSC_Date(), "yyyy-MM-dd");
        // Display text made of the slot's date, its weekday from DateUtil.getWeek, and the noon
        // name in parentheses. The raw date is stored separately through setScDate.
        String scDate = loadScheduleBean.getSC_Date() + " " + week + "(" + loadScheduleBean.getSC_NoonName() + ")";

        createAppiontmentParams.setScheduleID(loadScheduleBean.getScheduleID());
        createAppiontmentParams.setScDate(loadScheduleBean.getSC_Date());
        createAppiontmentParams.setDate_Week_Noon(scDate);
        // The price is turned into text by concatenating it with an empty string.
        createAppiontmentParams.setGHF(loadScheduleBean.getSC_Price() + "");
        createAppiontmentParams.setSource(loadScheduleBean.getSC_Source());


        // Passes the shared params object, which carries both the launch data and the tapped slot.
        AppointmentInfoActivity.startActivity(this, createAppiontmentParams, contactData);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    private void processLoadSchedule(LoadScheduleParams loadScheduleParams) {
        // The dialog is dismissed in both callbacks, whatever the result.
        showProgressDialog("处理中", null, null);
        // The params become the reqData of a RequestEntity, whose header and body form the POST to
        // the schedule endpoint.
        RequestEntity<LoadScheduleParams> requestEntity = new RequestEntity();
        requestEntity.setReqData(loadScheduleParams);
        ((PostStringBuilder) OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADSCHEDULE.getUrl()))
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<LoadScheduleBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On a transport failure the code only shows a toast; the lists and the
                        // empty view stay as they were.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<LoadScheduleBean>> entity, RequestCall call) {
                        dismissProgressDialog();
                        // A reply that is not OK shows the server's error message and leaves the
                        // lists untouched.
                        if (entity.isOK()) {
                            processScheduleData(entity.getRstData());
                        } else {
                            ToastUtil.showToast(entity.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void processScheduleData(List<LoadScheduleBean> scheduleDatas) {
        // Both lists are emptied first, so a reload never appends to old data.
        arrayListPart.clear();
        arrayListAll.clear();

        // Null or empty data hides the list area and shows the empty message. It still notifies
        // both adapters, so the cleared rows disappear.
        if (scheduleDatas == null || scheduleDatas.size() == 0) {
            llLinear.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_appointment_schedule);

            adapterPart.notifyDataSetChanged();
            adapterAll.notifyDataSetChanged();

            return;
        }

        arrayListAll.addAll(scheduleDatas);
        MyComparator comparator = new MyComparator();
        // Sorted in ascending order by the date parsed from SC_Date, so index 0 is the earliest
        // slot.
        Collections.sort(arrayListAll, comparator);

        String date;
        // The day for the short list is the requested SC_Date when one was given, otherwise the
        // earliest slot's date. Either way it is normalized by DateUtil.stringToStringYYYYMMDD
        // before matching.
        if (TextUtils.isEmpty(loadScheduleParams.getSC_Date())) {
            date = arrayListAll.get(0).getSC_Date();
            date = DateUtil.stringToStringYYYYMMDD(date);
        } else {
            date = DateUtil.stringToStringYYYYMMDD(loadScheduleParams.getSC_Date());
        }

        for (LoadScheduleBean loadScheduleBean : arrayListAll) {
            // Matching is by substring: a slot joins the short list when its SC_Date text contains
            // the normalized day. Every slot on that day joins, not just the first.
            if (loadScheduleBean.getSC_Date().contains(date)) {
                arrayListPart.add(loadScheduleBean);
            }
        }

        llLinear.setVisibility(View.VISIBLE);
        emptyViewLinear.setVisibility(View.INVISIBLE);
        adapterPart.notifyDataSetChanged();
        adapterAll.notifyDataSetChanged();
    }

    /**
     * Orders slots by the Date that DateUtil.stringToDateYYYYMMDD parses from SC_Date. Slots with
     * equal dates keep their server order, because Collections.sort is stable.
     */
    public class MyComparator implements Comparator<LoadScheduleBean> {
        @Override
        public int compare(LoadScheduleBean d1, LoadScheduleBean d2) {
            Date s1 = DateUtil.stringToDateYYYYMMDD(d1.getSC_Date());
            Date s2 = DateUtil.stringToDateYYYYMMDD(d2.getSC_Date());
            return s1.compareTo(s2);
        }
    }

    /**
     * One class renders both lists; isPartItem only decides whether rows get tagged.
     */
    class MyCommonAdapter extends CommonAdapter<LoadScheduleBean> {

        boolean isPartItem = false;

        public MyCommonAdapter(Context context, int layoutId, List<LoadScheduleBean> datas, boolean isPartItem) {
            super(context, layoutId, datas);
            this.isPartItem = isPartItem;
        }

        @Override
        protected void convert(ViewHolder holder, LoadScheduleBean loadScheduleBean, int position) {
            if (isPartItem) {
                View linearLayout = holder.getView(R.id.llty_schedule);
                linearLayout.setTag("partItem");
            }

            String week = DateUtil.getWeek(loadScheduleBean.getSC_Date(), "yyyy-MM-dd");
            int surplusNumber = loadScheduleBean.getSC_Total() - loadScheduleBean.getSC_Current();

            holder.setText(R.id.tv_date, loadScheduleBean.getSC_Date() + " " + week + "(" + loadScheduleBean.getSC_NoonName() + ")");
            TextView tvRegistrationFee = holder.getView(R.id.tv_registrationFee);
            // Html.fromHtml lets the label and the value take separate colours within one
            // TextView.
            tvRegistrationFee.setText(Html.fromHtml("<font color='#999999'>挂号费：</font><font color='#f50101'>" + loadScheduleBean.getSC_Price() + "</font>"));
            TextView tvSurplusNumber = holder.getView(R.id.tv_surplusNumber);
            tvSurplusNumber.setText(Html.fromHtml("<font color='#999999'>剩余：</font><font color='#ff9e50'>" + surplusNumber + "</font>"));

            // The iv_jiayi marker shows only when SC_Source equals "2". Any other value hides it
            // but keeps its space, since it is set to INVISIBLE.
            if (loadScheduleBean.getSC_Source().equals("2")) {
                holder.getView(R.id.iv_jiayi).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_jiayi).setVisibility(View.INVISIBLE);
            }

            TextView tvScheduleState = holder.getView(R.id.tv_orderState);
            dealWithOrderView(tvScheduleState, loadScheduleBean, surplusNumber);

        }
    }

    /**
     * Picks the state label. A disabled slot reads 停诊 whatever its places, an enabled slot with 0
     * left reads 约满, and any other slot reads 预约 on the highlighted background. onItemClick
     * applies the same two checks, so the label and the tap behaviour agree.
     */
    private void dealWithOrderView(TextView tvOrder, LoadScheduleBean loadScheduleBean, int surplusNumber) {
        if (loadScheduleBean.isSC_Enable() == false) {
            tvOrder.setText("停诊");
            tvOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
            tvOrder.setTextColor(0xff888888);
        } else {
            if (surplusNumber == 0) {
                tvOrder.setText("约满");
                tvOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_stroke_gray_corner_3dp));
                tvOrder.setTextColor(0xff888888);
            } else {
                tvOrder.setText("预约");
                tvOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.sl_blue_solid_gray_stroke_bg));
                tvOrder.setTextColor(0xffffffff);
            }
        }
    }


    /*获取当前用户信息*/
    @Override
    protected ContactData getCurrContactData() {
        // The contact from the launch intent; null if none was passed.
        return contactData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the add in onCreate, so the static list does not keep this finished screen.
        AppointmentHospitalListActivity.activities.remove(this);
    }
}
