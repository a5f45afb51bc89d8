/*
 * Binds the seven annotated view fields of FindPwdActivity to views in its layout, and undoes it
 * in unbind. The one-argument constructor searches the window's decor view. btn_Modify and
 * btn_getcode get debounced listeners that call target.onClick, so clicks reach the activity
 * through these listeners rather than through the activity itself being set as the listener. Both
 * clickable views are kept in fields so unbind can detach their listeners.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private FindPwdActivity target;

  private View view2131296391;

  private View view2131296410;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Uses the whole window as the search root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    // The description names both the field and the click method, because this one view feeds both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn_Modify, "field 'btn_Modify' and method 'onClick'");
    target.btn_Modify = Utils.castView(view, R.id.btn_Modify, "field 'btn_Modify'", Button.class);
    view2131296391 = view;
    // Repeat clicks that come too quickly are dropped before onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'onClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", Button.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_verification_code = null;
    target.btn_Modify = null;
    target.btn_getcode = null;
    target.toolbarTitle = null;

    // The listeners are detached before the view references are dropped, so the buttons no longer
    // hold the activity.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
