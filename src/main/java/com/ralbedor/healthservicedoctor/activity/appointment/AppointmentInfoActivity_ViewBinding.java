/*
 * Binds the views of AppointmentInfoActivity's layout into that activity's fields and wires five
 * clickable views to its single onClick method, using ButterKnife's Utils lookups. The constructor
 * does every lookup in one pass, and unbind reverses it: it nulls the activity's view fields and
 * detaches each listener. The binder keeps its own references to the clickable views so that
 * unbind can still reach them after the target has been released. unbind may run once; a second
 * call throws.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class AppointmentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AppointmentInfoActivity target;

  /**
   * These views hold click listeners and are kept only so unbind can remove them. tvSaveView is
   * the same view that is stored in tvRight.
   */
  private View tvSaveView;
  private View rltyTreatPeopleView;
  private View rltyCardTypeView;
  private View rltyTimeIntervalView;
  private View btnSubmitView;

  @UiThread
  public AppointmentInfoActivity_ViewBinding(AppointmentInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentInfoActivity_ViewBinding(final AppointmentInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error. Every id here must therefore exist under source.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // tv_save is both the tvRight field and a click target, so it is fetched once with the generic
    // lookup and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
    tvSaveView = view;
    // Clicks are debounced and then handed to the activity's onClick with the clicked view. That
    // method must tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_treatPeople = Utils.findRequiredViewAsType(source, R.id.tv_treatPeople, "field 'tv_treatPeople'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
    target.tv_cardNO = Utils.findRequiredViewAsType(source, R.id.tv_cardNO, "field 'tv_cardNO'", TextView.class);
    target.tv_timeInterval = Utils.findRequiredViewAsType(source, R.id.tv_timeInterval, "field 'tv_timeInterval'", TextView.class);
    target.tv_doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tv_doctorName'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_registered_amount = Utils.findRequiredViewAsType(source, R.id.tv_registered_amount, "field 'tv_registered_amount'", TextView.class);
    target.tv_payWay = Utils.findRequiredViewAsType(source, R.id.tv_payWay, "field 'tv_payWay'", TextView.class);
    target.tvDoctorName2 = Utils.findRequiredViewAsType(source, R.id.tv_doctorName2, "field 'tvDoctorName2'", TextView.class);
    target.ivChoosePeople = Utils.findRequiredViewAsType(source, R.id.iv_choose_people, "field 'ivChoosePeople'", ImageView.class);
    // The rlty_ rows and btn_submit are only click targets; no field in the activity holds them.
    view = Utils.findRequiredView(source, R.id.rlty_treatPeople, "method 'onClick'");
    rltyTreatPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
    rltyCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_timeInterval, "method 'onClick'");
    rltyTimeIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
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
    AppointmentInfoActivity target = this.target;
    // The target is cleared before anything else, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvRight = null;
    target.tv_treatPeople = null;
    target.tvDefault = null;
    target.tv_cardType = null;
    target.tv_cardNO = null;
    target.tv_timeInterval = null;
    target.tv_doctorName = null;
    target.tv_hospital = null;
    target.tv_department = null;
    target.tv_date = null;
    target.tv_registered_amount = null;
    target.tv_payWay = null;
    target.tvDoctorName2 = null;
    target.ivChoosePeople = null;

    // Listeners are removed so the views no longer hold the anonymous listener objects, each of
    // which captures the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rltyTreatPeopleView.setOnClickListener(null);
    rltyTreatPeopleView = null;
    rltyCardTypeView.setOnClickListener(null);
    rltyCardTypeView = null;
    rltyTimeIntervalView.setOnClickListener(null);
    rltyTimeIntervalView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
