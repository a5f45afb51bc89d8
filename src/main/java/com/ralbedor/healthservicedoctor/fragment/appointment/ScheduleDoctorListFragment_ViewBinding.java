/*
 * Binds the three views of ScheduleDoctorListFragment to its fields and later releases them. The
 * constructor looks up each view in the inflated layout by id and assigns it to the matching
 * field, and unbind sets the same three fields back to null.
 */
package com.ralbedor.healthservicedoctor.fragment.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ScheduleDoctorListFragment_ViewBinding implements Unbinder {
  private ScheduleDoctorListFragment target;

  @UiThread
  public ScheduleDoctorListFragment_ViewBinding(ScheduleDoctorListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_doctor, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tvEmpty'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDoctorListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.mEmptyView = null;
  }
}
