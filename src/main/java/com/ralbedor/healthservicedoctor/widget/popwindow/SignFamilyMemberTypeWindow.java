/*
 * Popup with one check box per label dictionary entry, pre-checked when the member's label names
 * contain that entry's name. The submit button only notifies the listener; the caller then reads
 * getCheckMemberTypes and closes the popup itself. checkBoxes is filled in the same order as
 * dicts, so the two are paired by index.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.ListUserLabelDict;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;
import com.ralbedor.healthservicedoctor.vo.UpdateSignedUserLable;

import java.util.ArrayList;
import java.util.List;

/**
 * 居民类型多选: 预先勾选成员已有的类型, 确定后由调用方取 getCheckMemberTypes()
 */
public class SignFamilyMemberTypeWindow extends PopupWindow {
    private final List<ListUserLabelDict> dicts;
    private final SignFamilyMember member;
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private OnButtonClickListener onButtonClickListener;

    public SignFamilyMemberTypeWindow(Activity activity, List<ListUserLabelDict> dicts, SignFamilyMember member) {
        // Uses the constructor that takes the content view, size and focusable flag together, so
        // no separate setContentView call is needed.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_sign_family_member_type, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.dicts = dicts;
        this.member = member;
        // A transparent background lets the back key dismiss the popup. The activity window is not
        // dimmed here.
        setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout llTypes = (LinearLayout) getContentView().findViewById(R.id.ll_types);
        for (ListUserLabelDict dict : dicts) {
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(dict.getLabelName());
            // A null label list counts as nothing checked.
            checkBox.setChecked(member.getUserLables() != null && member.getUserLables().contains(dict.getLabelName()));
            llTypes.addView(checkBox);
            checkBoxes.add(checkBox);
        }
        getContentView().findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies only; the popup stays open until the caller dismisses it.
                if (onButtonClickListener != null)
                    onButtonClickListener.onSubmitButtonClick();
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * 勾选的居民类型, 每项带上成员的签约成员 ID
     */
    public List<UpdateSignedUserLable> getCheckMemberTypes() {
        // Walks dicts and checkBoxes by the same index, so dicts must not change size after
        // construction. Each checked entry becomes one record carrying the member's sign member ID
        // and the entry's name and code. An empty list means nothing is checked.
        List<UpdateSignedUserLable> list = new ArrayList<>();
        for (int i = 0; i < dicts.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                UpdateSignedUserLable lable = new UpdateSignedUserLable();
                lable.setSignMemberId(member.getSignMemberId());
                lable.setLabelName(dicts.get(i).getLabelName());
                lable.setLableCode(dicts.get(i).getLableCode());
                list.add(lable);
            }
        }
        return list;
    }

    public interface OnButtonClickListener {
        void onSubmitButtonClick();
    }
}
