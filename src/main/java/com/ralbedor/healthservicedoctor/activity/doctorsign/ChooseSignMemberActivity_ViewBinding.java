/*
 * Binds ChooseSignMemberActivity's toolbarTitle and recyclerview fields to the views with those
 * ids and throws if either is missing or has the wrong type. unbind nulls both fields and throws
 * IllegalStateException if it is called again.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ChooseSignMemberActivity_ViewBinding implements Unbinder {
  private ChooseSignMemberActivity target;

  @UiThread
  public ChooseSignMemberActivity_ViewBinding(ChooseSignMemberActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSignMemberActivity_ViewBinding(ChooseSignMemberActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSignMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerview = null;
  }
}
