/*
 * Connects ChoosePeopleForTagActivity's annotated fields to views in its layout and sends
 * save-button clicks to its onClick method. The two-argument constructor looks up each required
 * view by id and casts it to the field's type. It also keeps the save view so that unbind can
 * detach its listener. unbind nulls the target, so it can succeed only once.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SideBar;

public class ChoosePeopleForTagActivity_ViewBinding implements Unbinder {
  private ChoosePeopleForTagActivity target;

  private View view2131297559;

  @UiThread
  public ChoosePeopleForTagActivity_ViewBinding(ChoosePeopleForTagActivity target) {
    // Uses the window's decor view as the search root, so this constructor needs setContentView to
    // have run first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePeopleForTagActivity_ViewBinding(final ChoosePeopleForTagActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The save view is fetched untyped first because it is both cast into the tvSave field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297559 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before calling the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llty_head = Utils.findRequiredViewAsType(source, R.id.llty_head, "field 'llty_head'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'sortListView'", ListView.class);
    target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'tv_dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePeopleForTagActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.llty_head = null;
    target.mRecyclerView = null;
    target.sortListView = null;
    target.tv_dialog = null;
    target.sideBar = null;

    // Removing the listener stops the save view from keeping the activity reachable through the
    // anonymous listener.
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
  }
}
