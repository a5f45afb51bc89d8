/*
 * Binds HomeVisitActivity's header, name, address, location and sign-in views by id from a source
 * view, and routes sign-in clicks to the activity's onClick. The sign-in view is kept in a field
 * so that unbind can detach its listener, after which every bound field is nulled. Unbinding is
 * allowed only once, and a repeat call throws.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class HomeVisitActivity_ViewBinding implements Unbinder {
  private HomeVisitActivity target;

  /**
   * Keeps the sign-in view only so that unbind can remove its click listener.
   */
  private View view2131296805;

  @UiThread
  public HomeVisitActivity_ViewBinding(HomeVisitActivity target) {
    // With no source view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeVisitActivity_ViewBinding(final HomeVisitActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.iv_team_head = Utils.findRequiredViewAsType(source, R.id.iv_team_head, "field 'iv_team_head'", HeadImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // The view is looked up once and then cast, so the same object serves as the bound field, the
    // stored reference and the listener owner.
    view = Utils.findRequiredView(source, R.id.iv_signin, "field 'iv_signin' and method 'onClick'");
    target.iv_signin = Utils.castView(view, R.id.iv_signin, "field 'iv_signin'", ImageView.class);
    view2131296805 = view;
    // Butter Knife's debouncing listener drops taps that come in quick succession, so a fast
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.iv_team_head = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_location = null;
    target.iv_signin = null;

    // The listener is cleared on the stored view, because the activity's own field was already set
    // to null above.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
  }
}
