/*
 * Lets the user check contacts that have an IM id, either to create a discussion group or to add
 * members to an existing team; the "choose_people" extra picks the mode. onCreate sets up the sort
 * adapter over list_all_people, and then parseIntent fills that list from the app-wide contacts.
 * In add-member mode it also asynchronously drops people who are already in the team.
 * cacheDataList keeps every selectable contact while list_all_people holds what is shown, and
 * search, cancel and clearing the search text refill the shown list from the cache. Checked flags
 * live on the shared ContactData objects, so they survive filtering, and save collects them from
 * the cache.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.group.MyTeamListActivity;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;
import com.netease.nim.demo.team.TeamCreateHelper;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class ChoosePeopleForTeamActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SearchEditText.OnSearchClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_chooseAll)
    TextView tv_chooseAll;
    @BindView(R.id.listView)
    ListView listView;
    //A-Z首字母弹框
    @BindView(R.id.dialog)
    TextView dialog;
    //a-z快速滚动选择
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;

    private MySortAdapter mySortAdapter;

    //通讯录所有联系人
    private ArrayList<ContactData> list_all_people = new ArrayList<>();
    //选择的联系人
    private ArrayList<ContactData> list_checked_people = new ArrayList<>();
    //关键字搜索结果集合
    private ArrayList<ContactData> searchResultList = new ArrayList<>();
    //通讯录缓存数据 所有可选联系人
    private ArrayList<ContactData> cacheDataList = new ArrayList<>();
    /**
     * Read from the "data" extra; only startForResult sets it, so it is null when the screen is
     * opened through start.
     */
    private String teamId;
    /**
     * Replaced in parseIntent by the "choose_people" extra and compared there and in onClick
     * against Contants.EXTRA_CREATE_TEAM and Contants.EXTRA_ADD_MEMBER.
     */
    private String chooseType="";

    /**
     * Points at the current screen from onCreate until onDestroy; it is null while no instance
     * exists.
     */
    public static ChoosePeopleForTeamActivity instance;

    /*选择从发起群聊页面和添加新成员进入页面的回调*/
    public static void startForResult(Activity activity, String teamId, String chooseType, int requestCode) {
        Intent intent = new Intent(activity, ChoosePeopleForTeamActivity.class);
        intent.putExtra("data", teamId);
        intent.putExtra("choose_people", chooseType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }
    /*按选择类型进入页面*/
    public static void start(Activity activity, String chooseType) {
        Intent intent = new Intent(activity, ChoosePeopleForTeamActivity.class);
        intent.putExtra("choose_people", chooseType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people_for_team);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.message_team_member);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("确定");
        et_searchText.setOnSearchClickListener(this);
        // instance is set before the lists are filled. initSortAdapter must run before
        // parseIntent, because parseIntent calls notifyDataSetChanged on mySortAdapter.
        instance = this;
        initSortAdapter();
        parseIntent();
    }

    private void parseIntent(){
        list_all_people.clear();
        chooseType=getIntent().getStringExtra("choose_people");
        teamId=getIntent().getStringExtra("data");

        List<ContactData> all_list=MyApplication.getInstance().list_all_people;
        // Contacts without an im_guid are skipped because save builds its account list from
        // im_guid; kept contacts have their shared checked flag reset.
        for(ContactData bean:all_list){//去掉im_guid为空数据
            if(!TextUtils.isEmpty(bean.getIm_guid())){
                bean.setChecked(false);
                list_all_people.add(bean);
            }
        }

        // In create mode, every listed contact is selectable right away; in add-member mode,
        // requestMembers fills the cache and filters it once the team members arrive.
        if(chooseType.equals(Contants.EXTRA_CREATE_TEAM)){
            //创建讨论组的时候数据 所有联系人中都没有选择
            cacheDataList.clear();
            cacheDataList.addAll(list_all_people);
            mySortAdapter.notifyDataSetChanged();
        }else if(chooseType.equals(Contants.EXTRA_ADD_MEMBER)){
            //添加讨论组成员的时候 联系人列表去掉已在讨论组中的成员
            requestMembers();
        }
    }


    /**
     * Asynchronous. cacheDataList holds every contact until it returns, and team members are then
     * removed from it and from the shown list. On failure or an empty member list, nothing is
     * filtered. Removal iterates a copy, so both lists can shrink during the loop.
     */
    private void requestMembers() {
        cacheDataList.clear();
        cacheDataList.addAll(list_all_people);
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                if (success && result != null && !result.isEmpty()) {
                    //去掉已在群里的成员
                    ArrayList<ContactData> list=new ArrayList<>();
                    list.addAll(cacheDataList);
                    for (TeamMember m : result) {
                        for(ContactData  data:list){
                            // A team member's account is compared with the contact's im_guid, and
                            // break stops after the first match, so each member removes at most
                            // one contact. For example, members x and y with contacts x and z
                            // leave only z.
                            if(m.getAccount().equals(data.getIm_guid())){
                                list_all_people.remove(data);
                                cacheDataList.remove(data);
                                break;
                            }
                        }
                    }
                    mySortAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initSortAdapter(){
        sidebar.setTextView(dialog);
        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mySortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        // Search and cancel refill this same list object in place and then notify, so the adapter
        // always reads the current contents of list_all_people.
        mySortAdapter = new MySortAdapter(this, list_all_people, 2);
        listView.setAdapter(mySortAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    private void searchProcess(String searchText) {
        searchResultList.clear();
        // The byte count differs from the character count when the text contains non-ASCII
        // characters. For example, one Chinese character is 3 bytes in UTF-8, so "王" gives 3
        // versus 1 and uses a substring match on the name; "abc" gives 3 versus 3 and uses prefix
        // matching.
        if(searchText.getBytes().length != searchText.length()){
            //字节数与长度不一致，说明为中文 按中文搜索
            for(ContactData bean:cacheDataList){
                if(bean.getName().contains(searchText)){
                    searchResultList.add(bean);
                }
            }
        }else{
            //数字、字符 英文 全/简拼 
            for(ContactData bean:cacheDataList){
                // Each contact is tested with a case-insensitive prefix match against the name,
                // then getAllAlpha, and then the pinyin with spaces removed. For example, a pinyin
                // value of "Zhang San" becomes "zhangsan", so typing "zhangs" matches.
                String pinyin=bean.getPinyin();
                String pinyin_all=bean.getAllAlpha();
                pinyin=pinyin.replace(" ","").toLowerCase();
                if(bean.getName().toLowerCase().startsWith(searchText.toLowerCase())){
                    searchResultList.add(bean);
                }else if(pinyin_all.toLowerCase().startsWith(searchText.toLowerCase())){
                    searchResultList.add(bean);
                }else if(pinyin.startsWith(searchText.toLowerCase())){
                    searchResultList.add(bean);
                }
            }
        }
        
        // Results replace the shown list, while cacheDataList is left untouched, so clearing the
        // search can restore every contact.
        list_all_people.clear();
        list_all_people.addAll(searchResultList);
        mySortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.listView:
                // A row tap toggles only that contact, because isCheck_all is false and the index
                // is not -1.
                setCheckBoxChecked(false,position);
                break;
        }
    }

    /**
     * When isCheck_all is true or the index is -1, every shown contact is set to isCheck_all.
     * Otherwise the tapped contact is toggled and the checked shown contacts are counted. With 3
     * shown and 2 checked after a tap, save reads "确定(2)" and the toggle reads "全选"; with all 3
     * checked it reads "不选".
     */
    private void setCheckBoxChecked(boolean isCheck_all,int index ){
        int checknumber=0;
        if(isCheck_all||index==-1){
            for (ContactData bean : list_all_people) {
                bean.setChecked(isCheck_all);
                // The count becomes the list size when all are checked and 0 when all are cleared;
                // for an empty list the loop never runs and the count stays 0.
                checknumber=isCheck_all?list_all_people.size():0;
            }
        }else{
            ContactData bean = (ContactData) mySortAdapter.getItem(index);
            boolean checked = bean.isChecked();
            bean.setChecked(!checked);

            // Only the shown contacts are counted, so during a search the label reflects the
            // filtered rows, not every checked contact in the cache.
            for (ContactData data : list_all_people) {
                if(data.isChecked()){
                    checknumber++;
                }
            }
            tv_chooseAll.setText(checknumber==list_all_people.size()? "不选":"全选");
        }

        tvSave.setText(checknumber == 0 ? "确定" : "确定("+checknumber+")");
        mySortAdapter.notifyDataSetChanged();
    }

    /**
     * Collects from all cached contacts, so checked contacts hidden by a search are included.
     */
    private void updateChooseList() {
        list_checked_people.clear();
        for(ContactData bean:cacheDataList){
            if(bean.isChecked()){
                list_checked_people.add(bean);
            }
        }
    }

    @OnClick({R.id.tv_save, R.id.tv_chooseAll, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The checked list is rebuilt from the cache, and accounts holds each pick's
                // im_guid in that order.
                updateChooseList();

                ArrayList<String> accounts = new ArrayList<>();
                for (ContactData bean : list_checked_people) {
                    accounts.add(bean.getIm_guid());
                }

                // 创建讨论组
                if (chooseType.equals(Contants.EXTRA_CREATE_TEAM)) {
                    // In create mode, the group is created with the name held in
                    // MyTeamListActivity.teamName, and this screen does not finish here.
                    TeamCreateHelper.createAdvancedTeam(ChoosePeopleForTeamActivity.this, MyTeamListActivity.teamName, accounts);
                } else if (chooseType.equals(Contants.EXTRA_ADD_MEMBER)) {
                    // In add-member mode, an empty selection shows a toast and leaves the screen
                    // open without setting a result.
                    if(list_checked_people.size()<1){
                        ToastUtil.showShortToast("选择的联系人少于1人");
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("RESULT_DATA", accounts);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_chooseAll:
                // The toggle's own label decides the direction; the select-all branch of
                // setCheckBoxChecked does not touch tv_chooseAll, so the label is flipped here.
                if(tv_chooseAll.getText().equals("全选")){
                    setCheckBoxChecked(true,-1);
                    tv_chooseAll.setText("不选");
                }else{
                    setCheckBoxChecked(false,-1);
                    tv_chooseAll.setText("全选");
                }
                break;
            case R.id.tv_cancel:
                // Cancel hides itself, restores every cached contact to the list, hides the
                // keyboard and resets the search box.
                tvCancel.setVisibility(View.GONE);
                searchResultList.clear();
                list_all_people.clear();
                list_all_people.addAll(cacheDataList);
                mySortAdapter.notifyDataSetChanged();
                //清空后 重新显示
                SystemUtils.hideSoftInputFromWindow(et_searchText,this);
                et_searchText.setDefault();
                break;
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The keyboard is hidden on any change in the list's scroll state, such as when the user
        // starts dragging the list.
        hideSoftInput();
    }

    @Override
    public void onBackPressed() {
        // Back always ends the screen with RESULT_CANCELED and an empty intent, so a caller using
        // startForResult gets no accounts.
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void beforeTextChanged(String curSTR) {

    }

    @Override
    public void onTextChanged(String str) {

    }

    @Override
    public void afterTextChanged(String afterString) {
        // The emptiness test is made before trimming. For example, text of two spaces passes it
        // and reaches searchProcess as "". In that call, the byte and character counts are both 0,
        // and startsWith("") is true, so every cached contact is listed.
        if (!TextUtils.isEmpty(afterString)) {
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(afterString.trim());
        } else {
            searchResultList.clear();
            list_all_people.clear();
            //清空后 重新显示
            list_all_people.addAll(cacheDataList);
            mySortAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void viewClick() {
        // Shows the cancel button if it is not already visible; otherwise it does nothing.
        if (tvCancel.getVisibility() != View.VISIBLE) {
            tvCancel.setVisibility(View.VISIBLE);
        }
    }
}
