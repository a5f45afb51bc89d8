/*
 * Connects each view field of ServiceBagIntroActivity to the view with the matching id and clears
 * those fields again in unbind. ButterKnife.bind(activity) builds this class with the activity,
 * which searches the window's decor view. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws if the id is absent or the view has a different type. The quoted field name is used
 * in that error message.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ServiceBagIntroActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks the bindings as already cleared.
   */
  private ServiceBagIntroActivity target;

  @UiThread
  public ServiceBagIntroActivity_ViewBinding(ServiceBagIntroActivity target) {
    // The activity form searches from the decor view, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceBagIntroActivity_ViewBinding(ServiceBagIntroActivity target, View source) {
    this.target = target;

    // Each assignment writes straight into the activity's package-visible field, which is why
    // those fields cannot be private.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvServiceBagName = Utils.findRequiredViewAsType(source, R.id.tv_service_bag_name, "field 'tvServiceBagName'", TextView.class);
    target.ivServiceBag = Utils.findRequiredViewAsType(source, R.id.iv_service_bag, "field 'ivServiceBag'", ImageView.class);
    target.tvSignInfoItem = Utils.findRequiredViewAsType(source, R.id.tv_sign_info_item, "field 'tvSignInfoItem'", TextView.class);
    target.tvServiceBagPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_bag_price, "field 'tvServiceBagPrice'", TextView.class);
    target.tvServiceBagIntro = Utils.findRequiredViewAsType(source, R.id.tv_service_bag_intro, "field 'tvServiceBagIntro'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_service_bag, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceBagIntroActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call sees the cleared state.
    this.target = null;

    target.toolbarTitle = null;
    target.nestedScrollView = null;
    target.tvServiceBagName = null;
    target.ivServiceBag = null;
    target.tvSignInfoItem = null;
    target.tvServiceBagPrice = null;
    target.tvServiceBagIntro = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
