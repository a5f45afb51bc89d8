/*
 * Screen for creating a contact tag: the user types a name, collects members shown in a
 * four-column grid, and submits both to the server. Two footer views in a HeaderAndFooterWrapper
 * drive editing. One opens the people picker, whose result replaces list_tag_people; the other
 * toggles a delete mode in which tapping a member removes it. Saving requires a non-empty name
 * that is not among the application's known tags and at least one member. It then posts the tag
 * and, on success, records it in the application-wide tag and people data before closing. Pressing
 * back offers to save unless nothing has been entered.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DialogUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ContactTagData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.ScrollGridLayoutManager;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CreateTagActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int CHOOSE_PEOPLE = 200;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_tag_name)
    ClearEditText et_tag_name;
    @BindView(R.id.tv_note_number)
    TextView tvNoteNumber;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CommonAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Members to be tagged: shown by the grid adapter, handed to the picker, and turned into the
     * uid list on save.
     */
    private ArrayList<ContactData> list_tag_people = new ArrayList<>();
    private RelativeLayout foot_addView;
    private RelativeLayout foot_delView;
    /**
     * Read by convert to show each item's delete icon and by onItemClick to choose between
     * removing and opening a member.
     */
    private boolean isItemNeedDelete = false;
    /**
     * Holds the app-wide tag names, tag-to-id map and people list; used for the duplicate check
     * and updated after a successful save.
     */
    private MyApplication myApplication;

    /**
     * Opens the screen with an optional preset member list. SINGLE_TOP means no new instance is
     * launched if this activity is already at the top of the task.
     */
    public static void start(Context context, ArrayList<ContactData> list) {
        Intent intent = new Intent(context, CreateTagActivity.class);
        intent.putExtra("extra_contactdata", list);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tag);
        // Must follow setContentView so the views exist, and must precede setToolBar and the text
        // setters that use the bound fields.
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("\u65b0\u5efa\u6807\u7b7e");

        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("\u5b8c\u6210");

        // parseIntent has to run before initRecyclerViewAdapter, because the adapter is built over
        // list_tag_people and saving later relies on myApplication.
        parseIntent();
        initView();
        initRecyclerViewAdapter();
    }

    private void parseIntent() {
        myApplication = MyApplication.getInstance();
        // A missing extra leaves the list empty, so the screen opens with no members.
        ArrayList<ContactData> list_data = (ArrayList<ContactData>) getIntent().getSerializableExtra("extra_contactdata");
        if (list_data != null) list_tag_people.addAll(list_data);
    }

    private void initView() {
        // Shows how many characters remain of 15: an empty field shows 15, and a 6-character name
        // shows 9.
        tvNoteNumber.setText(String.valueOf(15 - et_tag_name.getText().length()));
        et_tag_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the new length after every change to the text.
                tvNoteNumber.setText(String.valueOf(15 - s.length()));
            }
        });
    }

    /**
     * 标签人员RecycleView Adapter
     */
    private void initRecyclerViewAdapter() {
        // Four-column grid; the spacing decoration is given the same span count so that its
        // spacing lines up with the columns.
        mRecyclerView.setLayoutManager(new ScrollGridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

        adapter = new CommonAdapter<ContactData>(this, R.layout.listitem_tag_people_large, list_tag_people) {
            @Override
            protected void convert(ViewHolder holder, ContactData data, int position) {
                holder.setHeadViewImage(R.id.iv_head, data.getIm_guid());
                holder.setText(R.id.tv_gallery_item_text, data.getName());
                // Every bind re-reads isItemNeedDelete, which is why toggling the mode needs a
                // full data-set refresh.
                holder.setVisible(R.id.iv_del_item, isItemNeedDelete);
            }
        };
        adapter.setOnItemClickListener(this);

        // The RecyclerView displays the wrapper, not the adapter, so every data change must also
        // be announced to the wrapper.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter, -1, 1);
        addFootView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void addFootView() {
        // Inflated against the RecyclerView for layout params but not attached; the wrapper places
        // the footers after the member items.
        foot_addView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tag_footer_add, mRecyclerView, false);
        foot_delView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tag_footer_del, mRecyclerView, false);

        mHeaderAndFooterWrapper.addFootView(foot_addView);
        mHeaderAndFooterWrapper.addFootView(foot_delView);

        foot_addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current members so the picker starts from them; the chosen list comes
                // back in onActivityResult under CHOOSE_PEOPLE.
                ChoosePeopleForTagActivity.startForResult(CreateTagActivity.this, list_tag_people, CHOOSE_PEOPLE);
            }
        });

        foot_delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no members there is nothing to delete, so delete mode is not entered.
                if (adapter.getItemCount() == 0) return;
                isItemNeedDelete = !isItemNeedDelete;
                // Both the inner adapter and the wrapper are notified so every item rebinds and
                // shows or hides its delete icon.
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's data list; the member read here is used only when
        // opening the detail screen.
        ContactData data = (ContactData) adapter.getDatas().get(position);
        if (isItemNeedDelete) {
            // In delete mode a tap removes the member instead of opening it, and the wrapper is
            // refreshed because it is what the list displays.
            adapter.removeItem(position);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            //删除完全部 退出删除模式
            if (adapter.getItemCount() == 0) isItemNeedDelete = false;
        } else {
            ContactDetailDataActivity.start(this, data);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_save) {
            //保存标签
            saveTag();
        }
    }

    /**
     * 保存标签
     */
    private void saveTag() {
        //判断标签名字非空
        String tagName = et_tag_name.getText().toString();
        // A name made only of spaces is not empty by this test and goes on to the duplicate check.
        if (TextUtils.isEmpty(tagName)) {
            DialogUtil.dialogBuilder(this, null, "\u6807\u7b7e\u540d\u5b57\u4e0d\u80fd\u4e3a\u7a7a")
                    .setNegativeButton("\u786e\u5b9a", dialogListener).show();
            return;
        }

        //判断标签名称重复
        if (myApplication.list_all_tags.contains(tagName)) {
            DialogUtil.dialogBuilder(this, null, "\u6807\u7b7e\u540d\u79f0\u5df2\u5b58\u5728")
                    .setNegativeButton("\u786e\u5b9a", dialogListener).show();
            return;
        }

        //判断添加人数
        if (list_tag_people.size() <= 0) {
            ToastUtil.showLongToast("\u8bf7\u6dfb\u52a0\u6807\u7b7e\u4eba\u5458!");
            return;
        }

        // Reached only after all three checks pass, so the request always carries a name and at
        // least one member.
        processCreateTag(tagName);

    }

    private void processCreateTag(String tagName) {
        // The progress dialog is dismissed in both the error and the response callbacks.
        showProgressDialog("\u5904\u7406\u4e2d", null, null);

        ContactTagData tag = new ContactTagData();
        tag.setDoc_ID("");
        tag.setTag_NAME(tagName);
        for (ContactData data : list_tag_people) {
            // Uids are sent as strings; for example, uids 12 and 40 become "12" and "40".
            tag.getU_IDS().add(data.getUid() + "");
        }

        RequestEntity<ContactTagData> requestEntity = new RequestEntity<>();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(tag);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CHATS_CREATETAG.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ContactTagData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A network failure shows a busy-server message and keeps the screen open,
                        // so the user can try saving again.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5\u3002");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ContactTagData> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // Only a successful response closes the screen. Local data is updated only
                        // when the response carries the created tag, but the screen finishes
                        // either way.
                        if (response.isOK()) {
                            if (response != null && response.getRstData() != null) {
                                setPeopleTag(response.getRstData());
                            }
                            finish();
                        } else {
                            // A rejected request shows the server's message and keeps the input
                            // for another attempt.
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 给设置本地ContactData对应的tag数据
     */
    private void setPeopleTag(ContactTagData tagData) {

        // When the name is already known locally, it is not added again and its existing
        // name-to-id entry is left unchanged.
        if(!myApplication.list_all_tags.contains(tagData.getTag_NAME())){
            myApplication.list_all_tags.add(tagData.getTag_NAME());
            // The id is stored as text; for example, a sid of 7 is stored as "7".
            myApplication.tag_sid_map.put(tagData.getTag_NAME(), tagData.getSid() + "");
        }

        // Each returned uid is matched to the first person with the same uid string, who receives
        // the tag name. Uids absent from list_all_people are skipped, and the work grows with
        // members times people.
        for(String uid : tagData.getU_IDS()){
            for(ContactData data : myApplication.list_all_people){
                if(uid.equals(data.getUid() + "")){
                    data.getTags().add(tagData.getTag_NAME());
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed picker result replaces the members; a cancelled picker leaves the
        // current list as it was.
        if (CHOOSE_PEOPLE == requestCode && RESULT_OK == resultCode) {
            List<ContactData> list = (List<ContactData>) data.getSerializableExtra("add_people");
            // Clearing before adding replaces rather than merges, so members dropped in the picker
            // also disappear here.
            list_tag_people.clear();
            list_tag_people.addAll(list);
            adapter.notifyDataSetChanged();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回时询问是否保存
     */
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; showDialog decides whether to close or ask.
        showDialog();
    }

    private void showDialog() {
        // With no members and no name there is nothing to lose, so the screen closes without
        // asking.
        if(list_tag_people.size() == 0 && TextUtils.isEmpty(et_tag_name.getText().toString())){
            finish();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(CreateTagActivity.this);
        builder.setMessage("\u662f\u5426\u4fdd\u5b58\u672c\u6b21\u7f16\u8f91\uff1f");
        builder.setNegativeButton("\u4e0d\u4fdd\u5b58", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("\u4fdd\u5b58", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Saving from here runs the same validation. If it fails, this dialog is already
                // closed and the user stays on the screen with the validation message.
                saveTag();
            }
        });
        builder.show();
    }

    //////--------------------对话框监听-------------------/////
    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

}
