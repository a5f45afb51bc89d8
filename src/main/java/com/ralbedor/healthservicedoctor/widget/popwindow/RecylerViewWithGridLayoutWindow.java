/*
 * Bottom sheet showing items in a three-column RecyclerView, one text cell each, whose selected
 * and enabled states mirror each item's isCheck and isEnable. A cell tap goes to onItemClick,
 * which either hands the click to a listener or toggles the item in place. Submit dismisses and
 * then hands the same list to the operation listener. Subclasses override both hooks.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.util.List;

/**
 * 多选标签弹窗（每行三个）：标签的选中与可选状态保存在传入的 CrowdCategory 上；
 * 未设置点击监听时，点击可选标签切换其选中状态；"确定" 回传整个列表
 */
public class RecylerViewWithGridLayoutWindow<T> extends BaseBottomPopupWindow {
    /**
     * The list is not copied, so check states are written onto the caller's objects. The binding
     * code casts every element to CrowdCategory, so T must be CrowdCategory in practice.
     */
    protected final List<T> items;
    protected final RecyclerView.Adapter adapter;
    private OnItemClickListener onItemClickListener;
    private IRecylerviewOperation recylerviewOperation;

    public RecylerViewWithGridLayoutWindow(Activity activity, List<T> items, String title) {
        super(activity, R.layout.popup_grid_choose);
        this.items = items;
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_grid_choose_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                CrowdCategory item = (CrowdCategory) items.get(position);
                TextView tv = (TextView) holder.itemView;
                tv.setText(item.getName());
                tv.setSelected(item.isCheck());
                tv.setEnabled(item.isEnable());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time rather than the bound one, so it stays
                        // correct after rows move.
                        onItemClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the submit hook runs. Cancel
                // or an outside tap closes the sheet without calling the hook.
                dismiss();
                submit();
            }
        });
    }

    protected void onItemClick(int position) {
        // A listener replaces the default toggle entirely, so it must update items and notify the
        // adapter itself.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(adapter, items, position);
            return;
        }
        CrowdCategory item = (CrowdCategory) items.get(position);
        // Disabled items ignore taps. An enabled item flips its state, and only its cell is
        // redrawn.
        if (item.isEnable()) {
            item.setCheck(!item.isCheck());
            adapter.notifyItemChanged(position);
        }
    }

    protected void submit() {
        if (recylerviewOperation != null) {
            // Passes back the same list, whose items carry the current check states.
            recylerviewOperation.onSubmitButtonClick(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRecylerviewOperation(IRecylerviewOperation recylerviewOperation) {
        this.recylerviewOperation = recylerviewOperation;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, List array, int position);
    }

    public interface IRecylerviewOperation {
        void onSubmitButtonClick(List dataSources);
    }
}
