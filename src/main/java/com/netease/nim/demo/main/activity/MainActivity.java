/*
 * Hosts the post-login tabs: a ViewPager backed by a FragmentPagerAdapter, with a TabLayout that
 * takes its titles from the adapter. The activity and the adapter share one tabs list. The adapter
 * rewrites an entry when the FragmentManager hands back a different fragment instance, so
 * onCurrent reaches the fragment actually on screen. When a page is selected or the activity
 * resumes, the current tab's fragment is notified.
 */
package com.netease.nim.demo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.fragment.ContactListFragment;
import com.ralbedor.healthservicedoctor.fragment.MergedMeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后的主界面: 底部页签 (通讯录、我的) 与可左右滑动的页面
 */
public class MainActivity extends UI {

    /**
     * 回到 (唯一的) 主界面, 其上的界面全部关闭
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing instance, and SINGLE_TOP makes that
        // instance receive the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    private ViewPager pager;
    private List<Tab> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new ArrayList<>();
        // Order matters: position 0 is contacts and position 1 is the me tab, and pager positions
        // index straight into this list.
        tabs.add(new Tab("通讯录", ContactListFragment.newInstance(null, null)));
        // setContentLayout returns the fragment itself, so the result can go directly into the
        // Tab.
        tabs.add(new Tab(getString(R.string.me_tab_title), MergedMeFragment.newInstance(null, null).setContentLayout(R.layout.main_tab_me)));
        pager = (ViewPager) findViewById(R.id.main_tab_pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onCurrent(position);
            }
        });
        ((TabLayout) findViewById(R.id.main_tab_layout)).setupWithViewPager(pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen fires no page-selected event, so the current tab is notified
        // here as well.
        onCurrent(pager.getCurrentItem());
    }

    /**
     * 通知显示的页签已切换到它 (MainTabFragment.onCurrent), 页面视图尚未创建时不通知
     */
    private void onCurrent(int position) {
        // Reads the list after any replacement made in instantiateItem, so a restored fragment is
        // the one notified.
        Fragment fragment = tabs.get(position).fragment;
        if (fragment instanceof MainTabFragment && fragment.getView() != null) {
            ((MainTabFragment) fragment).onCurrent();
        }
    }

    /**
     * 一个页签: 标题与页面
     */
    static class Tab {
        final String title;
        final Fragment fragment;

        Tab(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Tab> tabs;

        TabPagerAdapter(FragmentManager fm, List<Tab> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, super returns the fragment restored by the
            // FragmentManager rather than calling getItem. The list entry would then point at a
            // fragment that is never shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Tab tab = tabs.get(position);
            if (fragment != tab.fragment) {
                // Tab's fields are final, so the entry is replaced with a new Tab instead of being
                // modified.
                tabs.set(position, new Tab(tab.title, fragment));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }
}
