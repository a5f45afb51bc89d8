/*
 * Connects DoctorGroupActivity's toolbar title, toolbar and list fields to views looked up by
 * resource ID, and clears them again on unbind. The one-argument constructor searches the whole
 * window's decor view, while the two-argument one searches the given root. Every lookup is
 * required: ButterKnife's Utils throws IllegalStateException naming the field when a view is
 * missing or of the wrong class. unbind works once; a second call throws because target is already
 * null.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class DoctorGroupActivity_ViewBinding implements Unbinder {
  private DoctorGroupActivity target;

  @UiThread
  public DoctorGroupActivity_ViewBinding(DoctorGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorGroupActivity_ViewBinding(DoctorGroupActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
  }
}
