/*
 * Binds CreateTagActivity's toolbar title, save text, tag-name field, counter and member list to
 * its fields, and routes taps on the save text to the activity's onClick(View). Each view is
 * looked up under the given root, or under the window's decor view in the one-argument form, so
 * construction must finish before the activity reads any of them. unbind nulls the fields and
 * detaches the save listener through the kept view reference, and throws if it is called twice.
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

public class CreateTagActivity_ViewBinding implements Unbinder {
  private CreateTagActivity target;

  /**
   * The save view is kept so that unbind can remove its listener.
   */
  private View view2131297559;

  @UiThread
  public CreateTagActivity_ViewBinding(CreateTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTagActivity_ViewBinding(final CreateTagActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Found once and reused, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_tag_name = Utils.findRequiredViewAsType(source, R.id.et_tag_name, "field 'et_tag_name'", ClearEditText.class);
    target.tvNoteNumber = Utils.findRequiredViewAsType(source, R.id.tv_note_number, "field 'tvNoteNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTagActivity target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.et_tag_name = null;
    target.tvNoteNumber = null;
    target.mRecyclerView = null;

    // Removing the listener releases the view's hold on the activity, which the anonymous listener
    // captures.
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
  }
}
