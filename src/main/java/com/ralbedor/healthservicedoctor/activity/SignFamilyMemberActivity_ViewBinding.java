/*
 * ButterKnife view binding for SignFamilyMemberActivity: the constructor looks up the RecyclerView
 * and the title TextView in the given root view and assigns them to the activity's fields, failing
 * if either is missing. The single-argument form uses the window's decor view as that root.
 * unbind() nulls both fields, and a second call throws IllegalStateException.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class SignFamilyMemberActivity_ViewBinding implements Unbinder {
  private SignFamilyMemberActivity target;

  @UiThread
  public SignFamilyMemberActivity_ViewBinding(SignFamilyMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFamilyMemberActivity_ViewBinding(SignFamilyMemberActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFamilyMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.toolbarTitle = null;
  }
}
