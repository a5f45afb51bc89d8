/*
 * Binds seven views of a RecordDoctorListActivity layout to its fields: a SearchEditText, the
 * organization and cancel labels, a list, an empty-state container and its text, and the toolbar
 * title. Each lookup throws if its id is absent or the view is not of the stated type, so the
 * layout must contain every id. unbind nulls all seven fields and may be called only once.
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
import com.ralbedor.healthservicedoctor.widget.SearchEditText;

public class RecordDoctorListActivity_ViewBinding implements Unbinder {
  private RecordDoctorListActivity target;

  @UiThread
  public RecordDoctorListActivity_ViewBinding(RecordDoctorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDoctorListActivity_ViewBinding(RecordDoctorListActivity target, View source) {
    this.target = target;

    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_orgName, "field 'tvOrgName'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The list comes from recyclerview_doctors_team, not the recyclerview id the other bindings
    // use, so the layout must declare that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_doctors_team, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDoctorListActivity target = this.target;
    // A second call to unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_searchText = null;
    target.tvOrgName = null;
    target.tvCancel = null;
    target.mRecyclerView = null;
    target.emptyViewLinear = null;
    target.emptyView = null;
    target.toolbarTitle = null;
  }
}
