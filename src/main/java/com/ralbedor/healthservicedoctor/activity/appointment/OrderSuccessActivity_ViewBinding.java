/*
 * Binds OrderSuccessActivity's view fields to views found by id in a given root, which is the
 * window's decor view by default. Clicks on the send-message button are routed to target.onClick
 * through a DebouncingOnClickListener. Each required lookup throws if the view is missing or has
 * the wrong type, and names the field in its message. unbind clears every bound field and the
 * button's listener. A second call to unbind throws IllegalStateException, because target is
 * already null.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  private OrderSuccessActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnSendMsgToUserView;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // Binds against the whole window, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description names both the field and the method, so a missing button reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_send_msg_to_user, "field 'btnSendMsg' and method 'onClick'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg_to_user, "field 'btnSendMsg'", Button.class);
    btnSendMsgToUserView = view;
    // DebouncingOnClickListener drops clicks that come in right after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSuccessInfo = Utils.findRequiredViewAsType(source, R.id.tv_successInfo, "field 'tvSuccessInfo'", TextView.class);
    target.tv_appointmentNumber = Utils.findRequiredViewAsType(source, R.id.tv_appointmentNumber, "field 'tv_appointmentNumber'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_orderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPerson = Utils.findRequiredViewAsType(source, R.id.tv_orderPerson, "field 'tvOrderPerson'", TextView.class);
    target.tv_treatmentCard = Utils.findRequiredViewAsType(source, R.id.tv_treatmentCard, "field 'tv_treatmentCard'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvMedicalFee = Utils.findRequiredViewAsType(source, R.id.tv_medicalFee, "field 'tvMedicalFee'", TextView.class);
    target.tvOrderPayWay = Utils.findRequiredViewAsType(source, R.id.tv_orderPayWay, "field 'tvOrderPayWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // A null target means unbind has already run. The second call fails instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.btnSendMsg = null;
    target.tvSuccessInfo = null;
    target.tv_appointmentNumber = null;
    target.tvOrderDate = null;
    target.tvOrderTime = null;
    target.tvOrderPerson = null;
    target.tv_treatmentCard = null;
    target.tvOrderPrice = null;
    target.tvMedicalFee = null;
    target.tvOrderPayWay = null;

    // Removing the listener stops later clicks from reaching the released activity.
    btnSendMsgToUserView.setOnClickListener(null);
    btnSendMsgToUserView = null;
  }
}
