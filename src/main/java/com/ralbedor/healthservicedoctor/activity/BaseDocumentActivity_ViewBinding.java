/*
 * Binds BaseDocumentActivity's toolbar title, divider, tab strip and pager to views under a root
 * view, and clears them in unbind. The one-argument form takes the root from the window's decor
 * view, so the layout must already be set. A missing or wrongly typed view makes its lookup throw.
 * Unbind can run once; calling it again throws.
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

public class BaseDocumentActivity_ViewBinding implements Unbinder {
  private BaseDocumentActivity target;

  @UiThread
  public BaseDocumentActivity_ViewBinding(BaseDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDocumentActivity_ViewBinding(BaseDocumentActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The divider is bound as a plain View, so no type cast is checked for it.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.viewDivider = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
