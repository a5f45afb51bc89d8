/*
 * Assigns the activity's @BindView fields from views found under a root view, and clears them
 * again on unbind. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType,
 * which fail when an id is absent. unbind may run once per binding, and a second call throws
 * IllegalStateException.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class EditAndAddJWSActivity_ViewBinding implements Unbinder
{
  private EditAndAddJWSActivity target;
  
  @UiThread
  public EditAndAddJWSActivity_ViewBinding(EditAndAddJWSActivity activity)
  {
    // Uses the whole window as the root, so setContentView must have run before this constructor.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public EditAndAddJWSActivity_ViewBinding(EditAndAddJWSActivity target, View view)
  {
    this.target = target;
    // Each description string names the target field in the error raised for a missing or wrongly
    // typed view.
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edit_layout = Utils.findRequiredView(view, R.id.edit_layout, "field 'edit_layout'");
    target.choose_layout = Utils.findRequiredView(view, R.id.choose_layout, "field 'choose_layout'");
    target.date_layout = Utils.findRequiredView(view, R.id.date_layout, "field 'date_layout'");
    target.edit_bz_layout = Utils.findRequiredView(view, R.id.edit_bz_layout, "field 'edit_bz_layout'");
    target.btnSure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btnSure'", Button.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    EditAndAddJWSActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the view fields makes any repeated unbind hit the check above.
    this.target = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.edit_layout = null;
    target.choose_layout = null;
    target.date_layout = null;
    target.edit_bz_layout = null;
    target.btnSure = null;
  }
}
