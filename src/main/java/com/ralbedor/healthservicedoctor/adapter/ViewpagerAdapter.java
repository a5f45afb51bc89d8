package com.ralbedor.healthservicedoctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 标题 -> Fragment 的分页适配器: 页序与标题取 LinkedHashMap 的插入顺序
 */
public class ViewpagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final LinkedHashMap<String, Fragment> titleFragmentMap;

    public ViewpagerAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> titleFragmentMap) {
        super(fm);
        this.titleFragmentMap = titleFragmentMap;
        update();
    }

    /**
     * 按 map 当前的内容重建页面
     */
    public void update() {
        titles.clear();
        fragments.clear();
        titles.addAll(titleFragmentMap.keySet());
        fragments.addAll(titleFragmentMap.values());
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After the activity is recreated the pager shows the fragments the framework restored. They
     * replace the new ones in the list and in the caller's map, so getItem and the map return the
     * fragment that is shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        titleFragmentMap.put(titles.get(position), fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
