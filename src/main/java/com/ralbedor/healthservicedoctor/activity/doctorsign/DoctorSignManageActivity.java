/*
 * Hosts two tabs for family-doctor pre-signing: residents waiting to sign, and signings awaiting
 * review. initPagerAdapter builds both fragments, the review one from the session user's id, and
 * feeds them through an insertion-ordered map to a pager adapter that the TabLayout mirrors.
 * onActivityResult passes results on to the adapter's first item. The session must already hold a
 * UserInfo when onCreate runs, since its id is read without a null check.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.fragment.ContractToBeAuditedFragment;
import com.ralbedor.healthservicedoctor.fragment.PendingResidentsFragment;
import com.ralbedor.healthservicedoctor.utils.TabLayoutUtil;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import java.util.LinkedHashMap;

public class DoctorSignManageActivity extends BaseCompatActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * LinkedHashMap keeps insertion order, which decides the tab order and which fragment sits at
     * index 0.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();//tab+fragment
    private Fragment pendingResidentsFragment;
    private Fragment contractToBeAuditedFragment;

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance in the task to the front, finishing
     * the activities above it, and delivers the intent to onNewIntent instead of recreating the
     * activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DoctorSignManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_sign_manage);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("家医预签约");
        initPagerAdapter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the stored intent so later getIntent calls see it; the tabs and fragments
        // built in onCreate stay as they are.
        setIntent(intent);
    }

    private void initPagerAdapter() {
        UserInfo user = UserSession.getInstance().getUserInfo();
        pendingResidentsFragment = PendingResidentsFragment.newInstance();
        // Throws NullPointerException if the session has no UserInfo yet.
        contractToBeAuditedFragment = ContractToBeAuditedFragment.newInstance(user.getId());
        //2、tab+fragment
        titleFragmentMap.put("待签约居民", pendingResidentsFragment);
        titleFragmentMap.put("待审核签约", contractToBeAuditedFragment);
        //3、设置ViewPage
        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);
        //5、ViewPage和TabLayout关联起来
        tabLayout.setupWithViewPager(viewPager);
        // 调整指示器宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the view's message queue after setupWithViewPager has created the tab
                // views, so their indicator widths can be adjusted.
                TabLayoutUtil.setUpIndicatorWidth(DoctorSignManageActivity.this, tabLayout, 40, 40);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the pending-residents tab, the one the pager shows; the
        // review tab never receives them.
        if (pagerAdapter != null)
            pagerAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
    }
}
