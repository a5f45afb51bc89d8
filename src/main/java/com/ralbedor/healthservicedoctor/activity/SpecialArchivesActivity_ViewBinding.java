/*
 * Binds the four views of SpecialArchivesActivity's layout into its fields and clears them again
 * on unbind.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class SpecialArchivesActivity_ViewBinding implements Unbinder {
  private SpecialArchivesActivity target;

  @UiThread
  public SpecialArchivesActivity_ViewBinding(SpecialArchivesActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialArchivesActivity_ViewBinding(SpecialArchivesActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or of the wrong type,
    // so a layout change breaks here rather than later.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialArchivesActivity target = this.target;
    // Unbinding twice throws; target is cleared right after this check so a second call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.viewDivider = null;
    target.slidingTabs = null;
    target.viewpager = null;
  }
}
