/*
 * Shows one resident's measurement records of the chosen kind, with one tab for each kind.
 * onCreate reads the ContactData, builds the adapter over the shared records list, adds the three
 * tabs without selecting any, then selects the requested tab, whose listener calls loadRecords.
 * loadRecords fills in the URL for that kind and fetches up to TAKE records. On success it stores
 * the tab the data belongs to, replaces the list and shows or hides the empty view. convert
 * formats each row according to that stored tab.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.healthdata.HealthDataRecord;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 健康数据: 一个居民的血压, 血糖, 心率测量记录 (新的在前), 按标签页切换
 */
public class HealthDataManageActivity extends BaseCompatActivity {
    /**
     * The array order sets the tab index used by loadRecords and convert: 0 is blood pressure, 1
     * is blood sugar, 2 is heart rate.
     */
    private static final String[] TABS = {"血压", "血糖", "心率"};
    /**
     * Page size written into {Take}; since {Skip} is always 0, only the first 50 records are ever
     * requested.
     */
    private static final int TAKE = 50;

    private final ArrayList<HealthDataRecord> records = new ArrayList<>();
    private CommonAdapter<HealthDataRecord> adapter;
    private View emptyViewLinear;
    private ContactData contactData;
    /**
     * Set only after a successful load, so rows are formatted for the kind of data actually held
     * in records, not for the tab just tapped.
     */
    private int currentTab;

    public static void startActivity(Context context, ContactData contactData, int tab) {
        Intent intent = new Intent(context, HealthDataManageActivity.class);
        intent.putExtra("extra_contactdata", contactData);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data_manage);
        setToolBar(R.id.toolbar, true);
        // The contact's name goes into the title and its uid into every request URL.
        contactData = (ContactData) getIntent().getSerializableExtra("extra_contactdata");
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.health_data) + "(" + contactData.getName() + ")");
        ((TextView) findViewById(R.id.empty_view)).setText(R.string.empty_health_data);
        emptyViewLinear = findViewById(R.id.empty_view_linear);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<HealthDataRecord>(this, R.layout.listitem_health_data, records) {
            @Override
            protected void convert(ViewHolder holder, HealthDataRecord record, int position) {
                holder.setText(R.id.tv_time, record.getTime());
                if (currentTab == 0) {
                    // For example, high 120 and low 80 give "120/80 mmHg".
                    holder.setText(R.id.tv_value, record.getHigh() + "/" + record.getLow() + " mmHg");
                } else if (currentTab == 1) {
                    holder.setText(R.id.tv_value, record.getBs() + " mmol/L");
                } else {
                    holder.setText(R.id.tv_value, record.getHeartRate() + " 次/分");
                }
            }
        };
        recyclerView.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        for (String tab : TABS) {
            // Passing false adds each tab unselected, so no selection callback fires before the
            // listener is attached.
            tabLayout.addTab(tabLayout.newTab().setText(tab), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadRecords(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so tapping it does not reload the data.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting a tab after the listener is registered triggers the first load. No tab was
        // selected before, so even index 0 counts as a new selection and not as a reselect.
        tabLayout.getTabAt(getIntent().getIntExtra("tab", 0)).select();
    }

    private void loadRecords(final int tab) {
        String url;
        if (tab == 0) {
            // The blood pressure and blood sugar URLs use the {UserId} placeholder, while the
            // heart-rate URL uses {uid}; each replace must match its own template.
            url = Contants.APIURL.GET_DATAS_LISTALLBPS.getUrl().replace("{UserId}", contactData.getUid());
        } else if (tab == 1) {
            url = Contants.APIURL.GET_DATAS_LISTALLBSS.getUrl().replace("{UserId}", contactData.getUid());
        } else {
            url = Contants.APIURL.GET_DATAS_LISTALLHEARTRATE.getUrl().replace("{uid}", contactData.getUid());
        }
        // The paging placeholders are filled after the user id, on whichever template was chosen.
        url = url.replace("{Skip}", "0").replace("{Take}", TAKE + "");
        // The dialog is dismissed in both onError and onResponse.
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<HealthDataRecord>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<HealthDataRecord>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // On a non-OK response, the previous records and currentTab stay as they were
                    // and only the error message is shown.
                    currentTab = tab;
                    records.clear();
                    records.addAll(response.getRstData());
                    // The empty view is visible exactly when the fetched list has no items.
                    emptyViewLinear.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
}
