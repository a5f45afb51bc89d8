/*
 * Lists the members of one follow-up management plan and reports back to the caller whether all of
 * them have been executed. A caller starts it with startForResult, passing a plan id and a tag;
 * onCreate reads both and builds a RecyclerView adapter over mList. Each onResume fetches the
 * plan's forms again and keeps only the entries whose IM id has a contact in MyContactManager,
 * then shows either the list or an empty hint. The toolbar back arrow and the back key both end in
 * ReturnCallBack, which sets the result from mList and mLoaded.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.bean.ListFollowFormByManageId;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 随访人员列表
 */
public class FollowUpMembersListActivity extends BaseCompatActivity {
    /**
     * The plan id and the tag travel as intent extras under PARAM_MANAAGEPLANID and PARAM_TAG;
     * onCreate reads them back under the same keys. The caller's onActivityResult receives
     * requestCode together with the result that ReturnCallBack sets.
     */
    public static void startForResult(Activity context, String managePlanId, String tag, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FollowUpMembersListActivity.class);
        intent.putExtra(PARAM_MANAAGEPLANID, managePlanId);
        intent.putExtra(PARAM_TAG, tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_tagName)
    TextView tvTagName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;


    /**
     * 参数，管理计划ID
     */
    private static final String PARAM_MANAAGEPLANID = "param_managePlanId";
    /**
     * Read once in onCreate and used on every resume to fill the {manageId} placeholder of the
     * request URL.
     */
    private String managePlanId;

    /**
     * 参数，标签名
     */
    private static final String PARAM_TAG = "param_tag";
    private String tag;

    /**
     * The adapter holds this same list object and onItemClick indexes into it. It must therefore
     * be cleared and refilled in place, never replaced, or the adapter and the clicks would read a
     * stale list.
     */
    private ArrayList<ListFollowFormByManageId> mList = new ArrayList<>();
    /**
     * Set to true by the first OK response and never reset. Until then ReturnCallBack reports an
     * empty state, even though mList is empty.
     */
    private boolean mLoaded;  // 列表是否已成功加载

