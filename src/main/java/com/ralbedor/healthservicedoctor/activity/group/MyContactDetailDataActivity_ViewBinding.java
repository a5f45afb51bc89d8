/*
 * Binds a MyContactDetailDataActivity to its profile layout. The constructor finds the header,
 * name, contact, archive and address views plus the action buttons in the given root and assigns
 * them to the activity's fields. Six views send clicks to the activity's single onClick(View):
 * view members, send message, send group message, dial, the right arrow and remove member. Each of
 * those six views is also kept in its own view field in this class, so that unbind can detach its
 * listener after it nulls the activity's fields.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class MyContactDetailDataActivity_ViewBinding implements Unbinder {
  private MyContactDetailDataActivity target;

  /**
   * Holds btn_viewMember so that unbind can detach its click listener.
   */
  private View view2131296426;

  /**
   * Holds btn_sent_msg for the same purpose.
   */
  private View view2131296421;

  /**
   * Holds btn_sent_msg_group for the same purpose.
   */
  private View view2131296422;

  /**
   * Holds btn_dialPhone for the same purpose.
   */
  private View view2131296408;

  /**
   * Holds iv_right_arrow, which has no field on the activity, so this is the only reference to it.
   */
  private View view2131296800;

  /**
   * Holds team_remove_member for the same purpose.
   */
  private View view2131297286;

  @UiThread
  public MyContactDetailDataActivity_ViewBinding(MyContactDetailDataActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContactDetailDataActivity_ViewBinding(final MyContactDetailDataActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // If btn_viewMember is missing, the lookup fails with a message that names both the field and
    // onClick.
    view = Utils.findRequiredView(source, R.id.btn_viewMember, "field 'btnViewMember' and method 'onClick'");
    target.btnViewMember = Utils.castView(view, R.id.btn_viewMember, "field 'btnViewMember'", Button.class);
    view2131296426 = view;
    // The debouncing listener drops rapid repeat clicks. Each of the six click targets passes
    // itself as p0, so onClick must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sent_msg, "field 'btn_sent_msg' and method 'onClick'");
    target.btn_sent_msg = Utils.castView(view, R.id.btn_sent_msg, "field 'btn_sent_msg'", Button.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sent_msg_group, "field 'btnSentMsgGroup' and method 'onClick'");
    target.btnSentMsgGroup = Utils.castView(view, R.id.btn_sent_msg_group, "field 'btnSentMsgGroup'", Button.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast fails if the view at iv_head is not a HeadImageView from the NIM UI kit.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llytName = Utils.findRequiredViewAsType(source, R.id.llyt_name, "field 'llytName'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_dialPhone, "field 'btnDialPhone' and method 'onClick'");
    target.btnDialPhone = Utils.castView(view, R.id.btn_dialPhone, "field 'btnDialPhone'", Button.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_right_arrow is bound for clicks only, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "method 'onClick'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyArchives1 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives1, "field 'tvMyArchives1'", TextView.class);
    target.tvMyArchives2 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives2, "field 'tvMyArchives2'", TextView.class);
    target.tvMyArchives3 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives3, "field 'tvMyArchives3'", TextView.class);
    target.tvMyArchives4 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives4, "field 'tvMyArchives4'", TextView.class);
    target.tvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_OrgName, "field 'tvOrgName'", TextView.class);
    // signTypeLine is fetched as a plain View with no type check, so any view type at
    // signType_line is accepted.
    target.signTypeLine = Utils.findRequiredView(source, R.id.signType_line, "field 'signTypeLine'");
    target.tv_main_address = Utils.findRequiredViewAsType(source, R.id.tv_main_address, "field 'tv_main_address'", TextView.class);
    // The id team_remove_member is bound to the field btnRemoveMember; the two names differ, so a
    // search by one name will not find the other.
    view = Utils.findRequiredView(source, R.id.team_remove_member, "field 'btnRemoveMember' and method 'onClick'");
    target.btnRemoveMember = Utils.castView(view, R.id.team_remove_member, "field 'btnRemoveMember'", Button.class);
    view2131297286 = view;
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
    MyContactDetailDataActivity target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the view tree from the activity, even if the activity
    // outlives those views.
    target.toolbarTitle = null;
    target.btnViewMember = null;
    target.btn_sent_msg = null;
    target.btnSentMsgGroup = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.llytName = null;
    target.recyclerview = null;
    target.btnDialPhone = null;
    target.tvMyArchives1 = null;
    target.tvMyArchives2 = null;
    target.tvMyArchives3 = null;
    target.tvMyArchives4 = null;
    target.tvMaritalStatus = null;
    target.tvOrgName = null;
    target.signTypeLine = null;
    target.tv_main_address = null;
    target.btnRemoveMember = null;

    // Each listener is removed before its field is set to null; in the other order, the view could
    // no longer be reached to detach its listener.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
  }
}
