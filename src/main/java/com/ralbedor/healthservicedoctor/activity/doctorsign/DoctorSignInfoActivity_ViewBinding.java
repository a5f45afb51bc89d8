/*
 * Attaches DoctorSignInfoActivity's text, scroll and list fields to views found by ID under a root
 * view. It routes clicks on the package-selection text and on four row containers to the
 * activity's single onClick(View), which receives the clicked view and so can tell them apart by
 * ID. The five clickable views are kept in fields of the binding so that unbind can detach their
 * listeners, each of which captures the activity. unbind reverses the binding once and throws on a
 * second call.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class DoctorSignInfoActivity_ViewBinding implements Unbinder {
  private DoctorSignInfoActivity target;

  /**
   * Held so unbind can clear this view's click listener; the activity field tvSelectBag points to
   * the same view.
   */
  private View tvSelectBagView;

  /**
   * The four row views from here on have no matching activity field, so these references are the
   * only link the binding keeps to them.
   */
  private View rltyDoctorteamView;

  private View rltyGuidinghospitalView;

  private View rltySigningAgreementPeriodView;

  private View rltyContracttypeView;

  @UiThread
  public DoctorSignInfoActivity_ViewBinding(DoctorSignInfoActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSignInfoActivity_ViewBinding(final DoctorSignInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted field name in the
    // message, when the ID is absent under source or the view is not of the requested class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.scrollviewPerson = Utils.findRequiredViewAsType(source, R.id.scrollview_person, "field 'scrollviewPerson'", ScrollView.class);
    target.tvDoctorteam = Utils.findRequiredViewAsType(source, R.id.tv_doctorteam, "field 'tvDoctorteam'", TextView.class);
    target.tvGuidinghospital = Utils.findRequiredViewAsType(source, R.id.tv_guidinghospital, "field 'tvGuidinghospital'", TextView.class);
    target.tvPeriodPerson = Utils.findRequiredViewAsType(source, R.id.tv_signing_agreement_period, "field 'tvPeriodPerson'", TextView.class);
    target.tvContractType = Utils.findRequiredViewAsType(source, R.id.tv_contracttype, "field 'tvContractType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tvCardType'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_fileType, "field 'tvFileType'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // tv_select_bag is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_select_bag, "field 'tvSelectBag' and method 'onClick'");
    target.tvSelectBag = Utils.castView(view, R.id.tv_select_bag, "field 'tvSelectBag'", TextView.class);
    tvSelectBagView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which hands
    // the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Row containers are looked up only for their click handler, so a missing ID reports that
    // method 'onClick' could not be bound.
    view = Utils.findRequiredView(source, R.id.rlty_doctorteam, "method 'onClick'");
    rltyDoctorteamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_guidinghospital, "method 'onClick'");
    rltyGuidinghospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_signing_agreement_period, "method 'onClick'");
    rltySigningAgreementPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_contracttype, "method 'onClick'");
    rltyContracttypeView = view;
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
    // Reads target into a local so the fields can still be cleared after this.target is nulled; a
    // null target means unbind already ran.
    DoctorSignInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.scrollviewPerson = null;
    target.tvDoctorteam = null;
    target.tvGuidinghospital = null;
    target.tvPeriodPerson = null;
    target.tvContractType = null;
    target.tvName = null;
    target.tvCardType = null;
    target.tvIdcard = null;
    target.tvAddress1 = null;
    target.tvFileType = null;
    target.tvMobile = null;
    target.tvSelectBag = null;
    target.recyclerview = null;

    // Removing the listeners stops clicks made after unbind from reaching the activity's onClick.
    tvSelectBagView.setOnClickListener(null);
    tvSelectBagView = null;
    rltyDoctorteamView.setOnClickListener(null);
    rltyDoctorteamView = null;
    rltyGuidinghospitalView.setOnClickListener(null);
    rltyGuidinghospitalView = null;
    rltySigningAgreementPeriodView.setOnClickListener(null);
    rltySigningAgreementPeriodView = null;
    rltyContracttypeView.setOnClickListener(null);
    rltyContracttypeView = null;
  }
}
