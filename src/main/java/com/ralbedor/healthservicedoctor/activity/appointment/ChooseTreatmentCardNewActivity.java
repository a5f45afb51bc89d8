/*
 * Lists a person's treatment cards for one hospital and lets the user set the default card, edit,
 * add or delete a card; a tapped card is returned to the caller as the result. Cards come from the
 * TmCardManager singleton, keyed by the hospital string from the intent. getAllTreatmentCards
 * refills listCards, which the adapter was built on, and it runs after each successful default
 * change or delete and after each RESULT_OK return from the edit screen. Back and up both finish
 * with RESULT_OK and no card, so callers tell a pick from a cancel by the missing extra.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就诊卡
 */

public class ChooseTreatmentCardNewActivity extends BaseNeedContactActivity {
    /**
     * Request codes for the edit screen; onActivityResult treats both the same way and reloads the
     * list on RESULT_OK.
     */
    public static final int EDIT_TREAT_CARD = 101;
    public static final int ADD_TREAT_CARD = 102;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private CommonAdapter adapter;
    /**
     * Passed to the adapter when it is created, and refilled in place by getAllTreatmentCards
     * before notifyDataSetChanged.
     */
    private ArrayList<TmCard> listCards = new ArrayList<>();
    /**
     * Hospital key for every TmCardManager call; parseIntent turns a missing or empty extra into
     * an empty string, so it is never null.
     */
    private String hospitalName = "";
    private ContactData contactData = null;

