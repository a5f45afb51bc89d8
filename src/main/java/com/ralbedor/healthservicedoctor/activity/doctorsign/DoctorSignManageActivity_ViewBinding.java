/*
 * Wires a DoctorSignManageActivity to its views: the constructor finds the sliding tabs, view
 * pager and toolbar title in the given root and stores them on the activity's fields, and unbind
 * clears those fields again.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class DoctorSignManageActivity_ViewBinding implements Unbinder {
  private DoctorSignManageActivity target;

  @UiThread
  public DoctorSignManageActivity_ViewBinding(DoctorSignManageActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run when this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSignManageActivity_ViewBinding(DoctorSignManageActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSignManageActivity target = this.target;
    // A second unbind call fails fast here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbarTitle = null;
  }
}
