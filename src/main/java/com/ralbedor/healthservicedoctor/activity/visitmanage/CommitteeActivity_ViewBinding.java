/*
 * Binds the four annotated view fields of CommitteeActivity by id from a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class CommitteeActivity_ViewBinding implements Unbinder {
  private CommitteeActivity target;

  @UiThread
  public CommitteeActivity_ViewBinding(CommitteeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitteeActivity_ViewBinding(CommitteeActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitteeActivity target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even though the fields are
    // nulled afterwards.
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerview = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
