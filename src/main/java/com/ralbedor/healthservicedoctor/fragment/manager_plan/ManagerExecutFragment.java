/*
 * Lists management plans in one execution state, selected either by a resident uid or by a tag,
 * loaded PAGE_SIZE at a time; tapping a plan opens its detail and a long press deletes it.
 * loadPage builds the URL from the arguments and the page number. When page 1 returns it replaces
 * the list; later pages are appended. hasMore is then set from the size of the page received. The
 * endless scroll listener uses hasMore and the list size to ask for the next page. loadPlan
 * fetches the plan again by id before opening its detail, deletePlan reloads from page 1 after a
 * successful delete, and the host can call notifyDatas to reload.
 */
package com.ralbedor.healthservicedoctor.fragment.manager_plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanDetailActivity;
import com.ralbedor.healthservicedoctor.bean.ManagePlanListBean;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.BaseFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 某一执行状态的管理计划 (按居民 uid 或标签), 分页加载; 点击打开计划详情, 长按删除
 */
public class ManagerExecutFragment extends BaseFragment {
    private static final String ARG_BY_UID = "by_uid";
    private static final String ARG_UID_OR_TAG = "uid_or_tag";
    private static final String ARG_STATE = "state";
    /**
     * Used both as the num value in the URL and as the test for more pages: only a page of exactly
     * this many items suggests another page exists.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter holds this list by reference, so it is changed in place and never replaced.
     */
    private final ArrayList<ManagePlanListBean> plans = new ArrayList<>();
    private CommonAdapter<ManagePlanListBean> adapter;
    private View emptyViewLinear;
    /**
     * Chooses between the uid and tag endpoints, and also decides which labels loadPlan passes to
     * the detail screen.
     */
    private boolean byUid;
    private String uidOrTag;
    private String state;
    /**
     * Starts false and is cleared at the start of each request, so the scroll listener asks for no
     * page until a response shows the last page was full.
     */
    private boolean hasMore = false;

    public static ManagerExecutFragment newInstance(boolean byUid, String uidOrTag, String state) {
        ManagerExecutFragment fragment = new ManagerExecutFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_BY_UID, byUid);
        args.putString(ARG_UID_OR_TAG, uidOrTag);
        args.putString(ARG_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        byUid = getArguments().getBoolean(ARG_BY_UID);
        uidOrTag = getArguments().getString(ARG_UID_OR_TAG);
        state = getArguments().getString(ARG_STATE);
        View view = inflater.inflate(R.layout.include_recycler_empty, container, false);
        emptyViewLinear = view.findViewById(R.id.empty_view_linear);
        ((TextView) view.findViewById(R.id.empty_view)).setText(R.string.empty_manager_plan);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<ManagePlanListBean>(getActivity(), R.layout.listitem_manager_plan, plans) {
            @Override
            protected void convert(ViewHolder holder, ManagePlanListBean bean, int position) {
                holder.setText(R.id.tv_planName, bean.getManageName());
                holder.setText(R.id.tv_planType, bean.getManageType());
                holder.setText(R.id.tv_planDate, bean.getPlanDate() + "  " + bean.getTargetType());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Nothing opens at once; the detail screen starts only after loadPlan receives the
                // plan.
                loadPlan(plans.get(position).getManagePlanId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The id is captured before the dialog opens, so the plan deleted is the one
                // long-pressed even if the list reloads while the dialog is shown.
                final String managePlanId = plans.get(position).getManagePlanId();
                new AlertDialog.Builder(getActivity()).setMessage("确定删除此管理计划吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePlan(managePlanId);
                            }
                        }).show();
                // Returning true consumes the long press.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                if (hasMore) {
                    // The next page number comes from what is already loaded: with 20 plans, 20 /
                    // 10 + 1 = 3. This is right only while every earlier page was full, and
                    // hasMore is true only in that case.
                    loadPage(plans.size() / PAGE_SIZE + 1);
                }
            }
        });
        // The first page is requested as soon as the view is built; hasMore stays false until it
        // answers.
        loadPage(1);
        return view;
    }

    /**
     * 从第一页重新加载
     */
    public void notifyDatas() {
        // adapter is set in onCreateView, so a call made before the view exists does nothing.
        if (adapter != null) {
            loadPage(1);
        }
    }

    private void loadPage(final int page) {
        // For page 2, {page} becomes 2 and {num} becomes 10; {uid} or {tag} is filled with
        // uidOrTag according to byUid, and {state} with state.
        String url = (byUid ? Contants.APIURL.GET_LIST_MANAGER_PLAN_BY_UID_AND_STATE.getUrl().replace("{uid}", uidOrTag)
                : Contants.APIURL.GET_LIST_MANAGER_PLAN_BY_TAG_AND_STATE.getUrl().replace("{tag}", uidOrTag))
                .replace("{state}", state).replace("{page}", page + "").replace("{num}", PAGE_SIZE + "");
        // Cleared before sending so that scrolling during a request cannot start a second request
        // for the same page. It stays false after an error or a failed response, so no more pages
        // load until a reload from page 1.
        hasMore = false;
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ManagePlanListBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ManagePlanListBean>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    // Page 1 replaces the list, so notifyDatas and the reload after a delete start
                    // over instead of appending duplicates.
                    if (page == 1) {
                        plans.clear();
                    }
                    plans.addAll(response.getRstData());
                    // A page of 10 sets hasMore and a page of 7 marks the end. When the total is
                    // an exact multiple of 10, one more request is made and returns fewer items or
                    // none.
                    hasMore = response.getRstData().size() == PAGE_SIZE;
                    // The empty view reflects the whole list, not only the page just received.
                    emptyViewLinear.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 取计划的最新内容后打开详情
     */
    private void loadPlan(String managePlanId) {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_LOAD_MANAGER_PLAN.getUrl() + managePlanId).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ManagePlanListBean>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ManagePlanListBean> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // The request can finish after the fragment is detached; getActivity()
                            // is then null and no screen is started.
                            if (getActivity() == null) {
                                return;
                            }
                            // By uid, the label is the fixed 个人 and the uid is passed along; by
                            // tag, the tag itself is the label and no uid is passed.
                            ManagerPlanDetailActivity.start(getActivity(), response.getRstData(), byUid ? "个人" : uidOrTag, byUid ? uidOrTag : null);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void deletePlan(String managePlanId) {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // The delete is sent as a GET, with the plan id put into the {managePlanId} placeholder.
        OkHttpUtils.get().url(Contants.APIURL.GET_DELETE_MANAGER_PLAN.getUrl().replace("{managePlanId}", managePlanId))
                .headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ToastUtil.showLongToast("删除管理计划成功");
                            // Reloading from page 1 replaces the list, which drops the deleted
                            // plan and any later pages loaded earlier.
                            loadPage(1);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
