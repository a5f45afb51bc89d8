/*
 * Drives a three-level booking path inside one screen: bookable hospitals, then that hospital's
 * departments, then a ViewPager of DAYS date pages listing scheduled doctors. The RecyclerView
 * swaps between the hospital and department adapters. The doctor pager is shown in place of the
 * list. The hospital and department fields mark the current level: a null hospital means the
 * hospital list, a hospital with a null department means the department list, and both set means
 * the doctor pages. onBackPressed and the response handlers read these fields to decide what to
 * draw. Doctor lists are requested in callGetDoctors, which this activity receives as a registered
 * AppointDataManager callback, and the results are handed back through notifyProcessDoctors
 * instead of being returned. Both callbacks are registered in onCreate and removed in onDestroy.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.appointment.ScheduleDoctorListFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.DepartmentBean;
import com.ralbedor.healthservicedoctor.vo.appointment.HospitalBean;
import com.ralbedor.healthservicedoctor.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthservicedoctor.vo.appointment.ScheduleDoctor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 预约挂号入口: 可预约的医院 → 医院的科室 → 按日期 (明天起 7 天) 显示有排班的医生。选中医院后, 右上角的
 * "预约规则"和预约确认界面的"预约规则"都打开该医院的预约规则。返回键逐级退回。
 */
