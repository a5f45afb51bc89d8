/*
 * Shows a patient's past medical history as one scrolling list split into four sections, which are
 * disease, surgery, trauma and transfusion. All rows live in one flat list: each section starts
 * with a header marker string, then its record beans, then a footer marker string. getItemViewType
 * picks header, record or footer rows from that list, and onBindViewHolder fills them in. A
 * per-section edit flag, switched from the header, shows or hides the edit and delete controls on
 * that section's records. Add, edit and delete clicks go to the InterfaceAdapter callback, which
 * changes data through addJWS, editJWS and deleteJWS; the four getters read the records back out.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.jw.JWJBSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSSSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSXSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWWSSBean;

import java.util.ArrayList;
import java.util.List;

public class PastHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds both marker strings and record beans in display order; the section code depends on
     * each footer marker directly following that section's last record.
     */
    private List<Object> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Holds one edit flag per section, with indexes 0 to 3 for disease, surgery, trauma and
     * transfusion, the same order the constructor builds.
     */
    private List<Boolean> isEditList = new ArrayList<>();
    public InterfaceAdapter interfaceAdapter;
    private Activity mContext;
    /**
     * When false, every add, edit, delete and edit-toggle click shows a toast and does nothing
     * else.
     */
    private boolean isRecordCanEditInSignState = false;

    /**
     * Builds the list in a fixed order of header, beans, footer for each of the four sections. A
     * null list is skipped, so that section gets only its header and footer, for 8 rows with no
     * records. All four edit flags start false.
     */
    public PastHistoryAdapter(Activity context, List<JWJBSBean> beanList, List<JWSSSBean> beanList1, List<JWWSSBean> beanList2, List<JWSXSBean> beanList3, boolean isRecordCanEditInSignState) {
        this.mContext = context;
        this.isRecordCanEditInSignState = isRecordCanEditInSignState;
        mList.add("疾病头部编辑");
        if (beanList != null)
            mList.addAll(beanList);
        mList.add("疾病底部");
        mList.add("手术头部编辑");
        if (beanList1 != null)
            mList.addAll(beanList1);
        mList.add("手术底部");
        mList.add("外伤头部编辑");
        if (beanList2 != null)
            mList.addAll(beanList2);
        mList.add("外伤底部");
        mList.add("输血头部编辑");
        if (beanList3 != null)
            mList.addAll(beanList3);
        mList.add("输血底部");
        mLayoutInflater = LayoutInflater.from(context);
        isEditList.add(false);
        isEditList.add(false);
        isEditList.add(false);
        isEditList.add(false);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals, so getItemViewType and this method must use the same enum.
        if (viewType == ITEM_TYPE.ITEM_TOP.ordinal()) {
            return new ItemTopViewHolder(mLayoutInflater.inflate(R.layout.include_past_history_top, parent, false));

        } else if (viewType == ITEM_TYPE.ITEM_CENTER.ordinal()) {
            return new ItemCenterViewHolder(mLayoutInflater.inflate(R.layout.listitem_past_history, parent, false));
        } else {
            return new ItemBottomViewHolder(mLayoutInflater.inflate(R.layout.include_past_history_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // For a header or footer this is its marker string, and for a record row it is the bean,
        // and the click listeners below keep it.
        final Object object = mList.get(position);

        if (holder instanceof ItemTopViewHolder) {
            if (object instanceof String) {

                // The section word in the marker selects the title and which edit flag the header
                // shows, so the button label stays correct after the view is recycled.
                if (((String) object).contains("疾病")) {
                    ((ItemTopViewHolder) holder).tvPastName.setText("疾病");
                    topLayoutChangeDeleteAndEdit(((ItemTopViewHolder) holder), isEditList.get(0));
                }
                if (((String) object).contains("手术")) {
                    ((ItemTopViewHolder) holder).tvPastName.setText("手术");
                    topLayoutChangeDeleteAndEdit(((ItemTopViewHolder) holder), isEditList.get(1));
                }
                if (((String) object).contains("外伤")) {
                    ((ItemTopViewHolder) holder).tvPastName.setText("外伤");
                    topLayoutChangeDeleteAndEdit(((ItemTopViewHolder) holder), isEditList.get(2));
                }
                if (((String) object).contains("输血")) {
                    ((ItemTopViewHolder) holder).tvPastName.setText("输血");
                    topLayoutChangeDeleteAndEdit(((ItemTopViewHolder) holder), isEditList.get(3));
                }
                ((ItemTopViewHolder) holder).tvPastEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked on each click rather than at bind time, so the toast appears
                        // whenever the record is locked.
                        if (!isRecordCanEditInSignState)
                        {
                            ToastUtil.showShortToast("居民已签约（或已提交签约申请），不允许再编辑既往史。");
                            return;
                        }
                        // The current label decides the toggle direction: the edit label sets the
                        // section's flag to true and the cancel label sets it back to false.
                        if (((ItemTopViewHolder) holder).tvPastEdit.getText().toString().equals("编辑")) {
                            ((ItemTopViewHolder) holder).tvPastEdit.setText("取消");
                            ((ItemTopViewHolder) holder).ivIcon.setImageResource(R.mipmap.cancel);

                            if (((String) object).contains("疾病")) {
                                isEditList.set(0, true);
                            }
                            if (((String) object).contains("手术")) {
                                isEditList.set(1, true);
                            }
                            if (((String) object).contains("外伤")) {
                                isEditList.set(2, true);
                            }
                            if (((String) object).contains("输血")) {
                                isEditList.set(3, true);
                            }
                        } else if (((ItemTopViewHolder) holder).tvPastEdit.getText().toString().equals("取消")) {
                            ((ItemTopViewHolder) holder).tvPastEdit.setText("编辑");
                            ((ItemTopViewHolder) holder).ivIcon.setImageResource(R.mipmap.edit);

                            if (((String) object).contains("疾病")) {
                                isEditList.set(0, false);
                            }
                            if (((String) object).contains("手术")) {
                                isEditList.set(1, false);
                            }
                            if (((String) object).contains("外伤")) {
                                isEditList.set(2, false);
                            }
                            if (((String) object).contains("输血")) {
                                isEditList.set(3, false);
                            }
                        }
                        // Rebinds every row so the records in this section pick up the new flag
                        // and show or hide their edit and delete controls.
                        notifyDataSetChanged();
                    }
                });
                // Returns early so a header row never reaches the footer or record handling.
                return;
            }
        } else if (holder instanceof ItemBottomViewHolder) {
            if (object instanceof String) {
                // The footer label is chosen by the section word found in its marker string.
                if (((String) object).contains("疾病")) {
                    ((ItemBottomViewHolder) holder).tvPastHistoryName.setText("添加疾病史");
                }
                if (((String) object).contains("手术")) {
                    ((ItemBottomViewHolder) holder).tvPastHistoryName.setText("添加手术史");
                }
                if (((String) object).contains("外伤")) {
                    ((ItemBottomViewHolder) holder).tvPastHistoryName.setText("添加外伤史");
                }
                if (((String) object).contains("输血")) {
                    ((ItemBottomViewHolder) holder).tvPastHistoryName.setText("添加输血史");
                }
            }
            ((ItemBottomViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRecordCanEditInSignState)
                    {
                        ToastUtil.showShortToast("居民已签约（或已提交签约申请），不允许再编辑既往史。");
                        return;
                    }
                    // Passes the footer marker string itself, so the listener can tell which
                    // section to add to; the new bean later goes back through addJWS.
                    if (interfaceAdapter != null)
                        interfaceAdapter.addJWSItem(object);
                }
            });
        } else if (holder instanceof ItemCenterViewHolder) {
            String name = "";
            // Each bean type reads its own section's edit flag and fills the shared row layout
            // with its name, date label, date and remark.
            if (object instanceof JWJBSBean) {
                name = "疾病";
                boolean isEdit = isEditList.get(0);
                relativeLayoutDeleteAndEditShowOrHide(isEdit, (ItemCenterViewHolder) holder);

                String jbmc = ((JWJBSBean) object).getJBMC();
                ((ItemCenterViewHolder) holder).tvPastHistoryName.setText(jbmc);
                ((ItemCenterViewHolder) holder).tvDateName.setText("确诊时间：");
                ((ItemCenterViewHolder) holder).tvPastHistoryDate.setText(((JWJBSBean) object).getQZSJ());
                ((ItemCenterViewHolder) holder).tv_past_history_bz.setText(((JWJBSBean) object).getBZ());

            }
            if (object instanceof JWSSSBean) {
                name = "手术";
                boolean isEdit = isEditList.get(1);
                relativeLayoutDeleteAndEditShowOrHide(isEdit, (ItemCenterViewHolder) holder);
                ((ItemCenterViewHolder) holder).tvPastHistoryName.setText(((JWSSSBean) object).getSSMC());
                ((ItemCenterViewHolder) holder).tvDateName.setText("手术时间：");
                ((ItemCenterViewHolder) holder).tvPastHistoryDate.setText(((JWSSSBean) object).getSSRQ());
                ((ItemCenterViewHolder) holder).tv_past_history_bz.setText(((JWSSSBean) object).getBZ());

            }
            if (object instanceof JWWSSBean) {
                name = "外伤";
                boolean isEdit = isEditList.get(2);
                relativeLayoutDeleteAndEditShowOrHide(isEdit, (ItemCenterViewHolder) holder);
                ((ItemCenterViewHolder) holder).tvPastHistoryName.setText(((JWWSSBean) object).getWSMC());
                ((ItemCenterViewHolder) holder).tvDateName.setText("外伤时间：");
                ((ItemCenterViewHolder) holder).tvPastHistoryDate.setText(((JWWSSBean) object).getWSRQ());
                ((ItemCenterViewHolder) holder).tv_past_history_bz.setText(((JWWSSBean) object).getBZ());

            }
            if (object instanceof JWSXSBean) {
                name = "输血";
                boolean isEdit = isEditList.get(3);
                relativeLayoutDeleteAndEditShowOrHide(isEdit, (ItemCenterViewHolder) holder);
                ((ItemCenterViewHolder) holder).tvPastHistoryName.setText(((JWSXSBean) object).getSXMC());
                ((ItemCenterViewHolder) holder).tvDateName.setText("输血时间：");
                ((ItemCenterViewHolder) holder).tvPastHistoryDate.setText(((JWSXSBean) object).getSXRQ());
                ((ItemCenterViewHolder) holder).tv_past_history_bz.setText(((JWSXSBean) object).getBZ());

            }

            ((ItemCenterViewHolder) holder).tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRecordCanEditInSignState)
                    {
                        ToastUtil.showShortToast("居民已签约（或已提交签约申请），不允许再编辑既往史。");
                        return;
                    }
                    // The bound position goes to the listener and later goes back into editJWS.
                    // Each data change calls notifyDataSetChanged, so it is refreshed at the next
                    // bind.
                    if (interfaceAdapter != null)
                        interfaceAdapter.editJWSItem(object, position);
                }
            });
            // Copied into a final local so the anonymous listener can capture the section name set
            // above.
            final String finalName = name;
            ((ItemCenterViewHolder) holder).tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRecordCanEditInSignState)
                    {
                        ToastUtil.showShortToast("居民已签约（或已提交签约申请），不允许再编辑既往史。");
                        return;
                    }
                    // Gives the section name and position; the listener is expected to call
                    // deleteJWS with that position.
                    if (interfaceAdapter != null)
                        interfaceAdapter.deleteJWSItem(object, finalName, position);
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        Object object = mList.get(position);
        // A marker with the header keyword is a header row and one with the footer keyword is a
        // footer row; every other entry, including all beans, is a record row.
        if (object instanceof String) {
            if (((String) object).contains("头部"))
                return ITEM_TYPE.ITEM_TOP.ordinal();
            else if (((String) object).contains("底部"))
                return ITEM_TYPE.ITEM_BOTTOM.ordinal();
            else
                return ITEM_TYPE.ITEM_CENTER.ordinal();
        } else
            return ITEM_TYPE.ITEM_CENTER.ordinal();
    }

    @Override
    public int getItemCount() {
        // Counts marker rows too, so the total is always 8 plus the number of records.
        return mList == null ? 0 : mList.size();
    }

    public enum ITEM_TYPE {
        ITEM_TOP, ITEM_CENTER, ITEM_BOTTOM
    }

    public static class ItemTopViewHolder extends RecyclerView.ViewHolder {
        TextView tvPastName;
        TextView tvPastEdit;
        ImageView ivIcon;

        public ItemTopViewHolder(View view) {
            super(view);
            tvPastName = (TextView) view.findViewById(R.id.tv_past_name);
            tvPastEdit = (TextView) view.findViewById(R.id.tv_past_edit);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    public static class ItemCenterViewHolder extends RecyclerView.ViewHolder {
        TextView tvPastHistoryName;
        LinearLayout linearLayoutCenter;
        TextView tvDelete;
        TextView tvEdit;
        TextView tvDateName;
        TextView tvPastHistoryDate;
        RelativeLayout relativeLayoutDelEdit;
        TextView tv_past_history_bz;

        public ItemCenterViewHolder(View view) {
            super(view);
            linearLayoutCenter = (LinearLayout) view.findViewById(R.id.ll_center);
            tvPastHistoryName = (TextView) view.findViewById(R.id.tv_past_history_name);
            tvDateName = (TextView) view.findViewById(R.id.tv_date_name);
            tvPastHistoryDate = (TextView) view.findViewById(R.id.tv_past_history_date);
            relativeLayoutDelEdit = (RelativeLayout) view.findViewById(R.id.rl_editAndDelete);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            tvEdit = (TextView) view.findViewById(R.id.tv_edit);
            tv_past_history_bz = (TextView) view.findViewById(R.id.tv_past_history_bz);

        }
    }

    public static class ItemBottomViewHolder extends RecyclerView.ViewHolder {
        TextView tvPastHistoryName;
        LinearLayout linearLayout;

        public ItemBottomViewHolder(View view) {
            super(view);
            tvPastHistoryName = (TextView) view.findViewById(R.id.tv_past_history_name);
            linearLayout = (LinearLayout) view.findViewById(R.id.ll_past_history_bottom);

        }
    }

    /**
     * Sets the header's label and icon from the section's edit flag: cancel when editing and edit
     * otherwise.
     */
    private void topLayoutChangeDeleteAndEdit(ItemTopViewHolder holder, boolean isEdit) {
        if (isEdit) {

            holder.tvPastEdit.setText("取消");
            holder.ivIcon.setImageResource(R.mipmap.cancel);
        } else {

            holder.tvPastEdit.setText("编辑");
            holder.ivIcon.setImageResource(R.mipmap.edit);
        }

    }

    /**
     * INVISIBLE, not GONE, so the row keeps the same height whether the controls show or not.
     */
    private void relativeLayoutDeleteAndEditShowOrHide(boolean isEdit, ItemCenterViewHolder holder) {
        if (isEdit) {
            holder.relativeLayoutDelEdit.setVisibility(View.VISIBLE);

        } else {
            holder.relativeLayoutDelEdit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Optional; each click handler checks for null, so a click without a listener does nothing
     * after the sign-state check.
     */
    public void setInterfaceAdapter(InterfaceAdapter interfaceAdapter) {
        this.interfaceAdapter = interfaceAdapter;
    }

    public interface InterfaceAdapter {
        /**
         * Gets the footer marker string of the section whose add row was clicked.
         */
        public void addJWSItem(Object object);

        /**
         * Gets the record bean and its current list position.
         */
        public void editJWSItem(Object object, int pos);

        /**
         * Gets the record bean, its section name and its current list position.
         */
        public void deleteJWSItem(Object object, String jws, int pos);
    }

    /**
     * Adds a record as the last item of its section by putting it at its section footer's index,
     * which pushes the footer down one. For example, with one disease record the list begins
     * header, record, footer, so the footer is at 2 and the new bean goes to 2.
     */
    public void addJWS(Object object) {
        String jwsbd = "";
        if (object instanceof JWJBSBean)
            jwsbd = "疾病底部";
        if (object instanceof JWSSSBean)
            jwsbd = "手术底部";
        if (object instanceof JWWSSBean)
            jwsbd = "外伤底部";
        if (object instanceof JWSXSBean)
            jwsbd = "输血底部";
        // If no marker string matches, for example an object that is none of the four bean types,
        // the index stays 0 and the object goes to the front of the list.
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            // The instanceof check stops a bean from being compared with the marker text; equals
            // must match the whole constructor marker, not just contain it.
            if (mList.get(i) instanceof String && mList.get(i).equals(jwsbd)) {
                index = i;
                break;
            }
        }
        mList.add(index, object);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row at pos with no type check. The caller must give the position of a record in
     * the same section, or section order breaks.
     */
    public void editJWS(Object object, int pos) {
        mList.set(pos, object);
        notifyDataSetChanged();
    }

    /**
     * Removes by position, so pos must point at a record, not a marker, or a section loses its
     * header or footer.
     */
    public void deleteJWS(int pos) {
        mList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Collects this section's beans in display order, which includes any changes from addJWS,
     * editJWS and deleteJWS; the three getters below work the same way for their bean types.
     */
    public List<JWJBSBean> getJwjbsBeanList() {
        List<JWJBSBean> jwjbsBeanList = new ArrayList<>();
        for (Object object : mList) {
            if (object instanceof JWJBSBean) {
                jwjbsBeanList.add((JWJBSBean) object);
            }
        }
        return jwjbsBeanList;
    }

    public List<JWSSSBean> getJwsssBeanList() {
        List<JWSSSBean> jwsssBeanList = new ArrayList<>();
        for (Object object : mList) {
            if (object instanceof JWSSSBean) {
                jwsssBeanList.add((JWSSSBean) object);
            }
        }
        return jwsssBeanList;
    }

    public List<JWWSSBean> getJwwssBeanList() {
        List<JWWSSBean> jwwssBeanList = new ArrayList<>();
        for (Object object : mList) {
            if (object instanceof JWWSSBean) {
                jwwssBeanList.add((JWWSSBean) object);
            }
        }
        return jwwssBeanList;
    }

    public List<JWSXSBean> getJwsxsBeanList() {
        List<JWSXSBean> jwsxsBeanList = new ArrayList<>();
        for (Object object : mList) {
            if (object instanceof JWSXSBean) {
                jwsxsBeanList.add((JWSXSBean) object);
            }
        }
        return jwsxsBeanList;
    }
}
