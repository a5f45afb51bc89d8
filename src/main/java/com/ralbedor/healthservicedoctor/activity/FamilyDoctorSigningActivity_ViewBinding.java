/*
 * Connects the annotated fields and click handler of FamilyDoctorSigningActivity to views in its
 * layout, and undoes it in unbind. The one-argument constructor searches the window's decor view.
 * The two-argument one looks up each required id, casts it to its field type, and sends clicks on
 * tv_save and btn_submit to target.onClick. Those two views are kept in fields so unbind can
 * remove their listeners.
 */
package com.ralbedor.healthservicedoctor.activity;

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

public class FamilyDoctorSigningActivity_ViewBinding implements Unbinder {
  private FamilyDoctorSigningActivity target;

  private View view2131297559;

  private View view2131296424;

  @UiThread
  public FamilyDoctorSigningActivity_ViewBinding(FamilyDoctorSigningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDoctorSigningActivity_ViewBinding(final FamilyDoctorSigningActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description string is used in the exception raised when the required view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297559 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDoctorSigningActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
