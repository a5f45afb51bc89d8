/*
 * Binds FollowUpMembersListActivity's toolbar, toolbar title, tag label and RecyclerView fields by
 * id from a source view, and clears all four again in unbind. The activity must stay bound while
 * these fields are in use, and unbind may run only once.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class FollowUpMembersListActivity_ViewBinding implements Unbinder {
  private FollowUpMembersListActivity target;

  @UiThread
  public FollowUpMembersListActivity_ViewBinding(FollowUpMembersListActivity target) {
    // With no source view given, the activity window's decor view is used, so the ids are looked
    // up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpMembersListActivity_ViewBinding(FollowUpMembersListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tagName, "field 'tvTagName'", TextView.class);
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpMembersListActivity target = this.target;
    // A repeat unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvTagName = null;
    target.idRecyclerview = null;
    target.toolbar = null;
  }
}
