/*
 * Shows a list of resident records, each row with the name, the ID number passed through
 * IdcardUtils.checkTemporaryIDCard, the crowd-category names and two buttons whose captions come
 * from the constructor, so one row layout serves different screens. The adapter reads the caller's
 * list directly, and a tap on either button is forwarded with the row's record to an optional
 * IVisitManagerInterface.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;

import java.util.ArrayList;

/**
 * 居民列表: 姓名、证件号码、人群分类, 每行两个按钮 (如 "家医签约" 与 "查看档案")
 */
public class VisitManagerAdapter extends RecyclerView.Adapter<VisitManagerAdapter.Holder> {
    private final Context context;
    /**
     * Kept by reference, not copied: the caller edits this list and then notifies the adapter.
     */
    private final ArrayList<PersonalRecord> datas;
    private final String availableBtnText;
    private final String doneBtnText;
    private IVisitManagerInterface iVisitManagerInterface;

    public VisitManagerAdapter(Context context, ArrayList<PersonalRecord> datas, String availableBtnText, String doneBtnText) {
        this.context = context;
        this.datas = datas;
        this.availableBtnText = availableBtnText;
        this.doneBtnText = doneBtnText;
    }

    public void setiVisitManagerInterface(IVisitManagerInterface iVisitManagerInterface) {
        this.iVisitManagerInterface = iVisitManagerInterface;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.listitem_visit_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final PersonalRecord record = datas.get(position);
        holder.tvName.setText(record.getXm());
        holder.tvIdcard.setText(IdcardUtils.checkTemporaryIDCard(record.getZjhm()));
        StringBuilder labels = new StringBuilder();
        // Names are joined with a full-width comma and no leading separator, so categories A and B
        // give "A，B" and an empty label list gives empty text; getLabels must not return null.
        for (CrowdCategory category : record.getLabels()) {
            labels.append(labels.length() > 0 ? "，" : "").append(category.getName());
        }
        holder.tvLabels.setText(labels);
        holder.tvAvailable.setText(availableBtnText);
        holder.tvDone.setText(doneBtnText);
        // Listeners are set again on every bind, because a recycled holder would otherwise still
        // act on the record it showed before.
        holder.tvAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; with none set, a tap does nothing.
                if (iVisitManagerInterface != null)
                    iVisitManagerInterface.serviceAvailableClick(record);
            }
        });
        holder.tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iVisitManagerInterface != null)
                    iVisitManagerInterface.serviceDoneClick(record, datas.indexOf(record));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface IVisitManagerInterface {
        void serviceAvailableClick(PersonalRecord personalRecord);

        void serviceDoneClick(PersonalRecord personalRecord, int dataIndex);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvIdcard;
        final TextView tvLabels;
        final TextView tvAvailable;
        final TextView tvDone;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvIdcard = (TextView) itemView.findViewById(R.id.tv_idcard);
            tvLabels = (TextView) itemView.findViewById(R.id.tv_labels);
            tvAvailable = (TextView) itemView.findViewById(R.id.tv_service_available);
            tvDone = (TextView) itemView.findViewById(R.id.tv_service_done);
        }
    }
}
