/*
 * Shows a contact's basic archive as tabs, one page for each section the server returns. onCreate
 * reads the contact from the launch intent, titles the toolbar with the contact's name and
 * attaches an empty pager adapter. It then requests the archive by the contact's ID card number.
 * On success the response list replaces arrayList and the adapter is told to refresh, with each
 * section becoming a BaseDocumentFragment built from its title and child items. The contact is
 * also exposed through getCurrContactData, so the base class can close the screen when the contact
 * leaves the contact list.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.BaseDocumentFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.BaseDocumentData;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 基础档案
 */
public class BaseDocumentActivity extends BaseNeedContactActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.view_divider)
    View viewDivider;
    private MyPagerAdapter pagerAdapter;

    /**
     * Backing list for the pager; it stays empty until a request succeeds, so the pager starts
     * with no tabs.
     */
    private ArrayList<BaseDocumentData> arrayList = new ArrayList<>();


    private ContactData contactData = null;
    /**
     * Stays empty when the intent carries no contact, and the URL placeholder is then replaced
     * with an empty string.
     */
    private String identityNo = "";

    /**
     * SINGLE_TOP reuses an instance already at the top of the task instead of stacking a second
     * one; the contact travels as a Serializable extra.
     */
    public static void startActivity(Context context, ContactData mData) {
        Intent intent = new Intent(context, BaseDocumentActivity.class);
        intent.putExtra("extra_contactdata", mData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected ContactData getCurrContactData() {
        return this.contactData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_document);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);

        initView();
        // Must follow initView, because the request URL needs identityNo and the response handler
        // needs pagerAdapter.
        getTabTitleAndItems();
    }

    private void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
            if (contactData != null) {
                identityNo = contactData.getIdCard();

                String title = getString(R.string.base_document) + "("
                        + contactData.getName() + ")";
                SpannableStringBuilder span = new SpannableStringBuilder(title);
                // Only the text from the first '(' to the end is drawn at 15dp, while the leading
                // label keeps the toolbar's size. For "Doc(AB)" the span covers indices 3 to 7,
                // which is "(AB)".
                span.setSpan(new AbsoluteSizeSpan(15, true), title.indexOf("("), title.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                toolbarTitle.setText(span);
            }
        }

        viewDivider.setVisibility(View.GONE);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's page titles and rebuilt when the adapter reports a
        // change.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 获取基础档案的tab标题和子项目
     */
    private void getTabTitleAndItems() {

        showProgressDialog("加载中", null, null);

        String url = Contants.APIURL.GET_ARCHIVES_GETBASEDOSSIER.getUrl();
        // Every {IdentityNo} placeholder in the template is replaced with the ID card number.
        url = url.replace("{IdentityNo}", identityNo);

        RequestEntity requestEntity = new RequestEntity<>();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader())
                .build().execute(new JsonCallBack<ResponseEntity<ArrayList<BaseDocumentData>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<BaseDocumentData>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // A null or empty list leaves the current tabs in place and only shows a
                    // toast.
                    if (response.getRstData() != null && response.getRstData().size() > 0) {
                        arrayList.clear();
                        arrayList.addAll(response.getRstData());
                        // The pager and tab strip re-read getCount and the page titles; fragments
                        // are created on demand through getItem.
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showLongToast("没有基础档案");
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null entry becomes a placeholder page titled "unknow" with no items instead of
         * failing.
         */
        @Override
        public Fragment getItem(int position) {
            BaseDocumentData baseDocumentData = arrayList.get(position);
            if (baseDocumentData != null) {
                return BaseDocumentFragment.newInstance(baseDocumentData.getTabTitle(), baseDocumentData.getChildItems());
            }
            return BaseDocumentFragment.newInstance("unknow", new ArrayList<>());
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayList.get(position).getTabTitle();
        }
    }

}
