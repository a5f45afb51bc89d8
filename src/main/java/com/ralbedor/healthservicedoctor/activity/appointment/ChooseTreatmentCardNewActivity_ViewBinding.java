/*
 * Binds the treatment-card chooser's toolbar title, list and empty-state views into the activity's
 * fields, and sends clicks on the add-people button to its onClick; unbind clears them. Each
 * lookup throws if the id is absent or has the wrong type, so the layout must be set before
 * binding.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ChooseTreatmentCardNewActivity_ViewBinding implements Unbinder {
  private ChooseTreatmentCardNewActivity target;

  /**
   * Only a listener is attached to this button and no field receives it, so this reference is the
   * only handle unbind has to detach it.
   */
  private View btnAddPeopleView;

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(ChooseTreatmentCardNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(final ChooseTreatmentCardNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    // The description names only the method, since no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_add_people, "method 'onClick'");
    btnAddPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTreatmentCardNewActivity target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.emptyViewLinear = null;
    target.emptyView = null;

    btnAddPeopleView.setOnClickListener(null);
    btnAddPeopleView = null;
  }
}