    /**
     * Inflated from the ViewStub only on the first showEmpty, and then reused; a ViewStub can be
     * inflated only once.
     */
    private View mEmptyView;  // 空视图
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_members_list);
        ButterKnife.bind(this);

        toolbarTitle.setText(R.string.follow_up_plan);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnCallBack();
            }
        });

        managePlanId = getIntent().getStringExtra(PARAM_MANAAGEPLANID);
        tag = getIntent().getStringExtra(PARAM_TAG);
        // The tag is shown as it was passed, and may be null.
        tvTagName.setText(tag);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume, not only in onCreate, means a form submitted from
        // FollowUpInfoActivity shows as executed when the user comes back.
        getListFollowPlanManage(managePlanId);
    }

    private void initView() {
        idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        idRecyclerview.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this,
                1), getResources().getColor(R.color.color_gray_f2f2f2)));
        adapter = new CommonAdapter<ListFollowFormByManageId>(this, R.layout.listitem_follow_up_member, mList) {
            @Override
            protected void convert(ViewHolder holder, ListFollowFormByManageId followFormByManageId, int position) {
                // Every entry in mList had a contact when the list was loaded, because the
                // response handler drops entries whose contact lookup returns null. The lookup is
                // repeated here for each row.
                final ContactData contactData = MyContactManager.getInstance().getContactByIm(followFormByManageId.getIM());
                HeadImageView iv_head = holder.getView(R.id.iv_head);
                iv_head.loadBuddyAvatar(followFormByManageId.getIM());
                holder.setText(R.id.tv_name, contactData.getName());
                TextView tv_state = holder.getView(R.id.tv_state);
                // Submitted entries show the executed label in green; all others show the
                // not-executed label in red.
                if (followFormByManageId.isSubmitted()) {
                    tv_state.setText("已执行");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.color_green_15cc82));
                } else {
                    tv_state.setText("未执行");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.color_red_e64240));
                }

                holder.setText(R.id.tv_address, contactData.getJzdz());

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mList directly, which works because the adapter was built over
                // this same list.
                ListFollowFormByManageId followFormByManageId = mList.get(position);
                boolean isSubmitted = followFormByManageId.isSubmitted();
                // Submitted members only get a toast. Only unsubmitted ones open
                // FollowUpInfoActivity with their contact.
                if (isSubmitted == true) {
                    ToastUtil.showLongToast("该随访计划已执行");
                } else {
                    FollowUpInfoActivity.startActivity(FollowUpMembersListActivity.this,
                            MyContactManager.getInstance().getContactByIm(followFormByManageId.getIM()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        idRecyclerview.setAdapter(adapter);
    }

    /**
     * 显示空提示
     */
    private void showEmpty() {
        if (mEmptyView == null) {
            // Once inflated, the stub is no longer in the layout, which is why this lookup is done
            // only while mEmptyView is still null.
            ViewStub vs_empty = (ViewStub) this.findViewById(R.id.empty_viewstub);
            View view1 = vs_empty.inflate();
            this.mEmptyView = view1;
        }
        TextView mEmptyTv = (TextView) mEmptyView.findViewById(R.id.empty_view);
        mEmptyTv.setText(R.string.empty_manager_plan);
        // The list and the empty view are toggled against each other; the response handler does
        // the reverse when rows exist.
        idRecyclerview.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void getListFollowPlanManage(String managePlanId) {
        // This entity is used only to supply the request headers.
        RequestEntity<String> requestEntity = new RequestEntity<>();

        // The plan id replaces the {manageId} placeholder in the URL path.
        String url = Contants.APIURL.GET_LIST_FOLLOW_PLAN_MANAGE.getUrl().replace("{manageId}", managePlanId);
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListFollowFormByManageId>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network failure the list, mLoaded and the views are left as they
                        // were.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListFollowFormByManageId>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // The list is cleared before the filter runs, so entries from an
                            // earlier fetch never remain. mLoaded turns true even when the result
                            // turns out empty.
                            mList.clear();
                            mLoaded = true;
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                for (ListFollowFormByManageId followFormByManageId : response.getRstData()) {
                                    ContactData contactData = MyContactManager.getInstance().getContactByIm(followFormByManageId.getIM());

                                    // Forms whose IM id has no local contact are dropped. For
                                    // example, with 3 forms returned and 1 of them unknown, 2 rows
                                    // are shown; with all 3 unknown, the empty view is shown
                                    // instead.
                                    if (contactData != null) {
                                        mList.add(followFormByManageId);
                                    }
                                }

                                if (mList.size() == 0) {
                                    showEmpty();
                                } else {
                                    idRecyclerview.setVisibility(View.VISIBLE);
                                    if (mEmptyView != null) {
                                        mEmptyView.setVisibility(View.GONE);
                                    }
                                    // The adapter is refreshed only on this path, after the
                                    // recycler has been made visible again.
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // mList was just cleared, so this check always passes and a null
                                // or empty result always shows the empty hint.
                                if (mList.size() == 0) {
                                    showEmpty();
                                }
                            }
                        } else {
                            // A response that is not OK shows the server's message and changes
                            // neither the list nor mLoaded.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced, so leaving by the back key also sets a result
        // before finishing.
        ReturnCallBack();
    }

    /**
     * Returns isOK and a state string to the caller. The state is the executed state only if every
     * kept member is submitted. Before the list has loaded successfully, the state is empty.
     */
    private void ReturnCallBack() {
        Intent intent = new Intent();
        intent.putExtra("isOK", true);
        //如果随访计划内人员都执行完成了，就返回已执行状态，否则状态为空
        boolean isFinsh = mLoaded;
        for (ListFollowFormByManageId followFormByManageId : mList) {
            if (!followFormByManageId.isSubmitted()) {
                isFinsh = false;
            }
        }
        if (isFinsh) {
            intent.putExtra("state", "已执行");
        }else {
            intent.putExtra("state", "");
        }

        // The result is always RESULT_OK with isOK true; the caller can only tell the outcome from
        // the state string.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
