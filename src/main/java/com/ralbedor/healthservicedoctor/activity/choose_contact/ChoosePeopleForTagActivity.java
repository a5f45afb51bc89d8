/*
 * Lets the user pick contacts from a letter-indexed list and shows the picked ones as a horizontal
 * row of avatars above it. onCreate copies the app-wide contact list, builds the avatar adapter
 * and the sort adapter, and then marks the contacts passed in the intent as checked. Both views
 * share the same ContactData objects: the sort list shows each object's checked flag, and the
 * avatar row is backed by list_checked_people. Save either returns the picks to the caller or
 * opens CreateTagActivity, depending on the "resultCall" extra.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.CreateTagActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人标签选择
 */
public class ChoosePeopleForTagActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.llty_head)
    LinearLayout llty_head;


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.listView)
    ListView sortListView;
    //A-Z首字母弹框
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;

    /**
     * Built over list_checked_people, so adding to or removing from that list followed by
     * notifyDataSetChanged updates the avatar row; getDatas is read later to decide whether save
     * is enabled.
     */
    private CommonAdapter adapterChoosed;
    private MySortAdapter mySortAdapter;

    /**
     * Set from the "resultCall" extra in initCheckedPeopels; it decides whether save returns a
     * result or opens CreateTagActivity.
     */
    private boolean isFromResultCall = false;
    //通讯录所有联系人
    private ArrayList<ContactData> list_all_people = new ArrayList<>();
    //已经选择的人，显示在顶部
    private ArrayList<ContactData> list_checked_people = new ArrayList<>();

    /**
     * The picked list goes in as a Serializable extra and is read back with getSerializableExtra
     * in initCheckedPeopels; the "resultCall" flag makes save return the picks with setResult
     * instead of opening a new screen.
     */
    public static void startForResult(Activity context,ArrayList<ContactData> choosed_people,int requestCode){
        Intent intent = new Intent(context,ChoosePeopleForTagActivity.class);
        intent.putExtra("resultCall",true);
        intent.putExtra("choosed_people",choosed_people);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people_for_tag);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.choose_people);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("确定");
        // addAll copies references, so the ContactData objects are the same ones held in
        // MyApplication's list, and checked flags set here are set on those shared objects.
        list_all_people.addAll(MyApplication.getInstance().list_all_people);
        // Both adapters must exist before initCheckedPeopels, which calls notifyDataSetChanged on
        // each; running it earlier would dereference null adapters.
        initRecyclerViewAdapter();
        initSortAdapter();
        initCheckedPeopels();
    }

    /**选择的联系人列表*/
    private void initCheckedPeopels() {
        // Flags are cleared on the shared objects first, so that only the contacts passed in the
        // intent start out checked.
        list_checked_people.clear();
        for (ContactData bean : list_all_people) {
            bean.setChecked(false);
        }
        
        isFromResultCall = getIntent().getBooleanExtra("resultCall", false);
        List<ContactData> choosePeople = (List<ContactData>)getIntent().getSerializableExtra("choosed_people");
        // With no preselection the method returns before notifying; both adapters were created
        // just before and already show the cleared state.
        if (choosePeople == null || choosePeople.size() == 0)
            return;
        
        // Matches by uid and stores the object taken from list_all_people, not the passed copy, so
        // the click handler's remove finds the same object later. For example, if A and B are
        // passed but only A is in the full list, only A is checked and B is dropped.
        for (ContactData tmp : choosePeople) {
            for (ContactData bean : list_all_people) {
                if (bean.getUid().equals(tmp.getUid())) {
                    bean.setChecked(true);
                    list_checked_people.add(bean);
                    break;
                }
            }
        }
        
        adapterChoosed.notifyDataSetChanged();
        mySortAdapter.notifyDataSetChanged();
    }
    
    /**已经选中的联系人头像*/
    private void initRecyclerViewAdapter() {
        // The avatar row scrolls horizontally, and each item loads its head image from the
        // contact's im_guid.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapterChoosed = new CommonAdapter<ContactData>(this, R.layout.listitem_tag_people_small, list_checked_people) {
            @Override
            protected void convert(ViewHolder holder, ContactData d, int position) {
                holder.setHeadViewImage(R.id.iv_head, d.getIm_guid());
            }
        };
        mRecyclerView.setAdapter(adapterChoosed);
    }

    /**通讯录list*/
    private void initSortAdapter(){
        sideBar.setTextView(tv_dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no row exists for that letter, and in that
                // case the list is not moved.
                int position = mySortAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    sortListView.setSelection(position);
                }
            }
        });

        mySortAdapter = new MySortAdapter(this,list_all_people,2);
        sortListView.setAdapter(mySortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ContactData bean = (ContactData) mySortAdapter.getItem(position);
                // checked holds the state before the toggle, so a contact that was checked is
                // removed from the avatar row, and an unchecked one is appended to its end.
                boolean checked = bean.isChecked();
                bean.setChecked(!checked);
                mySortAdapter.notifyDataSetChanged();

                if(checked){
                    list_checked_people.remove(bean);
                }else{
                    list_checked_people.add(bean);
                }

                adapterChoosed.notifyDataSetChanged();
                // Scrolls to the last avatar so that a newly added pick is visible.
                mRecyclerView.scrollToPosition(adapterChoosed.getItemCount()-1);
                // Save is disabled when the avatar row is empty, so a tag cannot be confirmed with
                // no members; it becomes enabled again after the next pick.
                if (adapterChoosed.getDatas().size() <= 0) {
                    tvSave.setEnabled(false);
                } else {
                    tvSave.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_save:
                // In result mode, the picks go back under "add_people" with RESULT_OK; otherwise
                // they are handed to CreateTagActivity. The screen finishes in both cases.
                if (isFromResultCall){
                    Intent intent = new Intent();
                    intent.putExtra("add_people",list_checked_people);
                    setResult(RESULT_OK,intent);
                }else {
                    CreateTagActivity.start(this,list_checked_people);
                }
                finish();
                break;
        }
    }
}
