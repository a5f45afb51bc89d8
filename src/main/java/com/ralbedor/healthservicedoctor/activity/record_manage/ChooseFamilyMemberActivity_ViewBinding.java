/*
 * Copies four views from a ChooseFamilyMemberActivity layout into the activity's fields and later
 * clears them again. The one-argument constructor searches the window's decor view, so it works
 * only after the content view is set. The two-argument constructor looks up each id and throws if
 * a view is absent or is of another type. unbind nulls target first, so a second call throws
 * instead of clearing the fields twice.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ChooseFamilyMemberActivity_ViewBinding implements Unbinder {
  private ChooseFamilyMemberActivity target;

  @UiThread
  public ChooseFamilyMemberActivity_ViewBinding(ChooseFamilyMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFamilyMemberActivity_ViewBinding(ChooseFamilyMemberActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFamilyMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.mRecyclerView = null;
  }
}