public class AppointmentHospitalListActivity extends BaseNeedContactActivity
        implements AppointDataManager.GetDoctorsCallback, AppointDataManager.ShowAppointRuleCallback {
    // 本次预约流程打开的界面
    public static List<Activity> activities = new ArrayList<>();
    /**
     * The number of date pages, starting tomorrow. It is also the stride between item-id blocks in
     * showDoctors.
     */
    private static final int DAYS = 7;

    private TextView toolbarTitle;
    private TextView tvRight;
    private RecyclerView mRecyclerView;
    /**
     * Holds the date tabs and the ViewPager. It is shown only at the doctor level.
     */
    private View lltyDoctors;
    private ViewPager viewPager;
    private View emptyViewLinear;
    private TextView emptyView;

    /**
     * The patient passed in at launch. It may be null and is handed on to each date page and to
     * the rule screen.
     */
    private ContactData contactData;
    private List<HospitalBean> hospitals = new ArrayList<>();
    private List<DepartmentBean> departments = new ArrayList<>();
    private CommonAdapter<HospitalBean> hospitalAdapter;
    private CommonAdapter<DepartmentBean> departmentAdapter;
    // 选中的医院与科室
    private HospitalBean hospital;
    /**
     * Set only by showDoctors and reset to null by showDepartments. onBackPressed and
     * loadDepartments rely on this.
     */
    private DepartmentBean department;
    // 每次进入医生页都换一组日期页
    private int pagerCount = 0;

    /**
     * contactData 为 null 时在预约确认界面选择就诊人
     */
    public static void startActivity(Context context, ContactData contactData) {
        // The extra key must match the getSerializableExtra key read in onCreate.
        Intent intent = new Intent(context, AppointmentHospitalListActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_hospital_list);
        setToolBar(R.id.toolbar, true);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvRight = (TextView) findViewById(R.id.tv_save);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        lltyDoctors = findViewById(R.id.llty_doctors);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        emptyViewLinear = findViewById(R.id.empty_view_linear);
        emptyView = (TextView) findViewById(R.id.empty_view);
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(viewPager);

        // Clearing first means the static list holds only the screens of the current booking flow,
        // with this activity as its first entry.
        activities.clear();
        activities.add(this);
        contactData = (ContactData) getIntent().getSerializableExtra("extra_contactdata");
        // Each registration must be matched by a removal in onDestroy, otherwise the manager keeps
        // calling a destroyed activity.
        AppointDataManager.getInstance().addGetDoctorsCallback(this);
        AppointDataManager.getInstance().addShowAppointRuleCallback(this);

        // The rule button is hidden at the hospital level by showHospitals, and showAppointRule
        // also returns when no hospital is chosen.
        tvRight.setText(R.string.order_ruler);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppointRule();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapters();
        // Showing the hospital level before the request gives the empty view until loadHospitals
        // refills the list.
        showHospitals();
        loadHospitals();
    }

    /**
     * Both adapters wrap the field lists. Refilling a list and then calling showList, which sets
     * the adapter again, redraws it.
     */
    private void initAdapters() {
        hospitalAdapter = new CommonAdapter<HospitalBean>(this, R.layout.listitem_hospital, hospitals) {
            @Override
            protected void convert(ViewHolder holder, HospitalBean hospitalBean, int position) {
                holder.setText(R.id.tv_name, hospitalBean.getName());
                holder.setText(R.id.tv_detail, hospitalBean.getGradeDesc() + "  " + hospitalBean.getAddress());
            }
        };
        hospitalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The old departments are cleared before showing the level, so another hospital's
                // departments never appear. The empty view stays until loadDepartments answers.
                hospital = hospitals.get(position);
                departments.clear();
                showDepartments();
                loadDepartments();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Reuses the hospital row layout and hides the detail line, since a department only has a
        // name.
        departmentAdapter = new CommonAdapter<DepartmentBean>(this, R.layout.listitem_hospital, departments) {
            @Override
            protected void convert(ViewHolder holder, DepartmentBean departmentBean, int position) {
                holder.setText(R.id.tv_name, departmentBean.getDeptName());
                holder.setVisibleOrGone(R.id.tv_detail, false);
            }
        };
        departmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                showDoctors(departments.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Resetting hospital to null is what marks the hospital level for onBackPressed and
     * loadHospitals.
     */
    private void showHospitals() {
        hospital = null;
        toolbarTitle.setText(R.string.appointment_register);
        tvRight.setVisibility(View.GONE);
        showList(hospitalAdapter, hospitals.isEmpty(), R.string.empty_hospital);
    }

    /**
     * Leaving the doctor level clears department, so loadDepartments may redraw and onBackPressed
     * steps back to hospitals next. hospital must already be set.
     */
    private void showDepartments() {
        department = null;
        toolbarTitle.setText(hospital.getName());
        tvRight.setVisibility(View.VISIBLE);
        showList(departmentAdapter, departments.isEmpty(), R.string.empty_department);
    }

    /**
     * Setting the adapter again rebinds it from its list. An empty list leaves the RecyclerView
     * INVISIBLE and shows emptyTip instead.
     */
    private void showList(RecyclerView.Adapter adapter, boolean empty, int emptyTip) {
        lltyDoctors.setVisibility(View.GONE);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        emptyViewLinear.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyView.setText(emptyTip);
    }

    /**
     * 科室的医生页: 明天起每天一页, 各页的医生由 ScheduleDoctorListFragment 通过 callGetDoctors 加载
     */
    private void showDoctors(DepartmentBean departmentBean) {
        department = departmentBean;
        toolbarTitle.setText(departmentBean.getDeptName());
        lltyDoctors.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        final List<String> dates = new ArrayList<>();
        // Days 1 through DAYS count from today, so the pages run from tomorrow through a week
        // ahead and today is never offered.
        for (int i = 1; i <= DAYS; i++) {
            dates.add(DateUtil.getBackOrAddDate(new Date(), i));
        }
        // Each visit gets a fresh block of item ids: the first visit uses 0 to 6, the second 7 to
        // 13. FragmentPagerAdapter finds existing fragments by item id, so new ids make it build
        // new pages for the new department instead of reusing the old ones.
        final int first = pagerCount++ * DAYS;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Reads the hospital and department fields when each page is created, not when the
                // adapter was built.
                LoadScheduleParams params = new LoadScheduleParams();
                params.setHospitalCode(hospital.getName());
                params.setDeptCode(department.getDeptCode());
                params.setDeptName(department.getDeptName());
                params.setSC_Date(dates.get(position));
                return ScheduleDoctorListFragment.newInstance(params, contactData);
            }

            @Override
            public long getItemId(int position) {
                return first + position;
            }

            @Override
            public int getCount() {
                return DAYS;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Drops the "yyyy-" prefix of a yyyy-MM-dd date to leave "MM-dd", then adds the
                // weekday.
                return dates.get(position).substring(5) + " " + DateUtil.getWeek(dates.get(position), "yyyy-MM-dd");
            }
        });
    }

    /**
     * Loads the hospital list once, from onCreate. It is not reloaded when the user goes back to
     * this level.
     */
    private void loadHospitals() {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl())
                .headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HospitalBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        // Keeps only hospitals whose isCanBook is true. A null result leaves the
                        // list empty.
                        hospitals.clear();
                        if (response.getRstData() != null) {
                            for (HospitalBean hospitalBean : response.getRstData()) {
                                if (hospitalBean.isCanBook()) {
                                    hospitals.add(hospitalBean);
                                }
                            }
                        }
                        // Redraws only if the user is still at the hospital level. Otherwise the
                        // data waits until showHospitals runs on the way back.
                        if (hospital == null) {
                            showHospitals();
                        }
                    }
                });
    }

    /**
     * Asks for the selected hospital's departments, sending the hospital's name as HospitalCode.
     * hospital must be set before this is called.
     */
    private void loadDepartments() {
        showProgressDialog("加载中", null, null);
        LoadScheduleParams params = new LoadScheduleParams();
        params.setHospitalCode(hospital.getName());
        RequestEntity<LoadScheduleParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_GETALLDEPTS.getUrl())
                .headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<List<DepartmentBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<DepartmentBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (!response.isOK()) {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            return;
                        }
                        departments.clear();
                        if (response.getRstData() != null) {
                            departments.addAll(response.getRstData());
                        }
                        // Redraws only at the department level. If the user has already moved on
                        // to the doctor pages, the list is stored for when they step back.
                        if (hospital != null && department == null) {
                            showDepartments();
                        }
                    }
                });
    }

    /**
     * 加载选中科室某一天有排班的医生, 交给该日期页
     */
    @Override
    public void callGetDoctors(String dateTag) {
        // Uses the current hospital and department with the date of the requesting page. No
        // progress dialog is shown here, unlike the other loads.
        LoadScheduleParams params = new LoadScheduleParams();
        params.setHospitalCode(hospital.getName());
        params.setDeptCode(department.getDeptCode());
        params.setSC_Date(dateTag);
        RequestEntity<LoadScheduleParams> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(params);
        OkHttpUtils.postString().url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_GETDOCTORS.getUrl())
                .headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<List<ScheduleDoctor>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ScheduleDoctor>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // Passes the result, which may be null, to the manager. Nothing is
                            // kept in this activity.
                            AppointDataManager.getInstance().notifyProcessDoctors(response.getRstData());
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Called from the toolbar button and through the ShowAppointRuleCallback registration. It does
     * nothing until a hospital is chosen.
     */
    @Override
    public void showAppointRule() {
        if (hospital != null) {
            AppointmentRulerActivity.startActivity(this, hospital, contactData);
        }
    }

    /**
     * Steps back one level: doctors to departments, departments to hospitals. It only leaves the
     * activity from the hospital level.
     */
    @Override
    public void onBackPressed() {
        if (department != null) {
            showDepartments();
        } else if (hospital != null) {
            showHospitals();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes both callbacks and drops this activity from the static list, so neither keeps
     * pointing at the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointDataManager.getInstance().removeGetDoctorsCallback(this);
        AppointDataManager.getInstance().removeShowAppointRuleCallback(this);
        activities.remove(this);
    }

    /**
     * Gives the base activity the patient passed at launch, which may be null.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
