/*
 * Finds the toolbar title and the three button views of BaseViewPersonalRecordActivity by id,
 * stores them in its fields, and routes clicks on all three buttons to its onClick. unbind clears
 * those fields and detaches the listeners. Each listener is a DebouncingOnClickListener, which
 * ButterKnife uses to drop a repeat click arriving in quick succession.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class BaseViewPersonalRecordActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields; it is null after unbind.
   */
  private BaseViewPersonalRecordActivity target;

  /**
   * Each button view is kept so that unbind can remove its listener.
   */
  private View view2131297487;
  private View view2131297500;
  private View view2131297557;

  @UiThread
  public BaseViewPersonalRecordActivity_ViewBinding(BaseViewPersonalRecordActivity target) {
    // Searches the whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseViewPersonalRecordActivity_ViewBinding(final BaseViewPersonalRecordActivity target, View source) {
    this.target = target;

    View view;
    // The find helpers throw when an id is missing or has the wrong view type, and the description
    // string is used in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_button, "field 'tvLeftButton' and method 'onClick'");
    target.tvLeftButton = Utils.castView(view, R.id.tv_left_button, "field 'tvLeftButton'", TextView.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_middle_button, "field 'tvMiddleButton' and method 'onClick'");
    target.tvMiddleButton = Utils.castView(view, R.id.tv_middle_button, "field 'tvMiddleButton'", TextView.class);
    view2131297500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'tvRightButton' and method 'onClick'");
    target.tvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    view2131297557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewPersonalRecordActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvLeftButton = null;
    target.tvMiddleButton = null;
    target.tvRightButton = null;

    // Removing the listeners drops their references to the activity.
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131297500.setOnClickListener(null);
    view2131297500 = null;
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
  }
}
