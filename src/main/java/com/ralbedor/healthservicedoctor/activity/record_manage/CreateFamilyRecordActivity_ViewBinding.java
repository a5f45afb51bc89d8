/*
 * Binds the title, save text, list and save button of a CreateFamilyRecordActivity layout to its
 * fields, and clears them in unbind. Lookup starts at the window's decor view unless a root is
 * given, and it throws when an id is missing or the view has another type. tvSave and btnSave are
 * both bound as TextView, so either id may be any TextView subclass in the layout. A second unbind
 * throws because target is already null.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class CreateFamilyRecordActivity_ViewBinding implements Unbinder {
  private CreateFamilyRecordActivity target;

  @UiThread
  public CreateFamilyRecordActivity_ViewBinding(CreateFamilyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFamilyRecordActivity_ViewBinding(CreateFamilyRecordActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFamilyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.mRecyclerView = null;
    target.btnSave = null;
  }
}
