/*
 * Connects the fragment's three annotated view fields to views found in the inflated layout and
 * clears them again on unbind. The constructor looks up each required view by id and expected
 * type. unbind drops the fragment reference before nulling the fields, so a second call throws
 * IllegalStateException.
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

public class EditFollowUpFormFragment_ViewBinding implements Unbinder {
  private EditFollowUpFormFragment target;

  @UiThread
  public EditFollowUpFormFragment_ViewBinding(EditFollowUpFormFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFollowUpFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
