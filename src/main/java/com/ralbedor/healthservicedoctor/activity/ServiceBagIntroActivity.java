/*
 * Shows one service bag received through the Intent: the header views get its name, a price line
 * and its intro, and a RecyclerView lists its single service items followed by its sub-bags.
 * initView fills dataList before initAdapter hands that same list to the adapter, so the rows are
 * present when the adapter is attached and no change notification is needed. Each row's convert
 * step uses instanceof to tell items from sub-bags. Tapping the sign-info text on a sub-bag row
 * starts this activity again for that sub-bag, so nested bags are browsed one level per screen.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.ServiceBagBean;
import com.ralbedor.healthservicedoctor.vo.ServiceItemBean;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ServiceBagIntroActivity extends BaseCompatActivity {


    /**
     * 标题
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_service_bag_name)
    TextView tvServiceBagName;
    @BindView(R.id.iv_service_bag)
    ImageView ivServiceBag;
    @BindView(R.id.tv_sign_info_item)
    TextView tvSignInfoItem;
    @BindView(R.id.tv_service_bag_price)
    TextView tvServiceBagPrice;
    @BindView(R.id.tv_service_bag_intro)
    TextView tvServiceBagIntro;
    @BindView(R.id.recyclerview_service_bag)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private ServiceBagBean serviceBagBean;
    /**
     * Mixed list of ServiceItemBean and ServiceBagBean entries, with items first and then
     * sub-bags. It stays empty when no bag was passed or the bag has neither.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Kept as a field but only used to attach to the RecyclerView; the list is never changed after
     * attachment.
     */
    private CommonAdapter adapter;

    /**
     * The bag travels under the key "data", which initView reads back with getSerializableExtra,
     * so both sides must use the same key.
     */
    public static void startActivity(Context context, ServiceBagBean serviceBagBean) {
        Intent intent = new Intent(context, ServiceBagIntroActivity.class);
        intent.putExtra("data", serviceBagBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_bag_intro);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);

        // initView must run first so dataList already holds the rows when initAdapter builds the
        // adapter around it.
        initView();
        initAdapter();
    }

    private void initView() {
        // Set before the Intent checks, so the empty-state text is in place even when no bag
        // arrives.
        emptyView.setText(R.string.empty_service_bag_data);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Null when the extra is missing, in which case the header keeps its layout defaults and
        // the list stays empty.
        serviceBagBean = (ServiceBagBean) intent.getSerializableExtra("data");
        if(serviceBagBean!=null){
            toolbarTitle.setText(serviceBagBean.getName());
            tvServiceBagName.setText(serviceBagBean.getName());
            // The header describes the bag currently open, so its image and its drill-in link are
            // hidden.
            ivServiceBag.setVisibility(View.GONE);
            tvSignInfoItem.setVisibility(View.GONE);
            // For example, a total price of 200 and a discount amount of 150 give "整包价格：200元
            // 现价：150元". The same format is used for sub-bag rows.
            String priceStr="整包价格："+serviceBagBean.getTotalPrice() +"元  现价："+serviceBagBean.getDiscountAmount()+"元";
            tvServiceBagPrice.setText(priceStr);
            String bagIntro=serviceBagBean.getIntro();
            tvServiceBagIntro.setText(bagIntro);
            // Null or empty lists are skipped. Items are added before sub-bags, which fixes their
            // order on screen.
            if(serviceBagBean.getItems()!=null&&serviceBagBean.getItems().size()>0){
                dataList.addAll(serviceBagBean.getItems());
            }
            if(serviceBagBean.getSubBags()!=null&&serviceBagBean.getSubBags().size()>0){
                dataList.addAll(serviceBagBean.getSubBags());
            }
        }
    }
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 1));
        // Rows reuse the header's view ids in item_sign_service_bag_intro, so the same name,
        // image, link, price and intro slots are filled per row.
        adapter = new CommonAdapter<Object>(this, R.layout.item_sign_service_bag_intro, dataList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                // Item rows take their name, price and intro from the nested getItem() object. The
                // price text notes that a single item carries no discount, and the drill-in link
                // is hidden.
                if(o instanceof ServiceItemBean) {
                      ServiceItemBean serviceItemBean= ((ServiceItemBean) o);
                    holder.setText(R.id.tv_service_bag_name,serviceItemBean.getItem().getName());
                    holder.setVisibleOrGone(R.id.iv_service_bag,false);
                    holder.setVisibleOrGone(R.id.tv_sign_info_item,false);
                    holder.setText(R.id.tv_service_bag_price,"价格："+serviceItemBean.getItem().getPrice()+"元(单独服务项没有优惠)");
                    holder.setText(R.id.tv_service_bag_intro,serviceItemBean.getItem().getIntro());
                }
                else if(o instanceof ServiceBagBean) {
                     // Sub-bag rows show the bag's own name, the two-part price line and its
                     // intro, like the header does.
                     ServiceBagBean serviceBagBean= ((ServiceBagBean) o);
                    holder.setText(R.id.tv_service_bag_name,serviceBagBean.getName());
                    //如果子套餐有项目或子套餐列表不为空 显示包含你的签约信息，
                    if((serviceBagBean.getItems()!=null&&serviceBagBean.getItems().size()>0)||
                            (serviceBagBean.getSubBags()!=null&&serviceBagBean.getSubBags().size()>0)){
                        // The link is shown only when the sub-bag has items or sub-bags of its
                        // own, so empty bags offer nothing to open.
                        holder.setVisibleOrGone(R.id.tv_sign_info_item,true);
                    }else {
                        holder.setVisibleOrGone(R.id.tv_sign_info_item,false);
                    }
                    // The bag is stored on the link view so the click listener can read it at
                    // click time. The tag is rewritten on every bind, which keeps recycled rows
                    // from carrying an earlier bag.
                    holder.setTag(R.id.tv_sign_info_item,serviceBagBean);

                    //现价
                    String priceStr="整包价格："+serviceBagBean.getTotalPrice() +"元  现价："+serviceBagBean.getDiscountAmount()+"元";
                    holder.setText(R.id.tv_service_bag_price,priceStr);

                    String bagIntro=serviceBagBean.getIntro();
                    holder.setText(R.id.tv_service_bag_intro, bagIntro);
                }
                // Repeated for both row types, so the image slot is never shown in the list.
                holder.setVisibleOrGone(R.id.iv_service_bag,false);

                // A fresh listener is attached on every bind. It does not capture the row; it
                // reads whatever bag the view's tag holds when tapped.
                holder.setOnClickListener(R.id.tv_sign_info_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceBagBean bag= (ServiceBagBean) v.getTag();
                        // Pushes a new instance of this activity on top, so going back returns to
                        // the parent bag.
                        startActivity(ServiceBagIntroActivity.this,bag);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);


    }
}
