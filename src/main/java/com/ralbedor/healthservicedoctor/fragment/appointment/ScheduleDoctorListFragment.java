/*
 * Shows the doctors who have a schedule on one date, as one of several date tab pages, and opens a
 * doctor's schedule list when one is tapped. The page does not fetch doctors itself. When it
 * becomes visible, at view creation or later through setUserVisibleHint, it asks the shared
 * AppointDataManager to have the doctors for its date loaded, and the list comes back through
 * processDoctors. Every date page registers with the same manager, so processDoctors drops results
 * on pages that are not visible. The callback is registered in onCreateView and removed in
 * onDestroyView, which ties it to the view's lifetime.
 */
package com.ralbedor.healthservicedoctor.fragment.appointment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentScheduleListActivity;
import com.ralbedor.healthservicedoctor.fragment.BaseFragment;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthservicedoctor.vo.appointment.ScheduleDoctor;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天有排班的医生 (日期标签页之一)。页面可见时通过 AppointDataManager 请宿主加载医生, 宿主加载后
 * 通知回来; 点击医生打开其排班。
 */
public class ScheduleDoctorListFragment extends BaseFragment implements AppointDataManager.ProcessDoctorsCallback {
    /**
     * newInstance stores both values as Serializable and onCreateView reads them back under these
     * keys, so the two places must use the same keys.
     */
    private static final String ARG_PARAMS = "params";
    private static final String ARG_CONTACT = "contact";

    @BindView(R.id.recyclerview_doctor)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView tvEmpty;
    @BindView(R.id.empty_view_linear)
    LinearLayout mEmptyView;

    private Unbinder unbinder;
    // 医院、科室与本页日期
    private LoadScheduleParams loadScheduleParams;
    private ContactData contactData;
    /**
     * The adapter holds this list by reference, and processDoctors clears and refills this same
     * instance, so the field must not be reassigned.
     */
    private List<ScheduleDoctor> doctors = new ArrayList<>();

    public static ScheduleDoctorListFragment newInstance(LoadScheduleParams loadScheduleParams, ContactData contactData) {
        ScheduleDoctorListFragment fragment = new ScheduleDoctorListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAMS, loadScheduleParams);
        args.putSerializable(ARG_CONTACT, contactData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_doctor_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments are read here rather than in onCreate, so loadScheduleParams stays null
        // until the view exists; setUserVisibleHint treats a non-null mRecyclerView as the sign
        // that this has happened.
        loadScheduleParams = (LoadScheduleParams) getArguments().getSerializable(ARG_PARAMS);
        contactData = (ContactData) getArguments().getSerializable(ARG_CONTACT);

        CommonAdapter<ScheduleDoctor> adapter = new CommonAdapter<ScheduleDoctor>(getActivity(), R.layout.listitem_schedule_doctor, doctors) {
            @Override
            protected void convert(ViewHolder holder, ScheduleDoctor doctor, int position) {
                // 医生姓名为空的是科室的普通门诊
                holder.setText(R.id.tv_doctor_name, TextUtils.isEmpty(doctor.getDoctorName()) ? doctor.getRegisterType() : doctor.getDoctorName());
                holder.setText(R.id.tv_doctor_title, doctor.getDoctorTitle());
                holder.setText(R.id.tv_surplus, "剩余：" + doctor.getSurplusNumber());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same doctors list that the adapter displays.
                ScheduleDoctor doctor = doctors.get(position);
                // A fresh params object copies the hospital, department and date from this page
                // and adds the tapped doctor's code and name, leaving this page's own params
                // unchanged. For a department's general clinic the doctor name is empty, and the
                // register type is passed as a separate argument.
                LoadScheduleParams params = new LoadScheduleParams();
                params.setHospitalCode(loadScheduleParams.getHospitalCode());
                params.setDeptCode(loadScheduleParams.getDeptCode());
                params.setDeptName(loadScheduleParams.getDeptName());
                params.setDoctorCode(doctor.getDoctorCode());
                params.setDoctorName(doctor.getDoctorName());
                params.setSC_Date(loadScheduleParams.getSC_Date());
                AppointmentScheduleListActivity.start(getActivity(), params, doctor.getRegisterType(), contactData);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Registering before the request below means a reply delivered during notifyGetDoctors
        // already finds this page listening.
        AppointDataManager.getInstance().addProcessDoctorsCallback(this);
        // setUserVisibleHint skips its request while the view does not exist yet, so a page that
        // is already visible at creation asks for its doctors here.
        if (getUserVisibleHint()) {
            AppointDataManager.getInstance().notifyGetDoctors(loadScheduleParams.getSC_Date());
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls made before onCreateView, when neither the list nor
        // loadScheduleParams is set; the request in onCreateView covers that case.
        if (isVisibleToUser && mRecyclerView != null) {
            AppointDataManager.getInstance().notifyGetDoctors(loadScheduleParams.getSC_Date());
        }
    }

    /**
     * 宿主加载的医生属于当前可见的日期页, 其他页不处理
     */
    @Override
    public void processDoctors(List<ScheduleDoctor> list) {
        if (!getUserVisibleHint()) {
            return;
        }
        // A null list is handled like an empty one: the old doctors are cleared and the empty view
        // is shown.
        doctors.clear();
        if (list != null) {
            doctors.addAll(list);
        }
        mEmptyView.setVisibility(doctors.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmpty.setText(R.string.empty_schedule_doctor);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the manager from calling processDoctors on a page whose bound
        // views are released by unbind on the next line.
        AppointDataManager.getInstance().removeProcessDoctorsCallback(this);
        unbinder.unbind();
    }
}
