/*
 * Binds ChangeNameAndIDActivity's text field, modify button and toolbar title under a root view,
 * and routes button clicks to the activity's onClick. The decor-view constructor needs the layout
 * to be set already, and any missing or mistyped view makes binding throw. Unbind clears the
 * fields and the button's listener and can run only once.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ChangeNameAndIDActivity_ViewBinding implements Unbinder {
  private ChangeNameAndIDActivity target;

  private View view2131296391;

  @UiThread
  public ChangeNameAndIDActivity_ViewBinding(ChangeNameAndIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameAndIDActivity_ViewBinding(final ChangeNameAndIDActivity target, View source) {
    this.target = target;

    View view;
    target.et_name_id = Utils.findRequiredViewAsType(source, R.id.et_name_id, "field 'et_name_id'", EditText.class);
    // The button is looked up once and serves both the field and the click handler; castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_Modify, "field 'btn_Modify' and method 'onClick'");
    target.btn_Modify = Utils.castView(view, R.id.btn_Modify, "field 'btn_Modify'", Button.class);
    view2131296391 = view;
    // Rapid repeat taps are dropped, which keeps a double tap from sending two change requests.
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
    ChangeNameAndIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name_id = null;
    target.btn_Modify = null;
    target.toolbarTitle = null;

    // Detaching the listener means a later click no longer reaches the activity's onClick.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
