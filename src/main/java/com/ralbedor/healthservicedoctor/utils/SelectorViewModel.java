/*
 * Drives a cascading address picker over up to five levels. Each level is loaded from its own
 * endpoint using the code of the item chosen one level up. Chosen items are kept in selected and
 * the list on screen in choices, and the dialog reports tab and item clicks back here. Picking an
 * item trims deeper selections and appends the new one. Then either the next level loads, or, once
 * levels items are chosen, a copy of the selection goes to the listener.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.jdaddress.selector.SelectorItem;
import com.jdaddress.selector.listener.SelectorSubmitListener;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.record.AddressItem;
import com.ralbedor.healthservicedoctor.widget.SelectorDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 地址级联选择：省、市、县（区）、乡（镇、街道）、居委会逐级从服务器加载，选满 levels 级后回调所选各级（AddressItem）
 */
public class SelectorViewModel implements SelectorDialog.OnSelectorListener {
    /**
     * The index is the level, from 0 for provinces to 4 for committees.
     */
    private static final Contants.APIURL[] LEVEL_URLS = {Contants.APIURL.GET_SIGNED_GETALLPROVINCE,
            Contants.APIURL.GET_SIGNED_GETCITYSBYPROVINCECODE, Contants.APIURL.GET_SIGNED_GETREGIONSBYCITYCODE,
            Contants.APIURL.GET_SIGNED_GETSTREETSBYREGIONCODE, Contants.APIURL.GET_SIGNED_GETCOMMITTEESBYSTREETCODE};
    /**
     * The placeholder in each level's URL that is replaced by the parent's code. Level 0 has no
     * parent.
     */
    private static final String[] PARENT_PARAMS = {"", "{provinceCode}", "{citycode}", "{regionCode}", "{streetCode}"};

    private final Activity activity;
    private SelectorDialog selectorDialog;
    private SelectorSubmitListener onSelectedListener;
    private final List<SelectorItem> selected = new ArrayList<>();
    private final List<AddressItem> choices = new ArrayList<>();
    /**
     * The number of levels to pick, capped at LEVEL_URLS.length in showSelector.
     */
    private int levels;
    /**
     * The level whose items are in choices. It is set only when a load succeeds, so a failed load
     * leaves the previous level active.
     */
    private int currentLevel;

    public SelectorViewModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示选择框；已选的各级 preselected 保留，从其下一级开始选择（已选满时重选最后一级）
     */
    public void showSelector(int levels, List<SelectorItem> preselected) {
        // For example, a request for 7 levels becomes 5.
        this.levels = Math.min(levels, LEVEL_URLS.length);
        selected.clear();
        // Preselected items deeper than levels are dropped.
        selected.addAll(preselected.subList(0, Math.min(preselected.size(), this.levels)));
        selectorDialog = new SelectorDialog(activity, this);
        selectorDialog.show();
        // Opens the level after the last preselected one. With 3 of 3 preselected, min(3, 2)
        // reloads level 2 so the last item can be chosen again.
        load(Math.min(selected.size(), this.levels - 1));
    }

    private void load(final int level) {
        String url = LEVEL_URLS[level].getUrl();
        if (level > 0) {
            // The parent's code is taken from getObject() of the item one level up, so selected
            // must already reach level - 1.
            url = url.replace(PARENT_PARAMS[level], selected.get(level - 1).getObject().toString());
        }
        OkHttpUtils.get().url(url).headers(new RequestEntity().getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<AddressItem>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On an error the dialog keeps its previous tabs and list.
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<AddressItem>> response, RequestCall requestCall) {
                if (!response.isOK()) {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    return;
                }
                // currentLevel and choices change together only here, so onItemClick indexes the
                // list that is on screen.
                currentLevel = level;
                choices.clear();
                if (response.getRstData() != null) {
                    choices.addAll(response.getRstData());
                }
                List<String> tabs = new ArrayList<>();
                // Tabs show the names chosen above this level followed by 请选择: level 2 gives the
                // province, the city, then 请选择.
                for (int i = 0; i < level; i++) {
                    tabs.add(selected.get(i).getName());
                }
                tabs.add("请选择");
                List<String> names = new ArrayList<>();
                for (AddressItem item : choices) {
                    names.add(item.getName());
                }
                selectorDialog.update(tabs, names);
            }
        });
    }

    @Override
    public void onTabClick(int level) {
        // Reloads that level. Deeper selections remain until an item is picked.
        load(level);
    }

    @Override
    public void onItemClick(int position) {
        // Drops this level's choice and all deeper ones: with 4 chosen and currentLevel 1, three
        // are removed before the new item is added.
        selected.subList(currentLevel, selected.size()).clear();
        selected.add(choices.get(position));
        // While fewer than levels items are chosen, the next level is loaded.
        if (selected.size() < levels) {
            load(currentLevel + 1);
        } else if (onSelectedListener != null) {
            // A copy is passed, so later edits to selected do not change what the listener
            // received.
            onSelectedListener.onSelected(new ArrayList<>(selected));
        }
    }

    public SelectorDialog getSelectorDialog() {
        return selectorDialog;
    }

    public void setOnSelectedListener(SelectorSubmitListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
