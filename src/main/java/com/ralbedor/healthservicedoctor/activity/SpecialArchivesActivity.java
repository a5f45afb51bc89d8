/*
 * Shows the special archives of one contact as tabs, one fragment per archive type the server
 * returns for the contact's ID card number. onCreate first reads the contact and sets the title,
 * then requests the type list, because the URL needs identityNo. Only when a non-empty list
 * arrives are the fragments, pager adapter, page listener and tabs set up, so pagerAdapter is null
 * until then. Selecting a page records its index and asks the adapter to update.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.SpecialArchivesFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 专项档案
 */
public class SpecialArchivesActivity extends BaseNeedContactActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ViewpagerAdapter pagerAdapter;
    /**
     * Keeps insertion order, so tabs follow the server's order; a type name that repeats keeps its
     * first position but ends up holding the fragment from its last occurrence.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    /**
     * Types from the server; only appended to, never cleared.
     */
    private List<String> types = new ArrayList<>();
    /**
     * Index of the selected page; starts at 0 so the first tab is shown on load.
     */
    private int currentItem = 0;

    private ContactData contactData = null;

    /**
     * Public accessor for the contact; null when none was passed.
     */
    public ContactData getContactData() {
        return contactData;
    }

    /**
     * ID card number used in the archive list URL and handed to each fragment; empty when no
     * contact was passed.
     */
    private String identityNo = "";

    public static void start(Context context, ContactData contactData) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialArchivesActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_archives);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // initView must run first because the request below reads identityNo.
        initView();
        GET_CLASSIFLIST();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            //获得Contactdata数据
            contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
            if (contactData != null) {
                identityNo = contactData.getIdCard();
                String titlestr = getString(R.string.special_document) + "(" + contactData.getName() + ")";
                SpannableStringBuilder span = new SpannableStringBuilder(titlestr);
                // Only the part from the first "(" to the end is drawn at 15 dip, e.g. in
                // "Archive(Name)" just "(Name)" shrinks; if the string resource itself contains
                // "(", the smaller size starts there instead.
                span.setSpan(new AbsoluteSizeSpan(15, true), titlestr.indexOf("("), titlestr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                toolbarTitle.setText(span);
            }
        }
        viewDivider.setVisibility(View.GONE);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only reached after the listener is added on load, when pagerAdapter already exists.
        currentItem = position;
        pagerAdapter.update();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 专项档案列表
     */
    private void GET_CLASSIFLIST() {
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_CLASSIFLIST.getUrl().replace("{IdentityNo}", identityNo);
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new com.ralbedor.healthservicedoctor.http.JsonCallBack<ResponseEntity<ArrayList<String>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<String>> responseEntity, RequestCall requestCall) {
                if (responseEntity.isOK()) {
                    // A null or empty list both end in the "no archives" toast and leave the pager
                    // without an adapter.
                    if (responseEntity.getRstData() != null && responseEntity.getRstData().size() > 0) {
                        types.addAll(responseEntity.getRstData());
                        for (int i = 0; i < types.size(); i++) {
                            // The contact name is passed to every fragment, or "" when no contact
                            // was passed.
                            titleFragmentMap.put(types.get(i), SpecialArchivesFragment.newInstance(identityNo, types.get(i), contactData != null ? contactData.getName() : ""));
                        }
                        pagerAdapter = new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap);
                        viewpager.setAdapter(pagerAdapter);
                        // The listener is added after this initial selection, so this call does
                        // not reach this activity's onPageSelected.
                        viewpager.setCurrentItem(currentItem);
                        viewpager.addOnPageChangeListener(SpecialArchivesActivity.this);
                        slidingTabs.setupWithViewPager(viewpager);
                    } else {
                        ToastUtil.showLongToast("没有专项档案");
                    }
                } else {
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }
            }
        });

    }

    /**
     * Gives the base class the contact from the intent, possibly null.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
