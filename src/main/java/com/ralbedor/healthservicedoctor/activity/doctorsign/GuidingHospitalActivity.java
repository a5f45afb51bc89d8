/*
 * Shows the caller's hospital list as one text row per hospital and returns the tapped hospital to
 * the caller. startForResult packs the list into the "data" extra, and onCreate reads it back and
 * feeds it to a CommonAdapter. A row click puts that same list element into the "guidhospital"
 * extra and finishes with RESULT_OK.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.GuidHospitalBean;

import java.util.ArrayList;

/**
 * 选择指导医院: 列出传入的上级医院, 点一行以 RESULT_OK 返回 "guidhospital".
 */
public class GuidingHospitalActivity extends BaseCompatActivity {

    public static void startForResult(Activity activity, ArrayList<GuidHospitalBean> hospitals, int requestCode) {
        Intent intent = new Intent(activity, GuidingHospitalActivity.class);
        // ArrayList is Serializable, so this call resolves to the Serializable putExtra overload;
        // onCreate reads the list back with getSerializableExtra under the same "data" key.
        intent.putExtra("data", hospitals);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_group);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择指导医院");
        // Declared final so the click listener below can index the same list that the adapter
        // displays.
        final ArrayList<GuidHospitalBean> hospitals = (ArrayList<GuidHospitalBean>) getIntent().getSerializableExtra("data");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter adapter = new CommonAdapter<GuidHospitalBean>(this, R.layout.listitem_single_textview, hospitals) {
            @Override
            protected void convert(ViewHolder holder, GuidHospitalBean bean, int position) {
                holder.setText(R.id.tv_single, bean.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // position is the adapter position, so it picks the element of hospitals drawn in
                // that row; the caller reads the result under "guidhospital".
                intent.putExtra("guidhospital", hospitals.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed, so they have no effect here.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
