/*
 * Binds three views of FollowUpInfoActivity (the toolbar title, the tab layout and the view pager)
 * by id from a source view into the activity's fields, and nulls them again on unbind. Binding
 * happens once, in a constructor, and unbind may run only once after it.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class FollowUpInfoActivity_ViewBinding implements Unbinder {
  private FollowUpInfoActivity target;

  @UiThread
  public FollowUpInfoActivity_ViewBinding(FollowUpInfoActivity target) {
    // With no source view given, the activity window's decor view is used, so every id is searched
    // in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpInfoActivity_ViewBinding(FollowUpInfoActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpInfoActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
