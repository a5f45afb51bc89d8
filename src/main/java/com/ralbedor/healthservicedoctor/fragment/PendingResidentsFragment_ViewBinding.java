/*
 * Binds the RecyclerView with id recyclerview into the fragment's mRecyclerView and fails at once
 * if the layout lacks that view; unbind clears the field again.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class PendingResidentsFragment_ViewBinding implements Unbinder {
  private PendingResidentsFragment target;

  @UiThread
  public PendingResidentsFragment_ViewBinding(PendingResidentsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingResidentsFragment target = this.target;
    // A second unbind throws, because the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
