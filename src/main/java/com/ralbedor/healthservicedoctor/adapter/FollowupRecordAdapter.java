/*
 * Binds each FollowupRecord to a row showing its service name, its date and a detail line.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.followup.FollowupRecord;

import java.util.List;

/**
 * 随访记录行: 服务名称, 日期, "居民 · 随访方式 · 随访医生"
 */
public class FollowupRecordAdapter extends CommonAdapter<FollowupRecord> {

    public FollowupRecordAdapter(Context context, List<FollowupRecord> datas) {
        super(context, R.layout.listitem_followup_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FollowupRecord record, int position) {
        holder.setText(R.id.tv_title, record.getServiceItemName());
        holder.setText(R.id.tv_date, record.getServiceDate());
        // The citizen name always opens the detail line, with no separator before it.
        StringBuilder detail = new StringBuilder(record.getCitizenName());
        // The follow type and the doctor name are appended only when non-null and non-empty; for
        // citizen A, an empty follow type and doctor B, the line reads "A · B".
        for (String part : new String[]{record.getFollowType(), record.getServiceUserName()}) {
            if (part != null && !part.isEmpty()) {
                detail.append(" · ").append(part);
            }
        }
        holder.setText(R.id.tv_detail, detail);
    }
}
