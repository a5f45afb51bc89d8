/*
 * Connects MergedMeFragment's @BindView fields and its @OnClick handler to the views of an
 * inflated layout. The constructor looks up each view by id and casts it for the typed fields. For
 * the nine click targets, it keeps the view in a field and installs a DebouncingOnClickListener
 * that forwards to target.onClick. unbind reverses this: it clears the fragment's six view fields,
 * detaches and drops the nine listeners, and throws if called again.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class MergedMeFragment_ViewBinding implements Unbinder {
  private MergedMeFragment target;

  /**
   * Each of these fields holds one click-target view, so unbind can remove its listener later.
   */
  private View view2131296774;

  private View view2131297165;

  private View view2131297173;

  private View view2131297156;

  private View view2131297190;

  private View view2131297151;

  private View view2131297176;

  private View view2131297201;

  private View view2131297174;

  /**
   * findRequiredView fails when an id is missing from source. The quoted text names the field or
   * method that needed the view, for use in the error message.
   */
  @UiThread
  public MergedMeFragment_ViewBinding(final MergedMeFragment target, View source) {
    this.target = target;

    View view;
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headImageView'", HeadImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.signCount = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'signCount'", TextView.class);
    // This view is both a bound field and a click target, so it is found untyped, kept for unbind,
    // and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.iv_generate_QRCode, "field 'iv_generate_QRCode' and method 'onClick'");
    target.iv_generate_QRCode = Utils.castView(view, R.id.iv_generate_QRCode, "field 'iv_generate_QRCode'", ImageView.class);
    view2131296774 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_down, "field 'rltyDown' and method 'onClick'");
    target.rltyDown = Utils.castView(view, R.id.rlty_down, "field 'rltyDown'", RelativeLayout.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // These rows are bound only for clicks, so no field on the target is set; only the listener
    // and the kept view remain.
    view = Utils.findRequiredView(source, R.id.rlty_head, "method 'onClick'");
    view2131297173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_chat_templet, "method 'onClick'");
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_set, "method 'onClick'");
    view2131297190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_appointment_history, "method 'onClick'");
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_location, "method 'onClick'");
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_visit_nosubmit_history, "method 'onClick'");
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_help, "method 'onClick'");
    view2131297174 = view;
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
    MergedMeFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other work, so a second call hits the exception above.
    this.target = null;

    target.headImageView = null;
    target.nameTv = null;
    target.signCount = null;
    target.iv_generate_QRCode = null;
    target.rltyDown = null;
    target.recyclerview = null;

    // Removing each listener stops the views from holding a path back to the fragment through
    // target.onClick.
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
  }
}
