/*
 * Lists service bags in a RecyclerView, each with a price line and its service items; in
 * selectable mode it tracks choices through the check flags stored on the beans themselves. A bag
 * counts as chosen when all of its items are checked, or by its own flag when it has no items.
 * isChosen, setBagChecked and items hold this rule, and every click handler goes through them.
 * After a click, changed refreshes all rows and tells the optional listener whether every bag is
 * chosen. getCheckBag turns the current flags into a GetSignPriceBean.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ServiceBagIntroActivity;
import com.ralbedor.healthservicedoctor.vo.ServiceBagBean;
import com.ralbedor.healthservicedoctor.vo.ServiceItemBean;
import com.ralbedor.healthservicedoctor.vo.doctorsign.GetSignPriceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 服务包列表. 可选模式下每个服务包与服务项都有勾选框; 服务项全部选中即选中该服务包. 点服务包名称打开服务包介绍.
 */
public class SignInfoAdapter extends RecyclerView.Adapter<SignInfoAdapter.Holder> {
    private final Context context;
    private final List<ServiceBagBean> dataList;
    private final boolean selectable;
    /**
     * Holds the bags whose item list the user has opened; it is consulted only in selectable mode,
     * since read-only mode always shows the items.
     */
    private final Set<ServiceBagBean> expanded = new HashSet<>();
    private ISignInfoAdapterInterface iSignInfoAdapterInterface;

    public SignInfoAdapter(Context context, List<ServiceBagBean> dataList, boolean selectable) {
        this.context = context;
        this.dataList = dataList;
        this.selectable = selectable;
    }

    public void setiSignInfoAdapterInterface(ISignInfoAdapterInterface iSignInfoAdapterInterface) {
        this.iSignInfoAdapterInterface = iSignInfoAdapterInterface;
    }

    /**
     * 全选或全不选
     */
    public void checkAllOrNoItems(boolean check) {
        for (ServiceBagBean bag : dataList) {
            setBagChecked(bag, check);
        }
        // Does not go through changed, so the listener's isCheckAll is not called here.
        notifyDataSetChanged();
    }

    /**
     * 选中的服务包 (及其服务项) 与未选服务包中单独选中的服务项
     */
    public GetSignPriceBean getCheckBag(String zjhm, String doctorId, String groupId) {
        GetSignPriceBean bean = new GetSignPriceBean(zjhm, doctorId, groupId);
        for (ServiceBagBean bag : dataList) {
            // Example: a bag whose items a and b are both checked adds its ID to the bag list and
            // both item IDs to the bag-item list. With only a checked, the bag is left out and a
            // goes to getServiceItems.
            boolean chosen = isChosen(bag);
            if (chosen) {
                bean.getServiceBags().add(bag.getID());
            }
            for (ServiceItemBean item : items(bag)) {
                if (item.isCheck()) {
                    (chosen ? bean.getServiceBagItems() : bean.getServiceItems()).add(item.getItem().getId());
                }
            }
        }
        return bean;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sign_info_bag, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ServiceBagBean bag = dataList.get(position);
        holder.tvName.setText(bag.getName());
        holder.tvPrice.setText("整包价格：" + bag.getTotalPrice() + "元  现价：" + bag.getDiscountAmount() + "元");
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceBagIntroActivity.startActivity(context, bag);
            }
        });
        holder.cbBag.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Reflects isChosen rather than reading the bag's flag directly, so a bag with every item
        // checked shows as checked.
        holder.cbBag.setChecked(isChosen(bag));
        holder.cbBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBagChecked(bag, holder.cbBag.isChecked());
                changed();
            }
        });
        // 只读模式直接列出服务项
        final boolean open = !selectable || expanded.contains(bag);
        holder.tvLoadMore.setVisibility(selectable && !items(bag).isEmpty() ? View.VISIBLE : View.GONE);
        holder.tvLoadMore.setText(open ? "收起服务项" : "展开服务项");
        // open is fixed at bind time; both branches refresh the rows, so the next bind captures
        // the new state.
        holder.tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing only refreshes the rows. Expanding also passes the current adapter
                // position to the listener and goes through changed, so isCheckAll fires as well.
                if (open) {
                    expanded.remove(bag);
                    notifyDataSetChanged();
                } else {
                    expanded.add(bag);
                    if (iSignInfoAdapterInterface != null)
                        iSignInfoAdapterInterface.loadMoreButtonClick(holder.getAdapterPosition(), bag);
                    changed();
                }
            }
        });
        // Item rows left in a recycled holder are removed first; each new row is inflated against
        // llItems so it gets its layout params without being attached twice.
        holder.llItems.removeAllViews();
        holder.llItems.setVisibility(open ? View.VISIBLE : View.GONE);
        for (final ServiceItemBean item : items(bag)) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_sign_info_item, holder.llItems, false);
            ((TextView) row.findViewById(R.id.tv_item_name)).setText(item.getItem().getName());
            ((TextView) row.findViewById(R.id.tv_item_price)).setText(item.getItem().getPrice() + "元");
            final CheckBox cbItem = (CheckBox) row.findViewById(R.id.cb_item);
            cbItem.setVisibility(selectable ? View.VISIBLE : View.GONE);
            cbItem.setChecked(item.isCheck());
            cbItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setCheck(cbItem.isChecked());
                    // Keeps the bag's flag equal to its derived state, so checking the last
                    // unchecked item also marks the bag.
                    bag.setCheck(isChosen(bag));
                    changed();
                }
            });
            holder.llItems.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private void changed() {
        notifyDataSetChanged();
        if (iSignInfoAdapterInterface == null) return;
        // An empty list reports false, as does a list of two bags in which only one is chosen.
        boolean all = !dataList.isEmpty();
        for (ServiceBagBean bag : dataList) {
            all &= isChosen(bag);
        }
        iSignInfoAdapterInterface.isCheckAll(all);
    }

    /**
     * Sets the bag and every one of its items to the same flag, so the bag becomes chosen exactly
     * when check is true; a bag with no items relies on its own flag.
     */
    private static void setBagChecked(ServiceBagBean bag, boolean check) {
        bag.setCheck(check);
        for (ServiceItemBean item : items(bag)) {
            item.setCheck(check);
        }
    }

    /**
     * 服务包选中: 有服务项时为服务项全部选中, 否则看服务包自身
     */
    private static boolean isChosen(ServiceBagBean bag) {
        // Example: items checked true and true give true whatever the bag's own flag is, while
        // true and false give false.
        if (items(bag).isEmpty()) return bag.isCheck();
        for (ServiceItemBean item : items(bag)) {
            if (!item.isCheck()) return false;
        }
        return true;
    }

    private static List<ServiceItemBean> items(ServiceBagBean bag) {
        // Null items become a fresh empty list, so callers can loop without null checks.
        return bag.getItems() == null ? new ArrayList<ServiceItemBean>() : bag.getItems();
    }

    public interface ISignInfoAdapterInterface {
        void isCheckAll(boolean isCheckAll);

        void loadMoreButtonClick(int groupPosition, ServiceBagBean bagBean);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox cbBag;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvLoadMore;
        final LinearLayout llItems;

        Holder(View itemView) {
            super(itemView);
            cbBag = (CheckBox) itemView.findViewById(R.id.cb_bag);
            tvName = (TextView) itemView.findViewById(R.id.tv_bag_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_bag_price);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
            llItems = (LinearLayout) itemView.findViewById(R.id.ll_items);
        }
    }
}
