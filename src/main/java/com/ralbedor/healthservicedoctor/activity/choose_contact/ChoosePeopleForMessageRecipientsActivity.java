/*
 * Lets the user pick message recipients from the app-wide contact list, one by one or by whole tag
 * groups, and returns the picked contacts to the calling fragment. Contacts without an IM guid are
 * dropped up front. cacheDataList keeps the full filtered list, while list_all_people is the list
 * actually shown and is swapped for search results and back. Clicks on either list change the
 * checked flags on ContactData and TagData. After that, updatePeopleCheckState and
 * UpdateTagCheckState rebuild list_checked_people, the tag states, the "全部" tag and the
 * save-button count. onCreate must build both adapters before the tag data and the preselection,
 * since those steps notify the adapters.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;
import com.ralbedor.healthservicedoctor.widget.popwindow.PeopleTag;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChoosePeopleForMessageRecipientsActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener, SearchEditText.OnSearchClickListener {

    /**
     * Tag chips; after initTagData, index 0 is the "全部" entry that the rest of the code reads as
     * the select-all tag.
     */
    private ArrayList<TagData> list_tag = new ArrayList<>();
    /**
     * The contact list currently shown and backing adapterPeople; it holds either the full cache
     * or the latest search results, so click positions and sidebar positions index into it.
     */
    private ArrayList<ContactData> list_all_people = new ArrayList<>();

    private CommonAdapter adapterTag;
    private CommonAdapter adapterPeople;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.recyclerview_tag)
    RecyclerView mRecyclerview_Tag;
    @BindView(R.id.recyclerview_contacts)
    RecyclerView mRecyclerview_contacts;
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;

    //搜索结果List
    private ArrayList<ContactData> searchResultList = new ArrayList<>();
    //所有联系人的缓存List
    private ArrayList<ContactData> cacheDataList = new ArrayList<>();
    private MyApplication myApplication;
    /**
     * May contain contacts hidden by a search, and it is exactly what gets returned on save.
     */
    private ArrayList<ContactData> list_checked_people = new ArrayList<>();//用户记录被选择人的集合

    /**
     * Starts the picker so the result arrives in the fragment's onActivityResult; the passed list
     * is matched by uid in initChoosedPeopels to preselect contacts.
     */
    public static void fragmentStartForResult(Fragment fragment, ArrayList<ContactData> choosed_people, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ChoosePeopleForMessageRecipientsActivity.class);
        intent.putExtra("choosed_people", choosed_people);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people_for_message_recipients);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Order matters: initTagData and initChoosedPeopels call notifyDataSetChanged on
        // adapterTag and adapterPeople, so both adapters must exist first, and the preselection
        // needs list_tag filled to compute tag states.
        initView();
        initTagAdapter();
        initPeopleAdapter();
        initTagData();
        initChoosedPeopels();
    }

    private void initView() {
        toolbarTitle.setText(R.string.message_recipient);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("确定");
        myApplication = MyApplication.getInstance();
        et_searchText.setOnSearchClickListener(this);
        // Only contacts with a non-empty IM guid are offered; a preselected contact outside this
        // set finds no match in initChoosedPeopels and is not kept.
        list_all_people.clear();
        for (ContactData contactData : myApplication.list_all_people) {
            if (!TextUtils.isEmpty(contactData.getIm_guid()))
                list_all_people.add(contactData);
        }

        cacheDataList.clear();
        cacheDataList.addAll(list_all_people);
    }

    /**
     * Index 0 is always the "全部" tag, followed by one tag per app-wide tag name, all unchecked
     * until initChoosedPeopels recomputes them.
     */
    private void initTagData() {
        list_tag.clear();
        TagData tag = new TagData();
        tag.setTagName("全部");
        tag.setChecked(false);
        list_tag.add(tag);
        for (String str : myApplication.list_all_tags) {
            tag = new TagData();
            tag.setTagName(str);
            tag.setChecked(false);
            list_tag.add(tag);
        }
        adapterTag.notifyDataSetChanged();
    }

    private void initChoosedPeopels(){
        list_checked_people.clear();
        //首先重置所有人的状态为未选择,用作矫正,避免出现问题
        for (ContactData contactData : list_all_people) {
            contactData.setChecked(false);
        }
        // Each passed contact is matched by uid to the first contact of the filtered list;
        // unmatched entries are skipped, and a uid passed twice is added twice.
        List<ContactData> listExtra = (List<ContactData>) getIntent().getSerializableExtra("choosed_people");
        if (listExtra==null||listExtra.size()==0)return;
        //获取到上一个页面传递过来的所有选择人员之集合listExtra,遍历listExtra及所有联系人集合list_all_people来判定已选择人是谁,并将已选择人放入list_checked_people
        for (ContactData contactData1 : listExtra) {
            for (ContactData contactData2 : list_all_people) {
                //联系人集合和传递过来的已选择人集合对比,相等则放入已选择集合list_checked_people,并将联系人状态改为已选择
                if (contactData2.getUid().equals(contactData1.getUid())){
                    contactData2.setChecked(true);
                    list_checked_people.add(contactData2);
                    break;
                }
            }
        }

        // false makes UpdateTagCheckState derive every tag's state from the preselected contacts.
        UpdateTagCheckState(false);
    }

    private void initTagAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview_Tag.setLayoutManager(manager);
        // Transparent 10dp gaps between tag chips, with none drawn after the last chip.
        RecycleViewDivider divider = new RecycleViewDivider(LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(this, 10), getResources().getColor(R.color.transparent));
        divider.setDrawLastLine(false);
        mRecyclerview_Tag.addItemDecoration(divider);
        adapterTag = new CommonAdapter<TagData>(this, R.layout.listitem_tag, list_tag) {

            // 5dp in pixels, rounded to the nearest integer by adding 0.5 before truncation; e.g.
            // 12.5px at density 2.5 becomes 13.
            private int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) + 0.5f);
            @Override
            protected void convert(ViewHolder holder, TagData tagData, int position) {
                holder.setText(R.id.tv_tagName, tagData.getTagName());
                View itemView = holder.getView(R.id.llty_tag);
                itemView.setBackgroundResource(tagData.isChecked ? R.drawable.tag_checked : R.drawable.tag_unchecked);
                // Padding is reapplied after the background because setting a background drawable
                // can replace the view's padding with the drawable's own.
                itemView.setPadding(padding, padding, padding, padding);
            }
        };
        adapterTag.setOnItemClickListener(this);
        mRecyclerview_Tag.setAdapter(adapterTag);
    }

    private void initPeopleAdapter() {
        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first char of the letter the sidebar reports is used to find the first
                // row of that group in the shown list.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerview_contacts.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerview_contacts.getLayoutManager();
                    // scrollToPosition alone only brings the row into view; the offset call pins
                    // it to the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        adapterPeople = new CommonAdapter<ContactData>(this, R.layout.listitem_choose_message_recipients, list_all_people) {
            @Override
            protected void convert(final ViewHolder holder, final ContactData contactData, int position) {
                // A group header is shown on the first row and wherever the sort letters differ
                // from the previous row; e.g. rows A, A, B get headers at positions 0 and 2.
                if (position == 0) {
                    holder.setVisibleOrGone(R.id.rlty_group_name, true);
                    holder.setText(R.id.tv_group_name, contactData.getSortLetters());
                } else if (list_all_people.get(position).getSortLetters() != null && !list_all_people.get(position).getSortLetters().equals(list_all_people.get(position - 1).getSortLetters())) {
                    holder.setVisibleOrGone(R.id.rlty_group_name, true);
                    holder.setText(R.id.tv_group_name, contactData.getSortLetters());
                } else {
                    holder.setVisibleOrGone(R.id.rlty_group_name, false);
                }
                holder.setChecked(R.id.ch_state, contactData.isChecked());
                holder.setText(R.id.tv_name, contactData.getName());
                holder.setOnClickListener(R.id.iv_right_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag popup opens only for a contact with at least one tag, and only
                        // when the row's context is an Activity.
                        if (contactData.getTags() != null && contactData.getTags().size() != 0) {
                            if (holder.getContext() instanceof Activity) {
                                PeopleTag peopleTag = new PeopleTag((Activity) holder.getContext(), contactData);
                                peopleTag.showAtLocation(v, Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                });

                LinearLayout tagLayout = (LinearLayout) holder.getView(R.id.llty_tag);
                // Rows are recycled, so old tag labels are cleared before the early return for
                // untagged contacts; otherwise a previous contact's tags would stay visible.
                tagLayout.removeAllViews();
                List<String> tags = contactData.getTags();
                if (tags == null || tags.size() == 0) return;
                int lMargin = DensityUtil.dip2px(holder.getContext(), 10);
                int vMargin = DensityUtil.dip2px(holder.getContext(), 3);
                // At most the first two tags are shown; e.g. a contact with three tags gets two
                // labels.
                int displayCount = tags.size() > 2 ? 2 : tags.size();
                for (int i = 0; i < displayCount; i++) {
                    TextView textView = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.text_flag, null);
                    textView.setText(tags.get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = lMargin;
                    params.topMargin = vMargin;
                    params.bottomMargin = vMargin;
                    textView.setLayoutParams(params);
                    tagLayout.addView(textView);
                }
            }
        };
        // Both adapters share this listener; onItemClick tells them apart by the clicked view's
        // id.
        adapterPeople.setOnItemClickListener(this);
        mRecyclerview_contacts.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview_contacts.setAdapter(adapterPeople);
    }

    /**
     * With isNeedNotify false, each tag's state is first recomputed from the contacts; with true,
     * the tag states set by a tag click are kept. In both cases it then sets the "全部" tag,
     * refreshes the save label and redraws both lists.
     */
    private void UpdateTagCheckState(boolean isNeedNotify){
        if (!isNeedNotify){
            //更新标签状态
            for (TagData tagData : list_tag) {
                // A tag starts checked and is unchecked as soon as one contact carrying it is
                // unchecked; e.g. a tag held by one checked and one unchecked contact ends
                // unchecked. A tag that no contact carries stays checked. Index 0 is also set here
                // but is overwritten below.
                tagData.setChecked(true);
            }
            for (TagData tagData : list_tag) {
                for (ContactData contactData : cacheDataList) {
                    if (contactData.getTags().contains(tagData.getTagName())){
                        if (!contactData.isChecked()){
                            tagData.setChecked(false);
                            break;
                        }
                    }
                }
            }
        }

        TagData tagData = list_tag.get(0);//标签数据的第一项,用作 全部 ,当其它某个标签未选中的时候本标签为未选中状态
        // A visible cancel button marks search mode, where list_all_people holds only results, so
        // the full cache size is compared instead.
        if (tv_cancel.getVisibility()==View.VISIBLE){
            //说明处于搜索界面
            if (list_checked_people.size() == cacheDataList.size()) {
                tagData.setChecked(true);
            } else {
                tagData.setChecked(false);
            }
        }else{
            if (list_checked_people.size()==list_all_people.size()){
                tagData.setChecked(true);
            } else {
                tagData.setChecked(false);
            }
        }

        // E.g. three checked contacts give the label 确定(3人).
        if (list_checked_people.size()==0)
            tvSave.setText("确定");
        else
            tvSave.setText("确定" + "(" + list_checked_people.size() + "人)");
        adapterTag.notifyDataSetChanged();
        adapterPeople.notifyDataSetChanged();
    }

    //根据标签更新联系人状态
    private void updatePeopleCheckState() {
        // The checked list is rebuilt from scratch from the current flags, so it also covers
        // contacts hidden by a search.
        list_checked_people.clear();
        //有标签的,不管是哪一个,一律置为未选中状态.
        // 这样做是避免 张三 xx医生 他同时拥有联系人和医生(已被选择),当取消选择联系人时,他状态不变,还是被选择,不符合实际
        // 单独选为医生是没有问题的,但是只要他拥有联系人属性,就不应该当做"联系人"被选择(原则应该是 被选择的联系人 在任何情况下都是 联系人 )
        for (ContactData contactData : cacheDataList) {
            if (contactData.getTags().size() > 0) {
                contactData.setChecked(false);
            }else if (contactData.isChecked()) {
                //不含标签,并且被选中的直接当做选中人放入集合
                list_checked_people.add(contactData);
            }
        }
        // A tagged contact becomes checked if any of its tags is checked, and the break adds it
        // only once even when several of its tags are checked.
        for (ContactData contactData : cacheDataList) {
            for (TagData tagData : list_tag) {
                if (contactData.getTags().contains(tagData.getTagName())) {
                    if (tagData.isChecked()) {
                        contactData.setChecked(true);
                        list_checked_people.add(contactData);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The clicked view's id decides whether a tag chip or a contact row was clicked.
        if (view.getId() == R.id.llty_tag) {
            TagData tagData = list_tag.get(position);
            boolean checked = tagData.isChecked();
            tagData.setChecked(!checked);
            // Any tag whose name contains "全部" flips every tag and every contact, shown or hidden
            // by a search, to the same new state.
            if (tagData.getTagName().contains("全部")) {
                for (TagData data : list_tag) {
                    data.setChecked(!checked);
                }
                //选择 全部 标签的时候,所有联系人的状态跟随该标签同步切换
                for (ContactData data : cacheDataList) {
                    data.setChecked(!checked);
                }
            }

            // Contacts are rebuilt from the tag states first; then true keeps those tag states
            // while the select-all tag and the label are refreshed. E.g. when 全部 is checked, every
            // tag and contact becomes checked, updatePeopleCheckState unchecks tagged contacts and
            // re-checks them through their checked tags, and all end up selected.
            updatePeopleCheckState();
            UpdateTagCheckState(true);

        } else if (view.getId() == R.id.llty_content) {
            // position indexes the shown list, so during a search it refers to a search result.
            ContactData contactData = list_all_people.get(position);
            boolean cFlag = contactData.isChecked();
            //单点选择时已选择集合需要同步处理,避免统计错误
            contactData.setChecked(!cFlag);
            if (cFlag){
                list_checked_people.remove(contactData);
            }else{
                list_checked_people.add(contactData);
            }
            // false recomputes the tags, so a tag turns checked once all of its contacts are
            // checked.
            UpdateTagCheckState(false);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unhandled.
        return false;
    }

    //Activity关闭,我们要返回"已选择"的人员列表,交给前一个来处理之
    @OnClick({R.id.tv_save, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // At least two recipients are required; the result goes back under the key
                // choose_people, which differs from the key used for input.
                if (list_checked_people.size()<2){
                    ToastUtil.showShortToast("选择的联系人少于2人");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("choose_people", list_checked_people);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_cancel:
                // Leaving search mode: hiding cancel makes UpdateTagCheckState compare against the
                // full list again, and the cached list is restored for display.
                tv_cancel.setVisibility(View.GONE);
                searchResultList.clear();
                list_all_people.clear();
                list_all_people.addAll(cacheDataList);
                adapterPeople.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, this);
                et_searchText.setDefault();
                break;
        }
    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void onTextChanged(String s) {

    }

    @Override
    public void afterTextChanged(String s) {
        // Non-empty text enters search mode and filters on the trimmed text. Clearing the text
        // restores the full list but leaves the cancel button, and so search mode, in place.
        if (!TextUtils.isEmpty(s)) {
            tv_cancel.setVisibility(View.VISIBLE);
            searchProcess(s.trim());
        } else {
            searchResultList.clear();
            list_all_people.clear();
            list_all_people.addAll(cacheDataList);
            adapterPeople.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void viewClick() {
        // Tapping the search field already counts as search mode for UpdateTagCheckState.
        if (tv_cancel.getVisibility() != View.VISIBLE)
            tv_cancel.setVisibility(View.VISIBLE);
    }


    private void searchProcess(String str) {
        searchResultList.clear();
        // More bytes than chars in the default charset marks a non-ASCII query; e.g. "张" is 3
        // bytes for 1 char under UTF-8 and is matched as a substring of the name. Otherwise
        // case-insensitive prefix matching is used.
        if (str.getBytes().length != str.length()) {
            // 字符串是中文
            for (ContactData serialData : cacheDataList) {
                if (serialData.getName().contains(str)) {
                    searchResultList.add(serialData);
                }
            }
        } else {
            // 字符串非中文
            for (ContactData serialData : cacheDataList) {
                // 名称
                String strName = serialData.getName();
                // 拼音
                String strPinyin = serialData.getPinyin();
                // 全拼
                String strAllAlpha = serialData.getAllAlpha();
                // Spaces are removed so a query typed without spaces can match; e.g. "zhang san"
                // becomes "zhangsan" and matches the query "zhangs".
                String pinyin = strPinyin.replace(" ", "").toLowerCase();

                if (strName.toLowerCase().startsWith(str.toLowerCase())) {
                    searchResultList.add(serialData);
                } else if (strAllAlpha.toLowerCase().startsWith(str.toLowerCase())) {
                    searchResultList.add(serialData);
                } else if (pinyin.startsWith(str.toLowerCase())) {
                    searchResultList.add(serialData);
                }
            }
        }
        // Results replace the shown list, while cacheDataList still holds every contact.
        list_all_people.clear();
        list_all_people.addAll(searchResultList);
        adapterPeople.notifyDataSetChanged();
    }

    // 根据字符获取第一次出现该字符的位置
    private int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < list_all_people.size(); i++) {
            String sortStr = list_all_people.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Name and checked flag of one tag chip; the tag adapter reads the flag field directly.
     */
    public static class TagData {
        private String tagName;
        private boolean isChecked = false;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
