/*
 * Binds the plan-list screen's title, right icon, tab layout and pager into a
 * ManagerPlanListForActivity and sends debounced clicks on the right icon to its onClick. The icon
 * is kept in view2131296799 so unbind can detach its listener after nulling the four fields. A
 * lookup that finds no view or a view of the wrong class throws, and a second unbind throws
 * IllegalStateException.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ViewPagerEx;

public class ManagerPlanListForActivity_ViewBinding implements Unbinder {
  private ManagerPlanListForActivity target;

  /**
   * The right icon, kept so unbind can clear its click listener.
   */
  private View view2131296799;

  @UiThread
  public ManagerPlanListForActivity_ViewBinding(ManagerPlanListForActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerPlanListForActivity_ViewBinding(final ManagerPlanListForActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The icon is both stored in ivRight and given a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerPlanListForActivity target = this.target;
    // Finding target null means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivRight = null;
    target.tabLayout = null;
    target.viewpager = null;

    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}
