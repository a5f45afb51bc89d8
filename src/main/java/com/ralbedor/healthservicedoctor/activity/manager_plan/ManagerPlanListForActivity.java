/*
 * Lists plans either for one contact, keyed by its uid, or for one tag, chosen by which extra the
 * two start methods put in the intent. onCreate binds the views, parseIntent picks the key and
 * mode, and initView builds two ManagerExecutFragment pages titled 未执行 and 已执行 with that key and
 * mode. The right toolbar icon opens ManagerPlanDetailActivity with a tag and family id derived
 * from the mode, and each onResume after the first asks both pages to reload.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.fragment.manager_plan.ManagerExecutFragment;
import com.ralbedor.healthservicedoctor.utils.TabLayoutUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ViewPagerEx;

import java.util.LinkedHashMap;

/**
 * Lists the plans for one contact or one tag in two tabs, unexecuted and executed, and opens the
 * detail screen to add a plan.
 */
public class ManagerPlanListForActivity extends BaseNeedContactActivity {


  /**
   * Intent extra key for a tag string; a contact instead travels under "extra_contactdata".
   */
  private static final String PARAM_UIDORTAG = "param_uidortag";

  private static final String PARAM_TYPE = "param_type";

  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.sliding_tabs)
  TabLayout tabLayout;

  @BindView(R.id.viewpager)
  ViewPagerEx viewpager;

  /**
   * Insertion order fixes the page order: 未执行 is page 0 and 已执行 page 1.
   */
  private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap();
  private ViewpagerAdapter pagerAdapter;
  private int currentItem = 0;

  private ManagerExecutFragment managerExecutedFragment;
  private ManagerExecutFragment managerUnexecutedFragment;

  private String uidOrTag = "";
  private String Tags="";

  /**
   * true means uidOrTag is a contact uid, false that it is a tag. With neither extra in the intent
   * it stays true and uidOrTag stays empty.
   */
  private boolean isGetDatasByUID = true;

  /**
   * Cleared on the first onResume so the reload is skipped then, right after the fragments are
   * created.
   */
  private boolean isFirstLoadDatas = true;

  public static boolean isNeedUpdateDatas = false;

  public static void start(Context context, ContactData contactData) {
    Intent intent = new Intent(context, ManagerPlanListForActivity.class);
    intent.putExtra("extra_contactdata", contactData);
    // With SINGLE_TOP, an instance already at the top of the stack is reused instead of a new one
    // being created.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  /**
   * The plans of a tag: parseIntent reads the tag when no contact is given.
   */
  public static void start(Context context, String tag) {
    Intent intent = new Intent(context, ManagerPlanListForActivity.class);
    intent.putExtra(PARAM_UIDORTAG, tag);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }


  /**
   * Stays null when the screen is opened for a tag.
   */
  private ContactData contactData = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manager_plan_list);
    ButterKnife.bind(this);
    setToolBar(R.id.toolbar, true);
    toolbarTitle.setText(R.string.manager_plan);
    ivRight.setVisibility(View.VISIBLE);
    // Must run before initView, because the fragments take uidOrTag when they are created. If
    // there is no contact extra, uidOrTag is the tag extra (or stays empty) and contactData stays
    // null.
    parseIntent();
    initView();
  }

  private void parseIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
      // A contact extra wins over a tag extra when both are present.
      if (contactData != null) {
        isGetDatasByUID = true;
        uidOrTag = contactData.getUid();
      } else if (intent.getStringExtra(PARAM_UIDORTAG) != null) {
        isGetDatasByUID = false;
        uidOrTag = intent.getStringExtra(PARAM_UIDORTAG);
      }
    }
  }

  private void initView() {
    // Both pages get the same mode flag and key; only the title differs.
    managerUnexecutedFragment = ManagerExecutFragment.newInstance(isGetDatasByUID, uidOrTag, "未执行");
    managerExecutedFragment = ManagerExecutFragment.newInstance(isGetDatasByUID, uidOrTag, "已执行");
    titleFragmentMap.put("未执行", managerUnexecutedFragment);
    titleFragmentMap.put("已执行", managerExecutedFragment);
    pagerAdapter = new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap);
    viewpager.setAdapter(pagerAdapter);
    // A limit of 2 keeps both pages attached, so onResume can reload both without the pager
    // dropping one.
    viewpager.setOffscreenPageLimit(2);
    viewpager.setCurrentItem(currentItem);
    viewpager.setPagingEnabled(false);
    tabLayout.setupWithViewPager(viewpager);
    // Posted so the indicator width is set after the TabLayout has been laid out with its new
    // tabs.
    tabLayout.post(new Runnable() {
      @Override public void run() {
        TabLayoutUtil.setUpIndicatorWidth(ManagerPlanListForActivity.this, tabLayout, 40, 40);
      }
    });
  }

  @OnClick({ R.id.iv_right })
  public void onClick(View view) {
    if (view.getId() == R.id.iv_right) {
      // For a contact the detail screen gets tag "个人" and the uid as familyId; for tag "abc" it
      // gets "abc" and a null familyId.
      String familyId = null;
      if (isGetDatasByUID){
        Tags="个人";
        familyId=uidOrTag;
      }else {
        Tags=uidOrTag;
      }
      ManagerPlanDetailActivity.start(this, null,Tags,familyId);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Casting getItem(0) and getItem(1) relies on both pages being ManagerExecutFragment.
    if (!isFirstLoadDatas) {
      ((ManagerExecutFragment) pagerAdapter.getItem(0)).notifyDatas();
      ((ManagerExecutFragment) pagerAdapter.getItem(1)).notifyDatas();
    }
    if (isFirstLoadDatas) {
      isFirstLoadDatas = false;
    }
  }

  @Override protected ContactData getCurrContactData() {
    // The base class only sees a contact in uid mode; in tag mode it gets null.
    if (isGetDatasByUID) {
      return contactData;
    }else{
      return null;
    }
  }
}
