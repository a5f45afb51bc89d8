/*
 * Lets the user add a new treatment card, or edit or delete an existing one, for one hospital,
 * then returns a result to the calling activity. startForResult packs the card, hospital name and
 * contact into the intent. onCreate binds the views, and parseIntent picks the mode from whether a
 * card was passed, filling the form in edit mode. Saving validates the form, builds a fresh TmCard
 * and hands it to TmCardManager for create or update; deleting needs a confirmation dialog first.
 * Each successful repository callback, and the back button, ends in ReturnCallBack, which sets the
 * result code and finishes.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.Validator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;

import java.util.ArrayList;
import java.util.List;

public class EditTreatmentCardActivity extends BaseNeedContactActivity {
    private static final String TAG = EditTreatmentCardActivity.class.getSimpleName();
    /**
     * Values held in operateType, not request codes: EDIT_CARD when a card arrived in the intent,
     * ADD_CARD otherwise.
     */
    public static final int EDIT_CARD = 1000;
    public static final int ADD_CARD = 1001;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    @BindView(R.id.et_people_name)
    ClearEditText et_people_name;
    @BindView(R.id.et_id_card)
    ClearEditText et_id_card;
    @BindView(R.id.et_mobile)
    ClearEditText et_mobile;
    @BindView(R.id.llty_cardNO)
    LinearLayout llty_cardNO;
    @BindView(R.id.et_treat_card)
    ClearEditText et_treat_card;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.cb_set_default)
    CheckBox cb_set_default;
    @BindView(R.id.btn_delete)
    TextView btn_delete;

    /**
     * Hospital name from the "account" extra, shown in tv_hospital_name and passed as the first
     * argument to every TmCardManager call. parseIntent replaces a missing or empty value with an
     * empty string.
     */
    private String hospitalName = "";
    /**
     * Card being edited; null in add mode. Delete and update both read its treatment id, so they
     * depend on edit mode.
     */
    private TmCard curTmCard = null;
    private int operateType;
    

    private ContactData contactData = null;
    /**
     * Passing a null tmCard opens the screen in add mode. The caller gets RESULT_OK after a
     * successful save or delete and RESULT_CANCELED on back press, with an empty result intent
     * either way.
     */
    public static void startForResult(Activity activity, TmCard tmCard, String hospitalName, ContactData contactData, int requestCode) {
        Intent intent = new Intent(activity, EditTreatmentCardActivity.class);
        intent.putExtra("data", tmCard);
        intent.putExtra("account", hospitalName);
        intent.putExtra("extra_contactdata", contactData);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_treatment_card);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);
        // Must run after ButterKnife.bind, because it writes straight into the bound views.
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        curTmCard = (TmCard) intent.getSerializableExtra("data");
        hospitalName = intent.getStringExtra("account");
        contactData = (ContactData) intent.getSerializableExtra("extra_contactdata");
        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = "";
        }

        tv_hospital_name.setText(hospitalName);

        // Type 1 shows the medical-insurance label and type 0 the self-pay label, both with the
        // card number filled in. Type 2 shows the no-card label and hides the card number row and
        // its divider. Any other type leaves the type label as the layout set it.
        if (curTmCard != null) {
            operateType = EDIT_CARD;
            toolbarTitle.setText(R.string.edit_treatment_card);

            et_people_name.setText(curTmCard.getName());
            et_id_card.setText(curTmCard.getIdCard());
            et_mobile.setText(curTmCard.getMobile());

            if (curTmCard.getType() == 1) {
                et_treat_card.setText(curTmCard.getTreatmentCard());

                tv_cardType.setText("医保卡");
            } else if (curTmCard.getType() == 0) {
                et_treat_card.setText(curTmCard.getTreatmentCard());

                tv_cardType.setText("自费卡");
            } else if (curTmCard.getType() == 2) {

                tv_cardType.setText("无就诊卡");
                llty_cardNO.setVisibility(View.GONE);
                viewDivider2.setVisibility(View.GONE);

            }

            cb_set_default.setChecked(curTmCard.isDefualt());

            btn_delete.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        } else {
            operateType = ADD_CARD;
            toolbarTitle.setText(R.string.add_treatment_card);

            // The delete button is hidden in add mode, so processDeleteCard is reached only when
            // curTmCard is set.
            btn_delete.setVisibility(View.GONE);
            et_people_name.setText("");
            et_id_card.setText("");
            et_mobile.setText("");
        }

        hideClearIcon();
    }

    /**
     * 隐藏所有清除按钮
     */
    private void hideClearIcon() {
        et_people_name.setClearIconVisible(false);
        et_id_card.setClearIconVisible(false);
        et_mobile.setClearIconVisible(false);
        et_treat_card.setClearIconVisible(false);
        // Requests the keyboard for the name field once the form has been filled.
        showKeyboardDelayed(et_people_name);
    }


    @OnClick({R.id.btn_delete, R.id.rlty_cardType, R.id.rlty_set_default, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                showDialog();
                break;
            case R.id.rlty_cardType:
                // Card type is fixed once a card exists; only add mode may change it. The picker
                // offers just two labels, the insurance card and the no-card one.
                if (operateType == EDIT_CARD) {
                    ToastUtil.showLongToast("卡类型不可修改!");
                } else {
                    List<String> itemStrings = new ArrayList<>();
                    itemStrings.add("医保卡");
                    itemStrings.add("无就诊卡");

                    final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, itemStrings);
                    chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(String item) {
                            chooseCardWindow.dismiss();
                            chooseCardWindow.backgroundAlpha(1);
                            tv_cardType.setText(item);
                            // Choosing the no-card label hides the card number row and divider,
                            // and any other choice shows them again, so switching back and forth
                            // keeps the form consistent.
                            if (item.equals("无就诊卡")) {
                                llty_cardNO.setVisibility(View.GONE);
                                viewDivider2.setVisibility(View.GONE);
                            } else {
                                llty_cardNO.setVisibility(View.VISIBLE);
                                viewDivider2.setVisibility(View.VISIBLE);

                            }

                        }
                    });
                    chooseCardWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.rlty_set_default:
                // The whole row toggles the checkbox, so a tap anywhere in it flips the default
                // flag.
                cb_set_default.setChecked(!cb_set_default.isChecked());
                break;
            case R.id.tv_save:
                processSaveCard();
                break;
        }
    }

    /**
     * Builds a confirmation dialog from the system_dialog layout. Touching outside does not close
     * it, so the user must pick cancel or confirm, and only confirm calls processDeleteCard.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);

        tv_title.setText("");
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setTextSize(20);
        tv_tip.setTextColor(Color.parseColor("#000000"));
        tv_tip.setText("您确认删除此就诊卡信息吗？");

        //显示框中的确定按钮
        btn_submit.setText("确定");

        btn_cancel.setText("取消");


        //自定义框样式
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDeleteCard();
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * 删除当前的就诊卡
     */
    private void processDeleteCard() {
        // Sends a new TmCard copied field by field from curTmCard, not curTmCard itself. Runs only
        // in edit mode, where curTmCard is set.
        TmCard tmCard = new TmCard();
        tmCard.setTreatmentId(curTmCard.getTreatmentId());
        tmCard.setTreatmentCard(curTmCard.getTreatmentCard());
        tmCard.setType(curTmCard.getType());
        tmCard.setDefualt(curTmCard.isDefualt());
        tmCard.setIdCard(curTmCard.getIdCard());
        tmCard.setMobile(curTmCard.getMobile());
        tmCard.setName(curTmCard.getName());
        showProgressDialog("处理中", null, null);
        TmCardManager.getInstance().deleteTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
            @Override
            public void updateTmCardFinished(HandleResult result) {
                dismissProgressDialog();
                // On failure the progress dialog closes and the screen stays open with no message,
                // unlike the save path, which shows the repository message.
                if (result.isSuccess()) {
                    ReturnCallBack(Activity.RESULT_OK);
                }
            }
        });

    }


    /**
     * Checks the name, then the ID number, then the mobile, then the card number, and stops at the
     * first failure with a toast, so one tap shows only one error. Input is trimmed first, so text
     * of only spaces counts as empty.
     */
    private void processSaveCard() {
        TmCard tmCard = new TmCard();

        String peopleName = et_people_name.getText().toString().trim();
        String idCard = et_id_card.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String treatCard = et_treat_card.getText().toString().trim();
        if (peopleName.equals("")) {
            ToastUtil.showLongToast("就诊人姓名不能为空");
            return;
        }
        if (idCard.equals("")) {
            ToastUtil.showLongToast("就诊人身份证号码不能为空");
            return;
        } else {
            if (!IdcardUtils.validateCard(idCard)) { //如果身份证不合法
                ToastUtil.showLongToast("就诊人身份证号码格式不正确");
                return;
            }
        }

        // The mobile has no separate empty check; Validator.isMobile judges the trimmed text,
        // empty included.
        if (!Validator.isMobile(mobile)) {// 手机号码不合法
            ToastUtil.showLongToast("请输入11位有效手机号码");
            return;
        }
        /** 如果不是无就诊卡，判断号码*/
        if (!tv_cardType.getText().toString().equals("无就诊卡")) {
            if(treatCard.equals("")){
                ToastUtil.showLongToast("就诊的卡号不能为空");
                return;
            }
            tmCard.setType(tv_cardType.getText().toString().equals("医保卡") ? 1 : 0);
            tmCard.setTreatmentCard(treatCard);
        } else {
            tmCard.setType(2);
            tmCard.setTreatmentCard(null);
        }
        tmCard.setName(peopleName);
        tmCard.setIdCard(idCard);
        tmCard.setMobile(mobile);
        tmCard.setDefualt(cb_set_default.isChecked());

        // Both callbacks dismiss the progress dialog whatever the result.
        showProgressDialog("处理中", null, null);
        if (operateType == ADD_CARD) {
            // A new card's id is the current time formatted as a 14-digit yyyyMMddHHmmss string.
            tmCard.setTreatmentId(DateUtil.getNowStrDate("yyyyMMddHHmmss"));
            TmCardManager.getInstance().createTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(Activity.RESULT_OK);
                    } else {
                        // A failure keeps the screen open so the user can correct the form and
                        // retry. The repository message is shown only when it is non-empty.
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            ToastUtil.showShortToast(result.getMessage());
                        }
                    }
                }
            });
        } else {
            // Update reuses the edited card's id; every other field is taken from the form.
            tmCard.setTreatmentId(curTmCard.getTreatmentId());
            TmCardManager.getInstance().updateTmCard(hospitalName, tmCard, new UpdateTmCardRepositoryListener() {
                @Override
                public void updateTmCardFinished(HandleResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        ReturnCallBack(Activity.RESULT_OK);
                    } else {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            ToastUtil.showShortToast(result.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Single exit point for the screen: it sets the result with an empty intent and finishes, so
     * the caller reads only the result code.
     */
    private void ReturnCallBack(int resultCode) {
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED and discards any unsaved edits.
        ReturnCallBack(Activity.RESULT_CANCELED);
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
