/*
 * Connects ShortMessageSureActivity's six view fields to views in a root view and clears them in
 * unbind. ButterKnife.bind(activity) builds it from the activity, which searches the window's
 * decor view. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class ShortMessageSureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings were already cleared.
   */
  private ShortMessageSureActivity target;

  @UiThread
  public ShortMessageSureActivity_ViewBinding(ShortMessageSureActivity target) {
    // Requires the content view to be set first, so that these ids exist under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortMessageSureActivity_ViewBinding(ShortMessageSureActivity target, View source) {
    this.target = target;

    // The edit field is looked up as ClearEditText, so the layout must use that view class for
    // et_shortmessage.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etShortmessage = Utils.findRequiredViewAsType(source, R.id.et_shortmessage, "field 'etShortmessage'", ClearEditText.class);
    target.btnShortmessageSure = Utils.findRequiredViewAsType(source, R.id.btn_shortmessage_sure, "field 'btnShortmessageSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortMessageSureActivity target = this.target;
    // A second unbind call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the cleared state is recorded before the fields are nulled.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvInfo = null;
    target.tvPhone = null;
    target.etShortmessage = null;
    target.btnShortmessageSure = null;
  }
}
