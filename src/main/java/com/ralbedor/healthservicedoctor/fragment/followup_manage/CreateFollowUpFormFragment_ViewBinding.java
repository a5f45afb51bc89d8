/*
 * Binds the recycler view and both empty-state views of CreateFollowUpFormFragment to its fields
 * when ButterKnife.bind runs, and unbind sets the same three fields to null.
 * findRequiredViewAsType throws if a view is absent from the layout or has the wrong type.
 */
package com.ralbedor.healthservicedoctor.fragment.followup_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class CreateFollowUpFormFragment_ViewBinding implements Unbinder {
  private CreateFollowUpFormFragment target;

  @UiThread
  public CreateFollowUpFormFragment_ViewBinding(CreateFollowUpFormFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFollowUpFormFragment target = this.target;
    // A second unbind finds target already cleared by the first call and throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
