/*
 * Connects ConfirmSignInfoActivity's annotated fields and its commit handler to views found by id
 * under a root view. The constructor looks up every required view, writes it into the target's
 * package-visible fields, and routes btn_commit clicks to target.onClick. unbind reverses this by
 * nulling those fields and removing the click listener, and it can run only once.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class ConfirmSignInfoActivity_ViewBinding implements Unbinder {
  private ConfirmSignInfoActivity target;

  private View viewBtnCommit;

  @UiThread
  public ConfirmSignInfoActivity_ViewBinding(ConfirmSignInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmSignInfoActivity_ViewBinding(final ConfirmSignInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The quoted string names the field
    // in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.viewDoctorGroupLayout = Utils.findRequiredView(source, R.id.doctor_group_layout, "field 'viewDoctorGroupLayout'");
    target.viewSignDateLayout = Utils.findRequiredView(source, R.id.sign_date_layout, "field 'viewSignDateLayout'");
    target.viewServiceBagLayout = Utils.findRequiredView(source, R.id.service_bag_layout, "field 'viewServiceBagLayout'");
    target.viewServiceItemLayout = Utils.findRequiredView(source, R.id.service_item_layout, "field 'viewServiceItemLayout'");
    target.viewDiscountamountLayout = Utils.findRequiredView(source, R.id.discountamount_layout, "field 'viewDiscountamountLayout'");
    target.viewActualPaymountLayout = Utils.findRequiredView(source, R.id.actual_paymount_layout, "field 'viewActualPaymountLayout'");
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewBtnCommit = view;
    // A debouncing listener collapses rapid repeated taps, so one quick burst triggers onClick
    // once.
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
    ConfirmSignInfoActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.viewDoctorGroupLayout = null;
    target.viewSignDateLayout = null;
    target.viewServiceBagLayout = null;
    target.viewServiceItemLayout = null;
    target.viewDiscountamountLayout = null;
    target.viewActualPaymountLayout = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
