/*
 * Lets the user pick one doctor from the logged-in user's organization and returns that choice to
 * the caller. onCreate binds views, builds an adapter over adapterDoctorList, and then fetches the
 * doctors from the server. A non-empty response fills cacheDataList as the full set and stores
 * pinyin data on each doctor for search. Typing filters cacheDataList into searchResultList and
 * shows it, while clearing the text or tapping cancel restores the full cache. Tapping a row
 * returns that doctor under "extra_doctor" with RESULT_OK and finishes.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.record.RecordDoctor;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 选择档案医生
 */
public class RecordDoctorListActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener,
        SearchEditText.OnSearchClickListener, View.OnClickListener {
    /**
     * The adapter renders adapterDoctorList by reference, so every change to that list is followed
     * by notifyDataSetChanged.
     */
    private CommonAdapter adapter;

    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_orgName)
    TextView tvOrgName;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerview_doctors_team)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private CharacterParser characterParser;

    /**
     * adapterDoctorList is what is shown and what click positions index into; cacheDataList holds
     * the last full server result; searchResultList is working space for filtering.
     */
    private ArrayList<RecordDoctor> adapterDoctorList = new ArrayList<>();
    private ArrayList<RecordDoctor> searchResultList = new ArrayList<>();
    private ArrayList<RecordDoctor> cacheDataList = new ArrayList<>();
    /**
     * Set in initView; while it is null, processListDoctors returns without loading anything.
     */
    private UserInfo userInfo = null;

    @Override
    public void beforeTextChanged(String editable) {
    }

    @Override
    public void onTextChanged(String text) {
    }

    /**
     * Non-empty text shows cancel and filters on the trimmed text. Whitespace-only text such as "
     * " is not empty but trims to "", which every doctor's name prefix matches, so the full list
     * shows.
     */
    @Override
    public void afterTextChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(text.trim());
        } else {
            //文本清空后，完全恢复当前加载完成的人员列表
            searchResultList.clear();
            adapterDoctorList.clear();
            adapterDoctorList.addAll(cacheDataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void viewClick() {
        // Makes the cancel button visible as soon as the search box is tapped.
        if (tvCancel.getVisibility() != View.VISIBLE) {
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Resets the search: the full cached list is restored, the keyboard is hidden, and the
        // search field is returned to its default state.
        if (view.getId() == R.id.tv_cancel) { //搜索框重置
            tvCancel.setVisibility(View.GONE);

            searchResultList.clear();
            adapterDoctorList.clear();
            adapterDoctorList.addAll(cacheDataList);

            adapter.notifyDataSetChanged();
            SystemUtils.hideSoftInputFromWindow(et_searchText, this);
            et_searchText.setDefault();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes adapterDoctorList, the list currently shown (possibly filtered), so the
        // returned doctor matches the tapped row.
        final RecordDoctor doctor = adapterDoctorList.get(position);
        Intent intent = new Intent();
        intent.putExtra("extra_doctor", doctor);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSearchClick(View view) {
    }

    /**
     * Takes no extras; the caller receives the chosen doctor in onActivityResult under
     * "extra_doctor".
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecordDoctorListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_doctor_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        // Order matters: initView sets userInfo and characterParser, which processListDoctors and
        // initDoctorData use, and initAdapter creates the adapter before any response can arrive.
        initView();
        initAdapter();
        processListDoctors();
    }

    private void initView() {
        toolbarTitle.setText(R.string.select_record_doctor);
        this.userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getOrgName())) {
            tvOrgName.setVisibility(View.VISIBLE);
            tvOrgName.setText(userInfo.getOrgName());
        }
        emptyView.setText(R.string.empty_record_doctor_list);
        characterParser = CharacterParser.getInstance();   /*获取汉字工具类的实例*/
        tvCancel.setOnClickListener(this);
        et_searchText.setOnSearchClickListener(this);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new CommonAdapter<RecordDoctor>(this, R.layout.nim_advanced_team_info_divider_item_no_arrow, adapterDoctorList) {
            @Override
            protected void convert(ViewHolder holder, RecordDoctor member, int position) {
                // Each row shows name and sex as "name (sex)", with the department name as its
                // detail line.
                holder.setText(R.id.item_title, member.getName() + " (" + member.getSex() + ")");
                holder.setText(R.id.item_detail, member.getDepartmentName());
            }
        };
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Stores getSelling of each name as the doctor's pinyin and getAllAlpha of that spelling as
     * allAlpha, both of which searchProcess matches against. Copying into cacheDataList afterwards
     * keeps the full list for later resets; both lists hold the same doctor objects.
     */
    private void initDoctorData(List<RecordDoctor> doctorList) {
        adapterDoctorList.clear();
        adapterDoctorList.addAll(doctorList);

        for (final RecordDoctor doctor : adapterDoctorList) {
            String selling = characterParser.getSelling(doctor.getName());
            String firstChat = characterParser.getAllAlpha(selling);
            doctor.setAllAlpha(firstChat);
            doctor.setPinyin(selling);
        }
        cacheDataList.clear();
        cacheDataList.addAll(adapterDoctorList);

        //手动调用DataSetChanged通知
        adapter.notifyDataSetChanged();
    }

    private void processListDoctors() {
        if (userInfo == null) {
            return;
        }
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity<>();
        // Fills the {hospitalId} placeholder in the endpoint with the user's org id.
        String url = Contants.APIURL.GET_ACCOUNTS_LISTDOCTORSBYHOSPITALID.getUrl().replace("{hospitalId}", userInfo.getOrgId());
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<RecordDoctor>>>() {
            @Override
            public void onResponse(ResponseEntity<ArrayList<RecordDoctor>> response, RequestCall call) {
                dismissProgressDialog();
                // There are three outcomes. Success with data shows the list. Success with null or
                // empty data shows the empty view and leaves the lists untouched. A failure toasts
                // the server message, hides the list as INVISIBLE and shows the empty view.
                if (response.isOK()) {
                    if (response.getRstData() != null && response.getRstData().size() > 0) {
                        initDoctorData(response.getRstData());
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyViewLinear.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyViewLinear.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // On a network error, only the progress dialog is dismissed and a toast is shown;
                // visibility of the list and the empty view is left as it was.
                dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }
        });
    }

    /**
     * 搜索
     *
     * @param searchText 搜索的关键字
     */
    private void searchProcess(String searchText) {
        Log.i("contacts_process", "search start" + new Date().getTime());
        searchResultList.clear();

        //中文兼容
        if (searchText.getBytes().length != searchText.length()) { //如果搜索部分或者全部含有中文，执行以下逻辑
            for (RecordDoctor member : cacheDataList) {
                if (member.getName().contains(searchText)) {
                    searchResultList.add(member);
                }
            }
        } else {
            // Case-insensitive prefix match against the name, then allAlpha, then the pinyin with
            // spaces removed. The else-if chain adds each doctor at most once; for example, pinyin
            // "zhang san" becomes "zhangsan", so "zhangs" matches.
            for (RecordDoctor item : cacheDataList) {
                String nickname = item.getName();
                String nickPinyin = item.getPinyin();
                String firstChat = item.getAllAlpha();
                nickPinyin = nickPinyin.replace(" ", "").toLowerCase();
                if (nickname.toLowerCase().startsWith(searchText.toLowerCase())) {
                    searchResultList.add(item);
                } else if (firstChat.toLowerCase().startsWith(searchText.toLowerCase())) {
                    searchResultList.add(item);
                } else if (nickPinyin.startsWith(searchText.toLowerCase())) {
                    searchResultList.add(item);
                }
            }
        }
        Log.i("contacts_process", "search end" + new Date().getTime());
        // Replaces the shown list with the matches; an empty match set shows an empty list, not
        // the empty view.
        adapterDoctorList.clear();
        adapterDoctorList.addAll(searchResultList);

        adapter.notifyDataSetChanged();
    }
}
