/*
 * Shows one resident's follow-up forms in two tabs, one built by CreateFollowUpFormFragment and
 * one by EditFollowUpFormFragment, each given the same ContactData. startActivity puts the
 * ContactData into the intent, onCreate reads it back and builds the pager, and getCurrContactData
 * hands it to the base class.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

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
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.fragment.followup_manage.CreateFollowUpFormFragment;
import com.ralbedor.healthservicedoctor.fragment.followup_manage.EditFollowUpFormFragment;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.LinkedHashMap;

/**
 * 随访管理: 一个居民的可做随访表单与已做随访表单两个标签页
 */
public class FollowUpInfoActivity extends BaseNeedContactActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private ContactData contactData = null;

    public static void startActivity(Context context, ContactData contactData) {
        Intent intent = new Intent(context, FollowUpInfoActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        // With SINGLE_TOP, an instance already at the top of the task receives the intent through
        // onNewIntent, so onCreate does not run again for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_info);
        // Binding must follow setContentView, because ButterKnife looks the views up in the window
        // that setContentView filled.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.follow_up_manage);
        // The key must match the one startActivity uses; an intent without it leaves contactData
        // null, and both fragments then receive null.
        contactData = (ContactData) getIntent().getSerializableExtra("extra_contactdata");

        LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
        titleFragmentMap.put("新建随访", CreateFollowUpFormFragment.newInstance(contactData));
        titleFragmentMap.put("已做随访", EditFollowUpFormFragment.newInstance(contactData));
        viewPager.setAdapter(new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