    /**
     * The organisation id goes under the "data" key, which parseIntent reads back as hospitalName;
     * the same key carries the chosen card in the result.
     */
    public static void startForResult(Activity context, String med_org_id, ContactData contactData, int requestCode) {
        Intent intent = new Intent(context, ChooseTreatmentCardNewActivity.class);
        intent.putExtra("data", med_org_id);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * One listener serves every row's default button, and the row's tag holds that card's
     * treatment id. Only a check, not an uncheck, asks TmCardManager to make that card the
     * default, and the list reloads only if the update succeeds.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                TmCardManager.getInstance().updateDefualtCard(hospitalName, compoundButton.getTag().toString(),
                        new UpdateTmCardRepositoryListener() {
                            @Override
                            public void updateTmCardFinished(HandleResult handleResult) {
                                if (handleResult.isSuccess()) {
                                    getAllTreatmentCards();
                                }
                            }
                        });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_treatment_card_new);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.choose_treatment_card);

        // Registered in a static list held by the hospital list activity; onDestroy removes it, so
        // the two calls must stay paired.
        AppointmentHospitalListActivity.activities.add(this);

        // Order matters: hospitalName must be parsed before the first load, and the adapter must
        // exist before getAllTreatmentCards calls notifyDataSetChanged.
        parseIntent();
        initAdapter();
        getAllTreatmentCards();

    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Without an intent, hospitalName keeps its empty default and contactData stays null.
        if (intent == null) {
            return;
        }
        hospitalName = intent.getStringExtra("data");
        contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");

        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = "";
        }
    }

    /**
     * Rebuilds listCards from the manager and switches between the list and the empty view. Cards
     * of type 0 are dropped, so a manager list with types 1, 0, 2 shows two rows.
     */
    private void getAllTreatmentCards() {
        listCards.clear();
        List<TmCard> cardList = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
        if (cardList != null && cardList.size() > 0) {
            for (TmCard card : cardList) {
                if (card.getType() != 0) {
                    listCards.add(card);
                }

            }
        }

        // INVISIBLE keeps the hidden view's layout space, unlike GONE.
        if (listCards == null || listCards.size() == 0) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_treatment_card_empty_tip);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows bind from listCards; the ID number and mobile pass through IdcardUtils before
        // display.
        adapter = new CommonAdapter<TmCard>(this, R.layout.listitem_treatment_card, listCards) {
            @Override
            protected void convert(ViewHolder holder, final TmCard tmCard, int position) {
                holder.setText(R.id.tv_people_name, tmCard.getName());
                holder.setText(R.id.tv_id_card, IdcardUtils.makeIDCard(tmCard.getIdCard()));
                holder.setText(R.id.tv_mobile, IdcardUtils.makeMobilePassword(tmCard.getMobile()));

                // The tag carries the treatment id to onCheckedChangeListener, which reads it back
                // with toString.
                holder.setTag(R.id.rb_set_default, tmCard.getTreatmentId());

                if (tmCard.getType() == 1) {//医保卡
                    holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(医保卡)");
                } else if (tmCard.getType() == 2) {//无就诊卡
                    holder.setText(R.id.tv_treatment_card, "无就诊卡");
                    holder.setText(R.id.tv_treatment_card_type, "");
                } else if (tmCard.getType() == 0) {//自费卡
                    holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
                    holder.setText(R.id.tv_treatment_card_type, "(自费卡)");
                }

                // The listener is removed before setChecked and restored afterwards, so binding a
                // recycled row does not fire a default-card update.
                holder.setOnCheckedChangeListener(R.id.rb_set_default, null);
                // Only the first row can appear as default, and only when its card is flagged
                // default; a flagged card at any other position is drawn grey with its button
                // unchecked.
                if (position == 0 && tmCard.isDefualt()) {
                    holder.setTextColorRes(R.id.tv_people_name, R.color.black);
                    holder.setTextColorRes(R.id.tv_id_card, R.color.black);
                    holder.setTextColorRes(R.id.tv_mobile, R.color.black);
                    holder.setTextColorRes(R.id.tv_treatment_card, R.color.black);

                    holder.setChecked(R.id.rb_set_default, true);
                    holder.setText(R.id.rb_set_default, "默认");
                } else {
                    holder.setTextColorRes(R.id.tv_people_name, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_id_card, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_mobile, R.color.color_gray_979797);
                    holder.setTextColorRes(R.id.tv_treatment_card, R.color.color_gray_979797);
                    holder.setChecked(R.id.rb_set_default, false);
                    holder.setText(R.id.rb_set_default, "设置默认");
                }
                holder.setOnCheckedChangeListener(R.id.rb_set_default, onCheckedChangeListener);

                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // tmCard is final, so each row's click opens the editor with that row's
                        // own card; the add button passes null instead.
                        EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this, tmCard, hospitalName, contactData, EDIT_TREAT_CARD);
                    }
                });

                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(tmCard);
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes listCards, the same list the adapter was built from.
                TmCard card = listCards.get(position);
                ReturnCallBack(card);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds a confirmation dialog from a custom layout; only the confirm button deletes, and a
     * touch outside does not dismiss it.
     */
    private void showDialog(final TmCard curTmCard) {

        View view = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        Button cancelBt = (Button) view.findViewById(R.id.btn_cancel);
        Button submitBt = (Button) view.findViewById(R.id.btn_submit);

        tv_title.setText("");
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setTextSize(20.0f);
        tv_tip.setTextColor(Color.parseColor("#000000"));
        tv_tip.setText("您确认删除此就诊卡信息吗？");

        submitBt.setText("确定");
        cancelBt.setText("取消");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);// 自定义的布局文件
        final AlertDialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });

        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDeleteCard(curTmCard);
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * Deletes a copy holding the card's seven fields, not the displayed object. The progress
     * dialog is dismissed in the callback whatever the outcome, and the list reloads only on
     * success.
     */
    private void processDeleteCard(TmCard tmCard) {
        TmCard card = new TmCard();
        card.setTreatmentId(tmCard.getTreatmentId());
        card.setTreatmentCard(tmCard.getTreatmentCard());
        card.setType(tmCard.getType());
        card.setDefualt(tmCard.isDefualt());
        card.setIdCard(tmCard.getIdCard());
        card.setMobile(tmCard.getMobile());
        card.setName(tmCard.getName());
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().deleteTmCard(hospitalName, card, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult handleResult) {
                dismissProgressDialog();
                if (handleResult.isSuccess()) {
                    getAllTreatmentCards();
                }
            }
        });


    }

    /**
     * Gives BaseNeedContactActivity the contact passed in by the caller; it is null if the intent
     * lacked that extra.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    /**
     * Opens the editor with no card, in add mode, under ADD_TREAT_CARD.
     */
    @OnClick({R.id.btn_add_people})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_people:
                EditTreatmentCardActivity.startForResult(this, null, hospitalName, contactData, ADD_TREAT_CARD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits leave the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case EDIT_TREAT_CARD:
            case ADD_TREAT_CARD:
                getAllTreatmentCards();
                break;

        }

    }

    @Override
    public void onNavigateUpClicked() {
        ReturnCallBack(null);
    }

    @Override
    public void onBackPressed() {
        ReturnCallBack(null);
    }

    /**
     * Always reports RESULT_OK; the "data" extra is added only when a card was tapped, so a null
     * card yields an intent with no extra.
     */
    private void ReturnCallBack(TmCard card) {
        Intent intent = new Intent();
        if (card != null) {
            intent.putExtra("data", card);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the registration in onCreate.
        AppointmentHospitalListActivity.activities.remove(this);
    }
}
