/*
 * Binds AboutActivity's annotated views and click handler to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the activity window's decor view as the
 * root, so it must run after setContentView. Each lookup throws if the id is missing or the view
 * has the wrong type. Unbind can run once; a second call throws because the target reference has
 * been cleared.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view2131297157;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_cur_version = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tv_cur_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_check_new_version, "method 'onClick'");
    view2131297157 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap starts one version
    // check.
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
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tv_cur_version = null;

    view2131297157.setOnClickListener(null);
    view2131297157 = null;
  }
}
