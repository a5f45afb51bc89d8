/*
 * Resolves one hospital, chosen by exact name, into a HospitalBean with usable coordinates and
 * hands it to a single listener. Setting the listener starts the lookup, so the caller constructs
 * the object and then calls the setter. The lookup first searches the list cached in
 * LocalCacheManager. It fetches the registered hospital list over HTTP only when that cache is
 * empty, lacks the name, or has zero coordinates. Fetched data is filtered to bookable hospitals,
 * stored back in the cache and searched again. Each path ends in exactly one listener call,
 * passing either the bean or null.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.appointment.HospitalBean;

import java.util.ArrayList;

import okhttp3.Call;

public class ManageHospitalData {

    /**
     * Used only to build the progress dialog, so it must be a context that can show dialogs, such
     * as an Activity.
     */
    private Context mContext;
    /**
     * Holds at most one dialog at a time; showProgressDialog and dismissProgressDialog keep it
     * null whenever nothing is on screen.
     */
    private ProgressDialog progressDialog = null;
    //定义接口，用于返回数据
    public interface ManageHospitalDataInterface {
        void getHospitalData(HospitalBean hospitalBean);
    }

    /**
     * Receives every result; a null argument means failure, not found, or missing coordinates, and
     * the cases are not told apart.
     */
    private ManageHospitalDataInterface manageHospitalDataInterface;
    /**
     * Compared with equals against each HospitalBean name, so the match is exact and
     * case-sensitive.
     */
    private String hospitalName;

    public ManageHospitalData(Context mContext, String hospitalName) {
        this.mContext = mContext;
        this.hospitalName = hospitalName;
    }

    //用于关联实现接口的
    public void setManageHospitalDataInterface(ManageHospitalDataInterface manageHospitalDataInterface) {
        // The field is assigned before the lookup because a cache hit calls the listener
        // synchronously inside searchHospitalData.
        this.manageHospitalDataInterface = manageHospitalDataInterface;
        searchHospitalData();
    }

    //先在内存中搜寻有没有该医院的信息，如果没有则再去查询网络数据
    private void searchHospitalData() {
        // An empty list counts the same as a null one: both go straight to the network.
        ArrayList<HospitalBean> hospitalLists = LocalCacheManager.getInstance().getHospitalListData();
        if (hospitalLists == null || hospitalLists.size() == 0) {
            //内存中没有数据，因此直接在线获取医院列表数据
            getHospitalList();
        } else {
            //内存中有数据，则判断是否有该医院数据
            HospitalBean mHospitalBean = null;
            boolean isThereHospital = false;
            // Linear scan that stops at the first name match; when nothing matches, mHospitalBean
            // ends as the last element but is not used because the flag stays false.
            for (int i = 0; i < hospitalLists.size(); i++) {
                mHospitalBean = hospitalLists.get(i);
                if (mHospitalBean.getName().equals(hospitalName)) {
                    isThereHospital = true;
                    break;
                }
            }

            //判断是否有该医院，如果有则看是否有经纬度，如果有就直接返回，返回数据没有则联网查询
            if (!isThereHospital) {
                getHospitalList();
            } else {
                // A latitude or longitude of exactly 0 is treated as unknown, so a cached hospital
                // without coordinates triggers a fresh download instead of being returned.
                if (mHospitalBean.getLatitude() == 0 || mHospitalBean.getLongitude() == 0) {
                    getHospitalList();
                } else {
                    if (manageHospitalDataInterface != null) {
                        manageHospitalDataInterface.getHospitalData(mHospitalBean);
                    }
                }

            }
        }
    }

    /**
     * 获得医院注册列表
     */
    private void getHospitalList() {
        // Shown before the request and dismissed first in both callbacks, so the spinner lasts
        // exactly as long as the call.
        showProgressDialog("加载中", null, null);
        String hospitalUrl = Contants.APIURL.GET_HOSPITALREGISTERV1_2_LISTHOSPITALS.getUrl();
        final RequestEntity<String> requestEntity = new RequestEntity<String>();
        GetBuilder builder = OkHttpUtils.get().url(hospitalUrl);
        builder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                //返回失败
                if (manageHospitalDataInterface != null) {
                    // Network errors are reported as null, the same as not found.
                    manageHospitalDataInterface.getHospitalData(null);
                }
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<HospitalBean>> entity, RequestCall requestCall) {
                dismissProgressDialog();
                if (entity.isOK()) {
                    ArrayList<HospitalBean> mHospitals = entity.getRstData();
                    processData(mHospitals);
                } else if (manageHospitalDataInterface != null) {
                    manageHospitalDataInterface.getHospitalData(null);
                }
            }
        });
    }

    /**
     * 用于获得到网络数据之后，对其进行处理，看是否有该医院
     *
     * @param hospitals
     */
    private void processData(ArrayList<HospitalBean> hospitals) {
        // A missing or empty server list ends the lookup with null and leaves the cache untouched.
        if (hospitals == null || hospitals.size() == 0) {
            if (manageHospitalDataInterface != null) {
                manageHospitalDataInterface.getHospitalData(null);
            }
            return;
        } else {
            //筛选
            ArrayList<HospitalBean> mHospitals = new ArrayList<>();
            // Only hospitals whose isCanBook is true survive, so a hospital that exists but cannot
            // be booked is reported as not found.
            for (int i = 0; i < hospitals.size(); i++) {
                if (hospitals.get(i).isCanBook()) {
                    mHospitals.add(hospitals.get(i));
                }
            }
            if (mHospitals.size() == 0) {
                if (manageHospitalDataInterface != null) {
                    manageHospitalDataInterface.getHospitalData(null);
                }
                return;
            }

            //添加医院列表信息到内存
            LocalCacheManager.getInstance().manageHospitalListData(mHospitals);
            HospitalBean mHospitalBean = null;
            boolean isThereHospital = false;
            for (int i = 0; i < mHospitals.size(); i++) {
                mHospitalBean = mHospitals.get(i);
                if (mHospitalBean.getName().equals(hospitalName)) {
                    isThereHospital = true;
                    break;
                }
            }
            if (!isThereHospital) {
                //返回没有查到信息
                if (manageHospitalDataInterface != null) {
                    manageHospitalDataInterface.getHospitalData(null);
                }
            } else {
                // Unlike the cache path, zero coordinates here yield null rather than another
                // fetch, so a hospital without coordinates ends the lookup instead of repeating
                // the request.
                if (mHospitalBean.getLatitude() == 0 || mHospitalBean.getLongitude() == 0) {
                    if (manageHospitalDataInterface != null) {
                        manageHospitalDataInterface.getHospitalData(null);
                    }
                } else {
                    if (manageHospitalDataInterface != null) {
                        manageHospitalDataInterface.getHospitalData(mHospitalBean);
                    }
                }
            }
        }
    }


    protected void showProgressDialog(String message, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        // Any dialog already showing is closed first, so two overlapping calls never leave an
        // orphaned dialog.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss the spinner; it stays until one of the
        // request callbacks removes it.
        progressDialog.setCancelable(false);
        // getHospitalList passes null for both text and listener.
        progressDialog.setButton(cancelBtnStr, cancelBtnListener);
        progressDialog.show();
    }

    /**
     * Safe to call repeatedly; after the first dismiss the field is null and later calls do
     * nothing.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
