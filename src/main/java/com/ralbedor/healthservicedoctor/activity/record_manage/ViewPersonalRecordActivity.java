/*
 * Shows and edits one personal record fetched by grdaid, with three bottom buttons whose meaning
 * depends on the edit state. Each click handler branches on the button's current label, so the
 * strings set in setButtonText must match the strings compared in the handlers exactly. From
 * onCreate to onDestroy the activity is registered with RecordDataManage and takes pushed updates
 * for the same grdaid. The middle button opens the family record view, or, when the record has no
 * jtdaid, a dialog that offers to create one.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ralbedor.healthservicedoctor.utils.RecordDataManage;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;
import com.ralbedor.healthservicedoctor.widget.popwindow.NoticeDialog;

/**
 * 名称：ViewPersonalRecordActivity<br>
 * 描述：个人档案
 * <p>
 */
public class ViewPersonalRecordActivity extends BaseViewPersonalRecordActivity implements RecordDataManage.RecordDataCallback {
    public static void startActivity(Context context, String grdaid) {
        Intent intent = new Intent(context, ViewPersonalRecordActivity.class);
        intent.putExtra("data", grdaid);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取个人档案信息
        getCitizenByGrdaid();

        //注册
        RecordDataManage.getInstance().addRecordDataCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the callback here pairs with the registration in onCreate, so pushed updates
        // stop reaching this activity once it is destroyed.
        RecordDataManage.getInstance().removeRecordDataCallback(this);
    }

    @Override
    public void updatePersonalRecordBack(PersonalRecord personalRecord) {
        // An update that arrives before the first load has set this.personalRecord is dropped, and
        // so is a null update.
        if (null == this.personalRecord || null == personalRecord) {
            return;
        }

        //同一个用户才更新
        if (personalRecord.getGrdaid().equals(this.personalRecord.getGrdaid())) {
            this.personalRecord = personalRecord;
            updateData();
        }
    }


    @Override
    protected void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            grdaid = intent.getStringExtra("data");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setButtonText(false);
    }

    @Override
    protected void setButtonText(boolean isEditState) {
        if (isEditState) {
            tvLeftButton.setText("取消编辑");
            tvRightButton.setText("更新档案");
        } else {
            tvLeftButton.setText("编辑档案");
            tvMiddleButton.setText("家庭档案");
            tvRightButton.setText("家医签约");
        }
        // INVISIBLE keeps the middle button's space in the layout while editing, so the left and
        // right buttons do not shift.
        tvMiddleButton.setVisibility(isEditState ? View.INVISIBLE : View.VISIBLE);
        setIsEditState(isEditState);
    }

    @Override
    protected void processLeftBtnClick() {
        if (tvLeftButton.getText().toString().equals("编辑档案")) {
            // Editing is refused when qyzt is "1" or "3" unless isRecordCanEditInSignState is set.
            // For example, qyzt "3" with the flag false shows the toast and stays in view mode,
            // while qyzt "2" enters edit mode.
            if ((personalRecord.getQyzt().equals("1") || personalRecord.getQyzt().equals("3")) && !isRecordCanEditInSignState) {
                ToastUtil.showLongToast("居民已签约（或已提交签约申请），不允许再编辑档案");
            } else {
                setButtonText(true);
            }
        } else if (tvLeftButton.getText().toString().equals("取消编辑")) {
            setButtonText(false);
            //不保存，重新读取已保存的档案并更新到UI界面（选择项已写入当前档案对象）
            getCitizenByGrdaid();
        }
    }

    @Override
    protected void processMiddleBtnClick() {
        //没有家庭档案需要新建一个
        if (TextUtils.isEmpty(personalRecord.getJtdaid())) {
            showNoticeDialog();
        } else {
            //进入查看家庭档案
            ViewFamilyRecordFromPersonalRecordActivity.startActivity(this, personalRecord.getGrdaid());
        }
    }

    @Override
    protected void processRightBtnClick() {
        if (tvRightButton.getText().toString().equals("家医签约")) {
            // qyzt "1" and qyzt "3" each get their own toast, and any other value goes on to
            // processCrossHospitalSign. In edit mode the same button saves through
            // preProcessSaveData instead.
            if (personalRecord.getQyzt().equals("1")) {
                ToastUtil.showLongToast("居民已签约。");
            } else if (personalRecord.getQyzt().equals("3")) {
                ToastUtil.showLongToast("居民存在已申请待审核签约。");
            } else {
                processCrossHospitalSign();
            }
        } else if (tvRightButton.getText().toString().equals("更新档案")) {
            preProcessSaveData();
        }
    }

    private void showNoticeDialog() {
        String msg = "用户 " + personalRecord.getXm() + " 不存在家庭档案，是否为其建立家庭档案？";
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleVisible(false);
        noticeDialog.setNoticeContent(msg);
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("确认");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已签约或待审核签约的居民不允许组建家庭
                if (!personalRecord.getQyzt().equals("1") && !personalRecord.getQyzt().equals("3")) {
                    CreateFamilyRecordActivity.startActivity(ViewPersonalRecordActivity.this, personalRecord);
                } else {
                    ToastUtil.showLongToast("居民已签约，不允许组建家庭。");
                }
                noticeDialog.dismiss();
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

}
