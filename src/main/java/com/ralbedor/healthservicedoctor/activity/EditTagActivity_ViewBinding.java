/*
 * Wires EditTagActivity's views to its fields and click handler, matching its @BindView and
 * @OnClick annotations. The constructor looks up each required view under the given root and
 * assigns the four annotated fields. It also gives six views a DebouncingOnClickListener that
 * forwards to target.onClick, and keeps those views in fields so unbind can detach them. unbind
 * may run once: it drops the target reference, nulls the activity's bound fields and removes every
 * listener.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class EditTagActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private EditTagActivity target;

  private View tvSaveView;
  private View ivAddPeopleView;
  private View ivDelPeopleView;
  private View tvSentMsgView;
  private View tvManagePlanView;
  private View btnDelTagView;

  @UiThread
  public EditTagActivity_ViewBinding(EditTagActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTagActivity_ViewBinding(final EditTagActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // tv_save is both a field and a click target; the description names both for the error raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // Debouncing makes a burst of rapid taps reach onClick once, so saveTag does not send
    // duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_tag_name = Utils.findRequiredViewAsType(source, R.id.et_tag_name, "field 'et_tag_name'", ClearEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // These five views have no activity field; they are kept here only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_add_people, "method 'onClick'");
    ivAddPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_people, "method 'onClick'");
    ivDelPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sent_msg, "method 'onClick'");
    tvSentMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_plan, "method 'onClick'");
    tvManagePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del_tag, "method 'onClick'");
    btnDelTagView = view;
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
    EditTagActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.et_tag_name = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // gone.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivAddPeopleView.setOnClickListener(null);
    ivAddPeopleView = null;
    ivDelPeopleView.setOnClickListener(null);
    ivDelPeopleView = null;
    tvSentMsgView.setOnClickListener(null);
    tvSentMsgView = null;
    tvManagePlanView.setOnClickListener(null);
    tvManagePlanView = null;
    btnDelTagView.setOnClickListener(null);
    btnDelTagView = null;
  }
}
