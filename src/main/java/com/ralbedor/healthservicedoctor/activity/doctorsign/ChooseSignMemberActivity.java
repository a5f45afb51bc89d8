/*
 * Lists the members of one family and returns the member the user picks as a PersonalRecord
 * result. The FamilyRecord arrives as the "data" extra in onCreate, and initAdapterAndRecyleView
 * builds the list from its member list. A header wraps the list and shows the family phone, the
 * address and the name of the member flagged as head of household. Tapping a row's choose control
 * copies that member into a new PersonalRecord, sets it as the RESULT_OK result under
 * "personalRecord", and closes the screen.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.List;

/**
 * 选择签约居民
 */
public class ChooseSignMemberActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Read from the launching intent in onCreate, and used by initAdapterAndRecyleView for both
     * the rows and the header, so it must be set before that call.
     */
    private FamilyRecord familyRecord;

    /**
     * Sends familyRecord under the "data" key that onCreate reads back. FLAG_ACTIVITY_SINGLE_TOP
     * stops a second copy from stacking if this screen is already on top. The caller receives the
     * pick in onActivityResult under reqeustCode.
     */
    public static void startForResult(Activity activity, FamilyRecord familyRecord, int reqeustCode) {
        Intent intent = new Intent(activity, ChooseSignMemberActivity.class);
        intent.putExtra("data", familyRecord);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, reqeustCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sign_member);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("选择签约居民");
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra is used, so the record must have been put in as a Serializable
            // under the same "data" key.
            familyRecord = (FamilyRecord) intent.getSerializableExtra("data");
        }
        // Runs after ButterKnife.bind and after familyRecord is read, because it uses the bound
        // recyclerview and the record.
        initAdapterAndRecyleView();
    }


    private void initAdapterAndRecyleView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 6),
                this.getResources().getColor(R.color.color_gray_eeeeee)));
        // The adapter gets this same list instance, so each adapter position maps straight to a
        // family member.
        final List<FamilyRecord.FamilyMember> familyMemberList = familyRecord.getFamilyMemberList();
        CommonAdapter adapter = new CommonAdapter<FamilyRecord.FamilyMember>(ChooseSignMemberActivity.this, R.layout.listitem_sign_family_member, familyMemberList) {
            @Override
            protected void convert(ViewHolder holder, final FamilyRecord.FamilyMember familyMember, int position) {
                holder.setText(R.id.tv_name, familyMember.getXm());
                holder.setText(R.id.tv_idcard, IdcardUtils.checkTemporaryIDCard(familyMember.getZjhm()));
                holder.setText(R.id.tv_mobile, familyMember.getDhhm());
                holder.setText(R.id.tv_address1, familyMember.getJzdz());
                // Passes the member's zjlx code with ITEM_IDCARD_TYPE to getNameByNO and shows the
                // returned text instead of the raw code.
                holder.setText(R.id.tv_idcard_type, ItemChooseUtil.getInstance().getNameByNO(ItemChooseUtil.ItemType.ITEM_IDCARD_TYPE, familyMember.getZjlx()));
                holder.setText(R.id.tv_relationship, familyMember.getYhzgxmc());
                //选择成员
                LinearLayout llChooseMember = (LinearLayout) holder.getView(R.id.ll_chooseMember);
                // Each row shows the choose control, and its click listener below is the only
                // thing that returns a member.
                llChooseMember.setVisibility(View.VISIBLE);
                llChooseMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //用来适用于返回到签约界面
                        PersonalRecord personalRecord = new PersonalRecord();
                        // Only these seven fields are copied into the PersonalRecord; every other
                        // field keeps its default.
                        personalRecord.setXm(familyMember.getXm());
                        personalRecord.setZjlx(familyMember.getZjlx());
                        personalRecord.setZjhm(familyMember.getZjhm());
                        personalRecord.setJzdz(familyMember.getJzdz());
                        personalRecord.setDhhm(familyMember.getDhhm());
                        personalRecord.setGrdaid(familyMember.getGrdaid());
                        personalRecord.setLabels(familyMember.getLabels());
                        // The result goes back under "personalRecord" with RESULT_OK, and finish()
                        // then hands it to the caller's onActivityResult.
                        Intent returntIntent = new Intent();
                        returntIntent.putExtra("personalRecord", personalRecord);
                        ChooseSignMemberActivity.this.setResult(RESULT_OK, returntIntent);
                        finish();
                    }
                });
            }
        };
        // Whole-row taps do nothing and long presses are not consumed, so selection happens only
        // through ll_chooseMember.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //头部
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        // Inflated against the RecyclerView with attachToRoot false, so it takes its layout params
        // from the list without being added to it. The wrapper adds it.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.choose_sign_member_headview, recyclerview, false);
        TextView headViewtvName = (TextView) headView.findViewById(R.id.tv_name);
        TextView headViewtvFamilyMobile = (TextView) headView.findViewById(R.id.tv_family_mobile);
        TextView headViewtvAddress = (TextView) headView.findViewById(R.id.tv_address1);
        headViewtvFamilyMobile.setText(familyRecord.getJtdh());
        headViewtvAddress.setText(familyRecord.getFamilyAddress());
        // Leaves the name as the layout's default if no member has hzbs "1". If several do, the
        // last one in list order wins.
        for (FamilyRecord.FamilyMember fm : familyRecord.getFamilyMemberList()) {
            if ("1".equals(fm.getHzbs())) {
                headViewtvName.setText(fm.getXm());
            }
        }
        headerAndFooterWrapper.addHeaderView(headView);
        // The wrapper is installed rather than the inner adapter, so the header takes position 0
        // and the members follow it.
        recyclerview.setAdapter(headerAndFooterWrapper);
    }
}
