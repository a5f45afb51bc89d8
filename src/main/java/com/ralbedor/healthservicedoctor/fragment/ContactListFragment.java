/*
 * Shows the contact book as a list sorted by pinyin, with a letter side bar for jumping, a fixed
 * header for group chat and mass messaging, and an in-place search. Contacts arrive through
 * MyContactManager's callback once onActivityCreated registers it. initPeopleData computes each
 * contact's pinyin fields, sorts the list, and copies it to the application-wide list and to
 * cacheDataList. The adapter keeps a reference to adapterDataList, so search and cancel refill
 * that list from searchResultList or cacheDataList and then notify the adapter. The callback and a
 * user-info observer are both removed in onDestroy.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.group.MyTeamListActivity;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.utils.pinyin.ContactPinyinComparator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 通讯录列表
 */

public class ContactListFragment extends Fragment implements MyContactManager.ContactsCallback, SearchEditText.OnSearchClickListener, View.OnClickListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.listView)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;

    private String mParam1;
    private String mParam2;

    /**
     * Header view added above the contacts; it takes list position 0, which the item click and
     * side bar code allow for.
     */
    private View rlty_head;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    /**
     * Holds adapterDataList by reference, so any change to that list appears after
     * notifyDataSetChanged.
     */
    private MySortAdapter adapter;
    private MyApplication myApplication;

    /**
     * <p>
     *   全部的通信录数据
     *   搜索结果存放集合
     *   缓存全部通信录数据，用于搜索没有结果后恢复部分通信录数据显示
     * </p>
     */
    private ArrayList<ContactData> adapterDataList = new ArrayList<>();
    private ArrayList<ContactData> searchResultList =  new ArrayList<>();
    private ArrayList<ContactData> cacheDataList = new ArrayList<>();

    /**
     * Used in initPeopleData to derive, from each name, its pinyin, its sort letter and its
     * all-initials string.
     */
    private CharacterParser characterParser;
    private ContactPinyinComparator pinyinComparator;

    /**
     * <p>
     *   防止多个地方异步回调该方法，造成数据混乱
     * </p>
     */
    private boolean isCanLoadContacts = true;

    public static ContactListFragment newInstance(String param1, String param2) {
        ContactListFragment fragment = new ContactListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        myApplication = MyApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        ButterKnife.bind(this,view);
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取通讯录数据
        MyContactManager.getInstance().addContactsCallback(this);
        registerUserInfoObserver();
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ContactPinyinComparator();

        // 设置监听
        et_searchText.setOnSearchClickListener(this);
        tv_cancel.setOnClickListener(this);

        sideBar.setTextView(tv_dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // 列表头 (群聊、群发消息) 占了前面的位置
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            }
        });

        // 加载headView
        AddHeadView();

        // 载入数据
        adapter = new MySortAdapter(getActivity(), adapterDataList);
        // The header is added before the adapter is set, since older Android versions accept
        // header views only before setAdapter.
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the single header as 0, so subtracting one gives the
                // adapter index; tapping the first contact gives position 1 and item 0.
                ContactData data = (ContactData) adapter.getItem(position - 1);
                ContactDetailDataActivity.start(getActivity(), data);
            }
        });
    }

    /**
     * Inflates the header with the list as parent but not attached, so it gets list layout params;
     * both header rows send their clicks to onClick.
     */
    private void AddHeadView() {
        rlty_head = LayoutInflater.from(getActivity()).inflate(R.layout.contact_list_headview, sortListView, false);
        RelativeLayout rl_group = (RelativeLayout) rlty_head.findViewById(R.id.rlty_group);
        RelativeLayout rl_mass = (RelativeLayout) rlty_head.findViewById(R.id.rlty_mass);
        rl_group.setOnClickListener(this);
        rl_mass.setOnClickListener(this);
        sortListView.addHeaderView(rlty_head);
    }

    @Override
    public void contactsDataBack(int code, List<ContactData> readyListData) {
        // Only code 0 with a non-null list is loaded; other codes, and calls that arrive while
        // isCanLoadContacts is false, are ignored.
        if(code == 0){
            if(readyListData != null && isCanLoadContacts) {
                initPeopleData(readyListData);
            }
        }
    }

    private void initPeopleData(List<ContactData> readyListData) {
        // Cleared for the whole load and set back at the end, so contactsDataBack skips any call
        // that comes in meanwhile.
        isCanLoadContacts = false;
        adapterDataList.clear();
        adapterDataList.addAll(readyListData);

        // 数据加载的耗时过程
        Log.i("contacts_process", "size="+adapterDataList.size()+"  start time="+new Date());
        // Each contact gets its pinyin, the sort letter taken from it and the all-initials string;
        // the comparator and searchProcess read these fields, so this pass has to come before
        // sorting and searching.
        for (ContactData people : adapterDataList){
            // 拼音、首字母及全部首字母
            String selling = characterParser.getSelling(people.getName());
            String sortString = characterParser.getAlpha(selling);
            String allAlpha = characterParser.getAllAlpha(selling);
            people.setSortLetters(sortString);
            people.setAllAlpha(allAlpha);
            people.setPinyin(selling);
        }
        Log.i("contacts_process", "end time="+new Date());
        // Sorts adapterDataList in place, and the copies made below keep this order.
        Collections.sort(adapterDataList, pinyinComparator);

        /**
         * <p>
         *   myApplication保存全部通讯录成员数据
         *   后续其它页面需要使用
         * </p>
         */
        myApplication.list_all_people.clear();
        myApplication.list_all_people.addAll(adapterDataList);

        //cacheDataList保存全部通讯录成员数据
        cacheDataList.clear();
        // cacheDataList is what search and cancel read from, so it keeps the full sorted set
        // whatever the list is currently showing.
        cacheDataList.addAll(adapterDataList);

        adapter.notifyDataSetChanged();
        Log.i("contacts_process", "show time="+new Date());

        isCanLoadContacts = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlty_group:
                //群聊
                MyTeamListActivity.start(getActivity(), 131074);
                break;
            case R.id.rlty_mass:
                //群发消息
                MessageGroupSendActivity.startActivity(getActivity());
                break;
            case R.id.tv_cancel:
                // Cancel hides itself, restores the full cached list, hides the keyboard and
                // resets the search box.
                tv_cancel.setVisibility(View.GONE);
                searchResultList.clear();
                adapterDataList.clear();
                adapterDataList.addAll(cacheDataList);
                adapter.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, getActivity());
                et_searchText.setDefault();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void afterTextChanged(String str) {
        // A whitespace-only string is not empty here but trims to "". That empty keyword has equal
        // byte and char counts, and startsWith("") is true, so every contact matches.
        if (!TextUtils.isEmpty(str)) {
            tv_cancel.setVisibility(View.VISIBLE);
            searchProcess(str.trim());
        } else {
            //显示全部
            searchResultList.clear();
            adapterDataList.clear();
            adapterDataList.addAll(cacheDataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(String str) {

    }

    @Override
    public void onTextChanged(String str) {

    }

    @Override
    public void viewClick() {
        // Clicking the search box shows the cancel button even before any text is typed.
        if(tv_cancel.getVisibility()!=View.VISIBLE){
            tv_cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <p>
     *   检测搜索关键字不具备明显特征
     *   eg：遍历判断联系人的姓名中是否包含搜索关键字
     * </p>
     * <p>
     *   检测搜索关键字具备明显特征
     *   eg：搜索关键字可能全部为字母或数字
     * </p>
     * @param keyword 关键字
     */
    private void searchProcess(String keyword) {
        Log.i("contacts_process", "search start"+new Date().getTime());
        searchResultList.clear();
        //判断输入关键字是纯英文还是中文
        if(keyword.getBytes().length != keyword.length()){
            //中文
            for(ContactData data : cacheDataList){
                String name = data.getName();
                /**
                 * 判断联系人的姓名中是否包含关键字
                 * contains中的变量要区分大小写
                 */
                if(name.contains(keyword)){
                    searchResultList.add(data);
                }
            }
        }
        else{
            //英文字母
            for(ContactData data : cacheDataList){
                String name = data.getName();
                String pinyin = data.getPinyin();
                String allAlpha = data.getAllAlpha();
                // Spaces are removed, so a pinyin such as "zhang san" becomes "zhangsan" and the
                // keyword "zhangs" matches across syllables.
                String pinyinReplace = pinyin.replace(" ","").toLowerCase();
                /**
                 * 判断联系人的姓名或拼音是否以搜索关键字开始
                 * 比较前统一转为小写
                 */
                if(name.toLowerCase().startsWith(keyword.toLowerCase())){
                    searchResultList.add(data);
                }
                else if(allAlpha.toLowerCase().startsWith(keyword.toLowerCase())){
                    searchResultList.add(data);
                }
                else if(pinyinReplace.startsWith(keyword.toLowerCase())){
                    searchResultList.add(data);
                }
            }
        }
        Log.i("contacts_process", "search end"+new Date().getTime());
        // Results always replace the shown rows, so a search with no hits shows an empty list
        // until the text is cleared or cancel is pressed.
        adapterDataList.clear();
        adapterDataList.addAll(searchResultList);
        adapter.notifyDataSetChanged();
    }

    // 注册用户信息观察者
    private void registerUserInfoObserver() {
        // The observer is created once and reused, so register and unregister act on the same
        // instance; any user-info change redraws the whole list.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    /**
     * 资源释放
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated, together with the observer removal
        // that follows.
        MyContactManager.getInstance().removeContactsCallback(this);
        unregisterUserInfoObserver();
    }
}
