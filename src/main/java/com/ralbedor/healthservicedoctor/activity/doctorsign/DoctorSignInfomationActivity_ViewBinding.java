/*
 * Binds DoctorSignInfomationActivity's toolbar title, save text, submit button and RecyclerView by
 * resource ID, and sends clicks on tv_save to the activity's onClick(View) through a
 * DebouncingOnClickListener. tv_save is found once as a View, cast for the field, and kept in
 * tvSaveView so unbind can remove its listener. Every lookup is required and throws
 * IllegalStateException if the view is missing or of the wrong class. unbind nulls the four fields
 * and the listener, and throws if called a second time.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class DoctorSignInfomationActivity_ViewBinding implements Unbinder {
  private DoctorSignInfomationActivity target;

  private View tvSaveView;

  @UiThread
  public DoctorSignInfomationActivity_ViewBinding(DoctorSignInfomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSignInfomationActivity_ViewBinding(final DoctorSignInfomationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSignInfomationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;

    // Detaching the listener stops clicks from reaching the activity once the bindings are
    // cleared.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
