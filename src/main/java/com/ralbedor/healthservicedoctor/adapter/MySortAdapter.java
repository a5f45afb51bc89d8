/*
 * Renders ContactData rows for a ListView. Each row shows a letter header if it is the first row
 * of its initial, an avatar, the name, up to two tags and, in choose mode, a checkbox bound to the
 * contact's checked flag. getView finds where each group starts with getPositionForSection, so the
 * list must already be sorted with equal initials next to each other.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.List;

/**
 * 按首字母排好序的联系人列表: 每组第一行显示字母, 行内显示头像、名字和前两个标签;
 * 选择模式 (mode 2) 每行带勾选框. 直接持有调用方的列表, 调用方原地修改后刷新
 */
public class MySortAdapter extends BaseAdapter {
    private static final int MODE_CHOOSE = 2;

    private Context context;
    private List<ContactData> list;
    private int mode;

    public MySortAdapter(Context context, List<ContactData> list) {
        this(context, list, 0);
    }

    public MySortAdapter(Context context, List<ContactData> list, int mode) {
        this.context = context;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row carries the previous contact's state, so every view below is reset on
        // each call, not only set when needed.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_sort_contact, parent, false);
        }
        ContactData contact = list.get(position);
        TextView tvLetter = (TextView) view.findViewById(R.id.tv_letter);
        // 每组第一个联系人上方显示首字母
        boolean first = position == getPositionForSection(contact.getSortLetters().toUpperCase().charAt(0));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(contact.getSortLetters());
        ((HeadImageView) view.findViewById(R.id.iv_head)).loadBuddyAvatar(contact.getIm_guid());
        ((TextView) view.findViewById(R.id.tv_name)).setText(contact.getName());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.ch_state);
        checkBox.setVisibility(mode == MODE_CHOOSE ? View.VISIBLE : View.GONE);
        checkBox.setChecked(contact.isChecked());

        LinearLayout tagLayout = (LinearLayout) view.findViewById(R.id.llty_tag);
        // Removes the tags left over from a recycled row before adding the new ones.
        tagLayout.removeAllViews();
        List<String> tags = contact.getTags();
        for (int i = 0; i < tags.size() && i < 2; i++) {
            // Inflated without a parent, so the layout params are built here, with a 10dp left
            // margin passed through DensityUtil.dip2px.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_flag, null);
            textView.setText(tags.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(context, 10);
            textView.setLayoutParams(params);
            tagLayout.addView(textView);
        }
        return view;
    }

    /**
     * 首字母 (大写) 为 section 的第一个联系人的位置, 没有时为 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan compares each contact's upper-cased first letter with section; getView
        // calls it for each row, so binding one row costs time linear in the list size.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
