/*
 * Looks up the views of MessageGroupSendActivity inside a root view, stores them in the activity's
 * fields, and sends clicks on the save, delete, choose-all and cancel views to the activity's one
 * onClick method, which tells them apart by view id. The constructor does all the wiring in one
 * pass. Unbind later clears the activity's fields and detaches the four click listeners through
 * the views kept in the private view fields. It may run only once per instance.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class MessageGroupSendActivity_ViewBinding implements Unbinder {
  private MessageGroupSendActivity target;

  /**
   * Holds the cancel view only so unbind can remove its listener, since the activity has no field
   * for that view.
   */
  private View view2131297417;

  private View view2131297559;

  private View view2131297422;

  private View view2131297433;

  @UiThread
  public MessageGroupSendActivity_ViewBinding(MessageGroupSendActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageGroupSendActivity_ViewBinding(final MessageGroupSendActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView throws with this description when the id is absent, so a layout without
    // tv_save fails during binding rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297559 = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llty_footer_edit = Utils.findRequiredViewAsType(source, R.id.llty_footer_edit, "field 'llty_footer_edit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view2131297433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chooseAll, "field 'tv_chooseAll' and method 'onClick'");
    target.tv_chooseAll = Utils.castView(view, R.id.tv_chooseAll, "field 'tv_chooseAll'", TextView.class);
    view2131297422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131297417 = view;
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
    MessageGroupSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of touching
    // released views.
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.llty_footer_edit = null;
    target.tv_delete = null;
    target.tv_chooseAll = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;

    // Listeners are removed through the kept view references, because the activity's fields were
    // just set to null.
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297433.setOnClickListener(null);
    view2131297433 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
  }
}
