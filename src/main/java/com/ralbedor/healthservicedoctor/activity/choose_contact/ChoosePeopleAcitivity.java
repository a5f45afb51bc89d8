/*
 * Lists a copy of MyApplication's list_all_people and lets the user pick one resident. The two
 * launch modes are told apart by EXTRA_TARGET. startForResult leaves it unset, so choose returns
 * RESULT_OK with the extra "contactData". start stores a class name, so choose opens that activity
 * with the extra "extra_contactdata". In both modes the chooser finishes after a pick.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;

/**
 * 从联系人中选择一个居民: startForResult 返回 extra "contactData"; start 以 extra "extra_contactdata" 打开指定的页面
 */
public class ChoosePeopleAcitivity extends BaseCompatActivity {
    /**
     * When present, this marks forward mode. Its absence means the caller expects a result.
     */
    private static final String EXTRA_TARGET = "target_class";

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChoosePeopleAcitivity.class), requestCode);
    }

    /**
     * targetClassName must be a full class name inside this app, since choose resolves it against
     * this package with setClassName.
     */
    public static void start(Activity activity, String targetClassName) {
        Intent intent = new Intent(activity, ChoosePeopleAcitivity.class);
        intent.putExtra(EXTRA_TARGET, targetClassName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择居民");
        // A copy of the shared list, so the adapter and the click positions stay consistent while
        // this screen is open.
        final ArrayList<ContactData> people = new ArrayList<>(MyApplication.getInstance().list_all_people);
        ((TextView) findViewById(R.id.empty_view)).setText(R.string.empty_choose_people);
        // The empty view is set once. The list is not refreshed afterwards.
        findViewById(R.id.empty_view_linear).setVisibility(people.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<ContactData> adapter = new CommonAdapter<ContactData>(this, R.layout.listitem_choose_people, people) {
            @Override
            protected void convert(ViewHolder holder, ContactData contactData, int position) {
                holder.setHeadViewImage(R.id.iv_head, contactData.getIm_guid());
                holder.setText(R.id.tv_name, contactData.getName());
                holder.setText(R.id.tv_idcard, contactData.getIdCard());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same copy the adapter shows, so it always names the row
                // that was tapped.
                choose(people.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void choose(ContactData contactData) {
        String target = getIntent().getStringExtra(EXTRA_TARGET);
        // With no target the person goes back to the caller. Leaving with back instead delivers no
        // RESULT_OK.
        if (target == null) {
            setResult(RESULT_OK, new Intent().putExtra("contactData", contactData));
        } else {
            Intent intent = new Intent();
            intent.setClassName(this, target);
            intent.putExtra("extra_contactdata", contactData);
            startActivity(intent);
        }
        // Finishes in both modes. In forward mode the chosen screen takes this activity's place in
        // the back stack.
        finish();
    }
}
