/*
 * Connects the activity's annotated fields to views in its layout and routes clicks on tv_save and
 * tv_cancel to its onClick. The one-argument constructor binds against the window's decor view, so
 * it must run after setContentView. A missing view, or one of the wrong type, throws. unbind nulls
 * every bound field and detaches both click listeners, and it may be called only once.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;

public class ChoosePeopleForMessageRecipientsActivity_ViewBinding implements Unbinder {
  private ChoosePeopleForMessageRecipientsActivity target;

  /**
   * Kept so unbind can detach the save button's click listener.
   */
  private View view2131297559;

  /**
   * Kept so unbind can detach the cancel button's click listener.
   */
  private View view2131297417;

  @UiThread
  public ChoosePeopleForMessageRecipientsActivity_ViewBinding(ChoosePeopleForMessageRecipientsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePeopleForMessageRecipientsActivity_ViewBinding(final ChoosePeopleForMessageRecipientsActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297559 = view;
    // The debounced listener drops a second click posted before the first is handled, so save
    // cannot fire twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131297417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerview_Tag = Utils.findRequiredViewAsType(source, R.id.recyclerview_tag, "field 'mRecyclerview_Tag'", RecyclerView.class);
    target.mRecyclerview_contacts = Utils.findRequiredViewAsType(source, R.id.recyclerview_contacts, "field 'mRecyclerview_contacts'", RecyclerView.class);
    target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'tv_dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePeopleForMessageRecipientsActivity target = this.target;
    // target is cleared first, so a second unbind fails with this exception instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.et_searchText = null;
    target.tv_cancel = null;
    target.mRecyclerview_Tag = null;
    target.mRecyclerview_contacts = null;
    target.tv_dialog = null;
    target.sideBar = null;

    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
  }
}
