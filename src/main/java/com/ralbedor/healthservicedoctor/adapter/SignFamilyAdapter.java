/*
 * Binds sign-up family members from a caller-owned list to rows showing the name and the joined
 * user labels, and forwards two kinds of tap to an optional OnItemClickListener. A tap on the row
 * calls onMemberClick, and a tap on the labels text calls onUserLabelsClick. Both receive the
 * position the adapter holds at the time of the tap.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;

import java.util.ArrayList;

/**
 * 签约家庭成员列表: 姓名与居民类型; 点行打开成员, 点居民类型修改它
 */
public class SignFamilyAdapter extends RecyclerView.Adapter<SignFamilyAdapter.Holder> {
    private final Context context;
    private final ArrayList<SignFamilyMember> datas;
    private OnItemClickListener mOnItemClickListener;

    public SignFamilyAdapter(Context context, ArrayList<SignFamilyMember> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.listitem_sign_family, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SignFamilyMember member = datas.get(position);
        holder.tvName.setText(member.getName());
        // Labels are joined with a full-width comma, so labels x and y show as x，y; a null label
        // list shows empty text.
        holder.tvUserLabels.setText(member.getUserLables() == null ? "" : TextUtils.join("，", member.getUserLables()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it follows moves made since binding;
                // it is -1 (NO_POSITION) when the adapter has no position for the holder, such as
                // after a removal.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onMemberClick(holder.getAdapterPosition());
            }
        });
        // The labels view has its own listener, so a tap on it is consumed there and does not also
        // fire the row listener.
        holder.tvUserLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onUserLabelsClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onMemberClick(int pos);

        void onUserLabelsClick(int pos);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvUserLabels;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvUserLabels = (TextView) itemView.findViewById(R.id.tv_user_labels);
        }
    }
}
