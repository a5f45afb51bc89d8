/*
 * Connects the views of the plan-detail screen to fields of a ManagerPlanDetailActivity and sends
 * clicks on six of them to the activity's single onClick(View). The two-argument constructor finds
 * each view by id under a root view, checks its class, stores it in the activity field and, for
 * clickable ones, keeps its own reference and sets a listener. unbind then nulls every activity
 * field and detaches those listeners. It works once per binding: a second call throws
 * IllegalStateException.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class ManagerPlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private ManagerPlanDetailActivity target;

  /**
   * Keeps the clickable rlty_planType view so unbind can remove its listener; the other view
   * fields below do the same for tv_planName, rlty_planDate, rlty_planTime,
   * rlty_notification_target and btn_save.
   */
  private View view2131297188;

  private View view2131297544;

  private View view2131297185;

  private View view2131297187;

  private View view2131297183;

  private View view2131296417;

  @UiThread
  public ManagerPlanDetailActivity_ViewBinding(ManagerPlanDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerPlanDetailActivity_ViewBinding(final ManagerPlanDetailActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, which must be both cast into its field and
    // given a listener.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted text names the field in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivPlanType = Utils.findRequiredViewAsType(source, R.id.iv_planType, "field 'ivPlanType'", ImageView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_planType, "field 'tvPlanType'", TextView.class);
    // Clickable views take two steps, findRequiredView then castView, so the same untyped
    // reference can be saved in view2131297188 and given the listener.
    view = Utils.findRequiredView(source, R.id.rlty_planType, "field 'rltyPlanType' and method 'onClick'");
    target.rltyPlanType = Utils.castView(view, R.id.rlty_planType, "field 'rltyPlanType'", RelativeLayout.class);
    view2131297188 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share target.onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.ivPlanName = Utils.findRequiredViewAsType(source, R.id.iv_planName, "field 'ivPlanName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_planName, "field 'tvPlanName' and method 'onClick'");
    // This view is cast to EditText, so the layout must hold an EditText or a subclass at
    // tv_planName; its clicks also go to onClick.
    target.tvPlanName = Utils.castView(view, R.id.tv_planName, "field 'tvPlanName'", EditText.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other rlty fields this one is cast to LinearLayout and gets no listener; a layout
    // with a different class here makes the cast throw.
    target.rltyPlanName = Utils.findRequiredViewAsType(source, R.id.rlty_planName, "field 'rltyPlanName'", LinearLayout.class);
    target.ivPlanDate = Utils.findRequiredViewAsType(source, R.id.iv_planDate, "field 'ivPlanDate'", ImageView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_planDate, "field 'tvPlanDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_planDate, "field 'rltyPlanDate' and method 'onClick'");
    target.rltyPlanDate = Utils.castView(view, R.id.rlty_planDate, "field 'rltyPlanDate'", RelativeLayout.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPlanTime = Utils.findRequiredViewAsType(source, R.id.iv_planTime, "field 'ivPlanTime'", ImageView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_planTime, "field 'tvPlanTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_planTime, "field 'rltyPlanTime' and method 'onClick'");
    target.rltyPlanTime = Utils.castView(view, R.id.rlty_planTime, "field 'rltyPlanTime'", RelativeLayout.class);
    view2131297187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNotificationTarget = Utils.findRequiredViewAsType(source, R.id.iv_notification_target, "field 'ivNotificationTarget'", ImageView.class);
    target.tvNotificationTarget = Utils.findRequiredViewAsType(source, R.id.tv_notification_target, "field 'tvNotificationTarget'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlty_notification_target, "field 'rltyNotificationTarget' and method 'onClick'");
    target.rltyNotificationTarget = Utils.castView(view, R.id.rlty_notification_target, "field 'rltyNotificationTarget'", RelativeLayout.class);
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The state row and the plan-detail views below are bound without listeners.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rltyState = Utils.findRequiredViewAsType(source, R.id.rlty_state, "field 'rltyState'", RelativeLayout.class);
    // The layout must use the app's ClearEditText at et_plan_detail or the type check throws.
    target.etPlanDetail = Utils.findRequiredViewAsType(source, R.id.et_plan_detail, "field 'etPlanDetail'", ClearEditText.class);
    target.tvPlanDetail = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail, "field 'tvPlanDetail'", TextView.class);
    target.lltyPlanDetail = Utils.findRequiredViewAsType(source, R.id.llty_plan_detail, "field 'lltyPlanDetail'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before anything else, so the null check catches a
    // second call.
    ManagerPlanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds any of the bound views.
    target.toolbarTitle = null;
    target.ivPlanType = null;
    target.tvPlanType = null;
    target.rltyPlanType = null;
    target.ivPlanName = null;
    target.tvPlanName = null;
    target.rltyPlanName = null;
    target.ivPlanDate = null;
    target.tvPlanDate = null;
    target.rltyPlanDate = null;
    target.ivPlanTime = null;
    target.tvPlanTime = null;
    target.rltyPlanTime = null;
    target.ivNotificationTarget = null;
    target.tvNotificationTarget = null;
    target.rltyNotificationTarget = null;
    target.ivState = null;
    target.tvState = null;
    target.rltyState = null;
    target.etPlanDetail = null;
    target.tvPlanDetail = null;
    target.lltyPlanDetail = null;
    target.tvNote = null;
    target.btnSave = null;
    target.scrollview = null;
    target.toolbar = null;

    // Each kept view loses its listener before its reference is dropped, since the anonymous
    // listeners hold target.
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
