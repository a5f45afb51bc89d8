/*
 * Binds the toolbar title, a Button and the support Toolbar of a FamilyFollowUpPhotoActivity
 * layout to its fields, and clears them on unbind. When no root is passed, lookups start at the
 * window's decor view. They throw on a missing id or on a view of another type.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class FamilyFollowUpPhotoActivity_ViewBinding implements Unbinder {
  private FamilyFollowUpPhotoActivity target;

  @UiThread
  public FamilyFollowUpPhotoActivity_ViewBinding(FamilyFollowUpPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyFollowUpPhotoActivity_ViewBinding(FamilyFollowUpPhotoActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // The view at this id must be the support-library Toolbar class, since a platform Toolbar
    // fails the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyFollowUpPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.btnLogin = null;
    target.toolbar = null;
  }
}
