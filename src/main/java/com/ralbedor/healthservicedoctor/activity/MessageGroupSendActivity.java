/*
 * Lists locally cached group-send "cards", each holding the names and IM ids of a set of
 * recipients, and lets the user resend to a card or start a new group session. A long press
 * switches to edit mode, in which checkboxes appear, rows toggle on tap, a select-all/none button
 * and a delete button act on the selection, and the footer replaces the "新建" button.
 * isCheckVisible is the edit-mode flag shared by the adapter's row binding, the click handlers and
 * onBackPressed. The list is reloaded from LocalCacheManager on create and resume, and written
 * back after a delete and when leaving by Back.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.fragment.MessageForGroupFragment;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.demo.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息 Activity
 */

public class MessageGroupSendActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_chooseAll)
    TextView tv_chooseAll;
    @BindView(R.id.llty_footer_edit)
    LinearLayout llty_footer_edit;

    private CommonAdapter adapter;
    /**
     * The adapter holds this same list object, so the code changes its contents with clear and
     * addAll and then notifies, and never assigns a new list.
     */
    private ArrayList<CardBean> listData = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MessageGroupSendActivity.class);
        // With SINGLE_TOP, starting this activity while it is already on top reuses that instance
        // instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_group_send);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.message_group_send);

        // The toolbar's save text is reused as the "新建" (new) button, which opens an empty group
        // session.
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("新建");

        // initAdapter must run first because initLocalData calls adapter.notifyDataSetChanged.
        initAdapter();
        initLocalData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on resume picks up cards that changed while a group session was open; a null
        // result leaves the current list and views unchanged.
        List<MessageGroupSendActivity.CardBean> data =  LocalCacheManager.getInstance().initLocalCache();
        if(data!=null){
            listData.clear();
            listData.addAll(data);
            if(listData ==null||listData.size()==0){
                mRecyclerView.setVisibility(View.INVISIBLE);
                emptyViewLinear.setVisibility(View.VISIBLE);
                emptyView.setText("您暂无消息");
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyViewLinear.setVisibility(View.INVISIBLE);

                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 获取本地数据
     */
    private void initLocalData(){
        List<MessageGroupSendActivity.CardBean> data =  LocalCacheManager.getInstance().initLocalCache();

        this.listData.clear();
        this.listData.addAll(data);

        if(listData==null||listData.size()==0){
            mRecyclerView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText("您暂无消息");
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Edit-mode flag: each row reads it to show its checkbox and to style and enable its send
     * button, and the click handlers and Back read it too.
     */
    boolean isCheckVisible = false;

    private void initAdapter(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<CardBean>(this,R.layout.listitem_message_group_send,listData){

            @Override
            protected void convert(ViewHolder holder, final CardBean bean, final int position) {
                //接收者人数
                holder.setText(R.id.tv_receiver_num,"消息接收人"+"("+bean.getContactNames().size()+"人)");
                //接收者列表名字
                holder.setText(R.id.tv_receiver_name,bean.getPeopleName());

                holder.setVisible(R.id.ch_state,isCheckVisible);
                holder.setChecked(R.id.ch_state,bean.isChecked());

                // In edit mode the send button gets the red background and is disabled; otherwise
                // it is green and enabled.
                holder.setBackgroundRes(R.id.btn_sent_more,
                        isCheckVisible?R.drawable.rect_solid_and_stroke_red_corner_5dp:R.drawable.rect_solid_and_stroke_green_corner_5dp);

                holder.setEnable(R.id.btn_sent_more,!isCheckVisible);
                //发送消息
                holder.setOnClickListener(R.id.btn_sent_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageForGroupFragment.repalceMessageToLocal = true;
                        //发送消息
                        ArrayList<ContactData> contactDataList = new ArrayList<>();
                        // Recipients are resolved by IM id, and ids that no longer match a contact
                        // are skipped, so the session may have fewer members than the card.
                        for (String im_id : bean.getContactIM_IDs()) {
                            ContactData data = MyContactManager.getInstance().getContactByIm(im_id);
                            if(data!=null)
                                contactDataList.add(data);
                        }
                        // Records which card is being resent before the session opens, through
                        // LocalCacheManager.
                        LocalCacheManager.getInstance().setUpdatePosition(position);
                        SessionHelper.startGroupSession(MessageGroupSendActivity.this, contactDataList, null);
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (listData == null) return;

                // Outside edit mode a tap on a row does nothing.
                if (isCheckVisible) {
                    //改变是否选中状态
                    setCheckBoxChecked(false,position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                //进入编辑状态
                setCheckBoxVisible(true);

                setCheckBoxChecked(false,position);

                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * tv_cancel has no bound field; it is wired here only for its click.
     */
    @OnClick({R.id.tv_save,R.id.tv_delete,R.id.tv_cancel,R.id.tv_chooseAll})
    public void onClick(View view){

        switch (view.getId()){

            //新建消息
            case R.id.tv_save:
                SessionHelper.startGroupSession(MessageGroupSendActivity.this, null, null);
                break;
            //编辑删除
            case R.id.tv_delete:
                //执行删除操作
                precessDeleteLocalData();
                break;
            //取消
            case R.id.tv_cancel:
                //取消编辑状态
                setCheckBoxVisible(false);
                break;
            case R.id.tv_chooseAll:
                //按当前文本判定全选或不选
                if(tv_chooseAll.getText().equals("全选")){
                    //全选
                    setCheckBoxChecked(true,-2);
                }else{
                    //不选
                    setCheckBoxChecked(false,-1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理删除事件
     */
    private void precessDeleteLocalData(){

        // Keeps only the unchecked cards, so checked cards are removed. Edit mode stays on
        // afterwards, and the trimmed list is saved to the cache at once.
        List<CardBean> temp = new ArrayList<>();
        for (CardBean bean : listData) {
            if(!bean.isChecked()){
                temp.add(bean);
            }
        }

        listData.clear();
        listData.addAll(temp);

        adapter.notifyDataSetChanged();

        //删除数据库中的数据
        LocalCacheManager.getInstance().saveMessageGroup2LocalCache(listData);
    }

    /**
     * 改变Checkbox的可见状态
     * @param isVisible 是否显示
     */
    private void setCheckBoxVisible(boolean isVisible){

        //当isVisible为False 表示不显示编辑状态 则底部导航隐藏
        //当isVisible为True 表示编辑状态状态 则顶部导航隐藏
        tvSave.setVisibility(isVisible?View.INVISIBLE:View.VISIBLE);
        llty_footer_edit.setVisibility(isVisible?View.VISIBLE:View.GONE);

        //保存状态
        isCheckVisible = isVisible;

        adapter.notifyDataSetChanged();
    }

    /**
     * 设置为选中状态
     * @param allcheck 是否全选
     * @param position 选中的位置
     */
    private void setCheckBoxChecked(boolean allcheck,int position){

        boolean isOperation ;
        String Str_handle = "";
        // The single-row path runs only when allcheck is false and position is not -1; allcheck
        // true always takes the bulk path.
        if(allcheck == false&&position!=-1){     //单个条目选中与未选中
            //改变单个条目的选中状态
            CardBean bean = listData.get(position);
            bean.setChecked(!bean.isChecked());

            //判断表中所有条目的选中状态
            int index = 0;
            for (CardBean cardBean : listData) {
                if(cardBean.isChecked()){

                    index++;
                }
            }
            isOperation = (index==0?false:true);

            Str_handle = (index==listData.size()?"不选":"全选");

        }
        else{   //全选或全不选

            for (CardBean cardBean : listData) {
                cardBean.setChecked(allcheck);
            }

            isOperation = allcheck;
            // The label always offers the opposite action: after checking all it reads "不选", and
            // after clearing all it reads "全选".
            Str_handle = (allcheck?"不选":"全选");
        }

        //改变全选文字
        tv_chooseAll.setText(Str_handle);

        //判别是否为删除按钮设置可编辑状态
        tv_delete.setEnabled(isOperation);

        // Black text when delete is enabled and grey text when it is disabled.
        tv_delete.setTextColor(Color.parseColor(isOperation?"#000000":"#BBBBBB"));

        adapter.notifyDataSetChanged();
    }

    /**
     * contactNames and contactIM_IDs are parallel lists: the name at index i belongs to the id at
     * index i, and getPeopleName depends on this. isChecked is only the on-screen selection state
     * in edit mode.
     */
    public static class CardBean {
        private boolean isChecked = false;
        //联系人 ImName
        private List<String> contactNames = new ArrayList<>();
        //联系人 im_id
        private List<String> contactIM_IDs = new ArrayList<>();

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public List<String> getContactNames() {
            return contactNames;
        }

        public List<String> getContactIM_IDs() {
            return contactIM_IDs;
        }

        /**
         * Joins the names whose IM id still resolves to a contact, each followed by two spaces.
         * For example, names [A, B] where only B's id resolves give "B  ". A null or empty name
         * list gives "".
         */
        public String getPeopleName(){
            StringBuilder listPeopleName = new StringBuilder();
            if(contactNames == null||contactNames.size()==0){
                return "";
            }
            for (int i = 0; i < contactNames.size(); i++) {
                //只拼接仍存在的联系人
                if(MyContactManager.getInstance().getContactByIm(contactIM_IDs.get(i))!=null){
                    listPeopleName.append(contactNames.get(i));
                    listPeopleName.append("  ");
                }
            }
            return listPeopleName.toString();
        }
    }

    /**
     * 当处于编辑状态时，点击返回键，将退出编辑状态，而不是退出
     */
    @Override
    public void onBackPressed() {
        // Back in edit mode only leaves edit mode; otherwise the current list is saved to the
        // cache before the activity closes.
        if(isCheckVisible){
            setCheckBoxVisible(false);
        }else{
            //保存删除后的数据
            LocalCacheManager.getInstance().saveMessageGroup2LocalCache(listData);
            super.onBackPressed();
        }
    }
}
