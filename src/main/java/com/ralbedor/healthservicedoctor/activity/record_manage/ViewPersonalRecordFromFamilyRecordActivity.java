package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.record.FamilyRecord;

import java.util.ArrayList;

/**
 * 名称：ViewPersonalRecordFromFamilyRecordActivity<br>
 * 描述：个人档案
 */
public class ViewPersonalRecordFromFamilyRecordActivity extends BaseViewPersonalRecordActivity {
    /**
     * Mode passed in DATA_FLAG. It chooses the button set and the back-press result.
     */
    public static final int OPERATION_VIEW_MEMBER = 1;
    public static final int OPERATION_ADD_MEMBER = 2;
    public static final int OPERATION_REMOVE_MEMBER = 3;

    public static final String DATA_FLAG = "data_flag";
    public static final String DATA_GRDAID = "data_grdaid";
    public static final String DATA_GRDAID_LIST = "data_grdaid_list";

    /**
     * Falls back to view mode when no flag is passed.
     */
    private int operationFlag = OPERATION_VIEW_MEMBER;
    private ArrayList<String> memberGrdaidList = new ArrayList<>();

    public static void startActivityForResult(Activity activity, String grdaid, int flag, int requestCode) {
        Intent intent = new Intent(activity, ViewPersonalRecordFromFamilyRecordActivity.class);
        intent.putExtra(DATA_GRDAID, grdaid);
        intent.putExtra(DATA_FLAG, flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This overload also passes the grdaids of members already in the family, which the duplicate
     * check in add mode uses.
     */
    public static void startActivityForResult(Activity activity, String grdaid, int flag, ArrayList<String> grdaidList, int requestCode) {
        Intent intent = new Intent(activity, ViewPersonalRecordFromFamilyRecordActivity.class);
        intent.putExtra(DATA_GRDAID, grdaid);
        intent.putExtra(DATA_FLAG, flag);
        intent.putStringArrayListExtra(DATA_GRDAID_LIST, grdaidList);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取个人档案信息
        getCitizenByGrdaid();
    }

    @Override
    protected void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            grdaid = intent.getStringExtra(DATA_GRDAID);
            operationFlag = intent.getIntExtra(DATA_FLAG, OPERATION_VIEW_MEMBER);
            // The list is copied into the field. Without the extra it stays empty and the
            // duplicate check never matches.
            ArrayList<String> memberGrdaidList = intent.getStringArrayListExtra(DATA_GRDAID_LIST);
            if (null != memberGrdaidList) {
                this.memberGrdaidList.clear();
                this.memberGrdaidList.addAll(memberGrdaidList);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setButtonText(false);
    }

    /**
     * 综合业务处理底部按钮显示
     *
     * @param isEditState 是否在编辑状态
     */
    @Override
    protected void setButtonText(boolean isEditState) {
        // The same three buttons take different roles per mode. Every label set here must match
        // the strings tested in the click handlers.
        switch (operationFlag) {
            case OPERATION_VIEW_MEMBER:
                tvLeftButton.setText(isEditState ? "取消编辑" : "编辑档案");
                tvMiddleButton.setVisibility(isEditState ? View.INVISIBLE : View.VISIBLE);
                tvMiddleButton.setText("家庭档案");
                tvRightButton.setText(isEditState ? "更新档案" : "家医签约");
                break;
            // In add mode the middle button stays hidden in both states, and the right button
            // offers selection instead of signing.
            case OPERATION_ADD_MEMBER:
                tvLeftButton.setText(isEditState ? "取消编辑" : "编辑档案");
                tvMiddleButton.setVisibility(View.INVISIBLE);
                tvRightButton.setText(isEditState ? "更新档案" : "选为成员");
                break;
            case OPERATION_REMOVE_MEMBER:
                // In remove mode the middle button is the entry into editing. Left and right are
                // shown only while editing, so in view state nothing but "编辑档案" can be pressed.
                tvLeftButton.setText("取消编辑");
                tvLeftButton.setVisibility(isEditState ? View.VISIBLE : View.INVISIBLE);
                tvMiddleButton.setText("编辑档案");
                tvMiddleButton.setVisibility(isEditState ? View.INVISIBLE : View.VISIBLE);
                tvRightButton.setText("更新档案");
                tvRightButton.setVisibility(isEditState ? View.VISIBLE : View.INVISIBLE);
                break;
        }

        setIsEditState(isEditState);
    }

    @Override
    protected void processLeftBtnClick() {
        if (tvLeftButton.getText().toString().equals("编辑档案")) {
            if ((personalRecord.getQyzt().equals("1") || personalRecord.getQyzt().equals("3")) && !isRecordCanEditInSignState) {
                ToastUtil.showLongToast("居民已签约（或已提交签约申请），不允许再编辑档案");
            } else {
                setButtonText(true);
            }
        } else if (tvLeftButton.getText().toString().equals("取消编辑")) {
            setButtonText(false);
            //不保存，直接更新到UI界面
            updateData();
        }
    }

    @Override
    protected void processMiddleBtnClick() {
        // Returns to the family record screen that started this one, instead of opening a new one,
        // handing back the edited record as the back key does.
        if (tvMiddleButton.getText().toString().equals("家庭档案")) {
            onBackPressed();
        } else if (tvMiddleButton.getText().toString().equals("编辑档案")) {
            // Same sign-state rule as the left button, because in remove mode editing starts from
            // the middle button.
            if ((personalRecord.getQyzt().equals("1") || personalRecord.getQyzt().equals("3")) && !isRecordCanEditInSignState) {
                ToastUtil.showLongToast("居民已签约（或已提交签约申请），不允许再编辑档案");
            } else {
                setButtonText(true);
            }
        }
    }

    @Override
    protected void processRightBtnClick() {
        if (tvRightButton.getText().toString().equals("家医签约")) {
            if (personalRecord.getQyzt().equals("1")) {
                ToastUtil.showLongToast("居民已签约。");
            } else if (personalRecord.getQyzt().equals("3")) {
                ToastUtil.showLongToast("居民存在已申请待审核签约。");
            } else {
                processCrossHospitalSign();
            }
        } else if (tvRightButton.getText().toString().equals("更新档案")) {
            preProcessSaveData();
        } else if (tvRightButton.getText().toString().equals("选为成员")) {
            // Checks in order: already in a family, then signed or pending, then already listed in
            // this family. Only the first match is reported.
            if(!TextUtils.isEmpty(personalRecord.getJtdaid())) {
                ToastUtil.showLongToast("居民已存在家庭，不允许加入家庭。");
            } else if(personalRecord.getQyzt().equals("1") || personalRecord.getQyzt().equals("3")) {
                ToastUtil.showLongToast("居民已签约，不允许加入家庭。");
            } else if(memberGrdaidList.contains(personalRecord.getGrdaid())) {
                ToastUtil.showLongToast("居民已在此家庭中，不能重复加入。");
            } else {
                // Copies the member fields from the personal record and returns them as a
                // FamilyMember under "data" with RESULT_OK.
                FamilyRecord.FamilyMember familyMember = new FamilyRecord.FamilyMember();
                familyMember.setZjlx(personalRecord.getZjlx());
                familyMember.setZjhm(personalRecord.getZjhm());
                familyMember.setXm(personalRecord.getXm());
                familyMember.setGrdaid(personalRecord.getGrdaid());
                familyMember.setDhhm(personalRecord.getDhhm());
                familyMember.setJzdz(personalRecord.getJzdz());
                familyMember.setQyzt(personalRecord.getQyzt());
                Intent intent = new Intent();
                intent.putExtra("data", familyMember);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 按返回键时，若已编辑过档案，则把编辑后的个人档案返回给上一页
     */
    @Override
    public void onBackPressed() {
        // Add mode is excluded, so in that mode a RESULT_OK "data" extra always holds a
        // FamilyMember, never a PersonalRecord.
        if (operationFlag != OPERATION_ADD_MEMBER && isExecutedEdit) {
            Intent intent = new Intent();
            intent.putExtra("data", personalRecord);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
