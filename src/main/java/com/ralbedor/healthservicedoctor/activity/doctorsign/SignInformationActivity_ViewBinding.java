/*
 * Binds a SignInformationActivity to its layout. The constructor finds the sign-info list, the
 * select-all checkbox, the empty-state views, the identity text fields and the confirm and
 * calculate-price buttons in the given root and assigns them to the activity's fields. Three of
 * these views send clicks to the activity's single onClick(View), which has to tell them apart by
 * the view it receives. unbind nulls the fields and detaches the click listeners, and it may run
 * only once.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class SignInformationActivity_ViewBinding implements Unbinder {
  private SignInformationActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the select-all checkbox; the two
   * fields below serve the same purpose for their views.
   */
  private View cbSelectAllView;

  private View tvConfirmView;

  private View tvCalculatePriceView;

  @UiThread
  public SignInformationActivity_ViewBinding(SignInformationActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInformationActivity_ViewBinding(final SignInformationActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_sign_info, "field 'mRecyclerView'", RecyclerView.class);
    // The description string goes into the error ButterKnife raises when the id is missing, and it
    // names both the field and the click method that need this view.
    view = Utils.findRequiredView(source, R.id.cb_selectAll, "field 'cbSelectAll' and method 'onClick'");
    // castView checks the found view against CheckBox and fails with a similar message if the type
    // does not match.
    target.cbSelectAll = Utils.castView(view, R.id.cb_selectAll, "field 'cbSelectAll'", CheckBox.class);
    cbSelectAllView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before it
    // passes a click on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.llCheckAllAndPrice = Utils.findRequiredViewAsType(source, R.id.ll_checkAllAndPrice, "field 'llCheckAllAndPrice'", LinearLayout.class);
    target.tvIdcardType = Utils.findRequiredViewAsType(source, R.id.tv_idcard_type, "field 'tvIdcardType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSignHead = Utils.findRequiredViewAsType(source, R.id.ll_sign_head, "field 'llSignHead'", LinearLayout.class);
    // tv_calculate_price has no field on the activity: it is found only to receive clicks, and
    // after this point it is reachable only through tvCalculatePriceView.
    view = Utils.findRequiredView(source, R.id.tv_calculate_price, "method 'onClick'");
    tvCalculatePriceView = view;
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
    SignInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.cbSelectAll = null;
    target.toolbarTitle = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.llCheckAllAndPrice = null;
    target.tvIdcardType = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvRelationship = null;
    target.tvConfirm = null;
    target.llSignHead = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // anonymous listeners that point back at the activity.
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCalculatePriceView.setOnClickListener(null);
    tvCalculatePriceView = null;
  }
}
