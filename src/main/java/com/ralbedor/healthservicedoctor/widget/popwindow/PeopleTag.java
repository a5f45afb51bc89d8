/*
 * Popup showing a contact's name heading and one chip per tag in a wrapping flex layout. Tapping a
 * chip dismisses the popup and opens EditTagActivity for that tag. Tapping the new-tag entry
 * dismisses it and opens ChoosePeopleForTagActivity with the contact already chosen.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.EditTagActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;

/**
 * 联系人的全部标签: 点标签编辑该标签, "新建标签" 以该联系人新建标签
 */
public class PeopleTag extends PopupWindow {

    public PeopleTag(final Activity activity, final ContactData contactData) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_people_tag, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(contactData.getName() + "的标签");
        FlexboxLayout tagGroup = (FlexboxLayout) view.findViewById(R.id.flty_tags);
        // The value DensityUtil.dip2px returns for 5 becomes each chip's left and top margin,
        // spacing chips from each other and from the container's top-left edge.
        int margin = DensityUtil.dip2px(activity, 5);
        for (final String tag : contactData.getTags()) {
            // Inflated without a parent, so the layout's own params are dropped and Flexbox params
            // are set explicitly below.
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.text_flag, null);
            textView.setText(tag);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Started for a result with request code 0, so the result arrives in this
                    // activity's onActivityResult.
                    EditTagActivity.startForResult(activity, tag, 0);
                }
            });
            tagGroup.addView(textView);
        }
        view.findViewById(R.id.tv_new_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The contact is wrapped in a one-element ArrayList, which travels as a
                // Serializable extra under the key choosed_people, so its elements must be
                // serializable.
                ArrayList<ContactData> people = new ArrayList<>();
                people.add(contactData);
                Intent intent = new Intent(activity, ChoosePeopleForTagActivity.class);
                intent.putExtra("choosed_people", people);
                activity.startActivity(intent);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Opaque white background with outside touches enabled, so a tap outside or the back key
        // dismisses the popup. No dimming is applied.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }
}
