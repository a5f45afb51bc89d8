/*
 * Connects ChoosePeopleForTeamActivity's annotated fields to views in its layout and sends clicks
 * on the save, select-all and cancel views to its single onClick method. The two-argument
 * constructor looks up each required view by id and casts it to the field's type. It also keeps
 * each clickable view so that unbind can detach its listener. unbind nulls the target, so it can
 * succeed only once.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;

public class ChoosePeopleForTeamActivity_ViewBinding implements Unbinder {
  private ChoosePeopleForTeamActivity target;

  private View view2131297559;

  private View view2131297422;

  private View view2131297417;

  @UiThread
  public ChoosePeopleForTeamActivity_ViewBinding(ChoosePeopleForTeamActivity target) {
    // Uses the window's decor view as the search root, so this constructor needs setContentView to
    // have run first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePeopleForTeamActivity_ViewBinding(final ChoosePeopleForTeamActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Each clickable view is fetched untyped first because it is both cast into its field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297559 = view;
    // All three listeners call the same onClick, which tells the buttons apart by view id;
    // DebouncingOnClickListener filters clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chooseAll, "field 'tv_chooseAll' and method 'onClick'");
    target.tv_chooseAll = Utils.castView(view, R.id.tv_chooseAll, "field 'tv_chooseAll'", TextView.class);
    view2131297422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    // The cancel view is bound last, but onClick only uses it after binding has finished, so the
    // order of lookups does not matter.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297417 = view;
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
    ChoosePeopleForTeamActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.tv_chooseAll = null;
    target.listView = null;
    target.dialog = null;
    target.sidebar = null;
    target.et_searchText = null;
    target.tvCancel = null;

    // Each stored view drops its listener, so none of them keeps the activity reachable after
    // unbinding.
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
  }
}
