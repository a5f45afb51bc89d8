/*
 * Binds the views of MessageWarnActivity from a root view into its fields and connects them to its
 * handlers. The sound row and the quiet-hours layout send clicks to onClick, and the four
 * checkboxes send state changes to onCheckedChanged. The constructor does all lookups and listener
 * wiring in one pass. Unbind clears the activity's fields and then removes every listener through
 * the views kept in the private view fields. A second unbind throws, because the first sets target
 * to null.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class MessageWarnActivity_ViewBinding implements Unbinder {
  private MessageWarnActivity target;

  private View view2131297181;

  private View view2131296457;

  private View view2131296460;

  private View view2131296461;

  private View view2131296459;

  private View view2131296992;

  @UiThread
  public MessageWarnActivity_ViewBinding(MessageWarnActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageWarnActivity_ViewBinding(final MessageWarnActivity target, View source) {
    this.target = target;

    View view;
    // A missing rlty_new_msg_sound id makes findRequiredView throw with this description, so
    // binding fails at once for a mismatched layout.
    view = Utils.findRequiredView(source, R.id.rlty_new_msg_sound, "field 'rlty_new_msg_sound' and method 'onClick'");
    target.rlty_new_msg_sound = Utils.castView(view, R.id.rlty_new_msg_sound, "field 'rlty_new_msg_sound'", RelativeLayout.class);
    view2131297181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checkbox changes are not debounced: each state change, including one made by setChecked in
    // code, is passed straight on to the activity.
    view = Utils.findRequiredView(source, R.id.ch_switch_open_new_message_warn, "field 'ch_switch_open_new_message_warn' and method 'onCheckedChanged'");
    target.ch_switch_open_new_message_warn = Utils.castView(view, R.id.ch_switch_open_new_message_warn, "field 'ch_switch_open_new_message_warn'", CheckBox.class);
    view2131296457 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_switch_open_show_detail, "field 'ch_switch_open_show_detail' and method 'onCheckedChanged'");
    target.ch_switch_open_show_detail = Utils.castView(view, R.id.ch_switch_open_show_detail, "field 'ch_switch_open_show_detail'", CheckBox.class);
    view2131296460 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_switch_open_sound, "field 'ch_switch_open_sound' and method 'onCheckedChanged'");
    target.ch_switch_open_sound = Utils.castView(view, R.id.ch_switch_open_sound, "field 'ch_switch_open_sound'", CheckBox.class);
    view2131296461 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_switch_open_shake, "field 'ch_switch_open_shake' and method 'onCheckedChanged'");
    target.ch_switch_open_shake = Utils.castView(view, R.id.ch_switch_open_shake, "field 'ch_switch_open_shake'", CheckBox.class);
    view2131296459 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.notifyVioceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_sound_note, "field 'notifyVioceNameTv'", TextView.class);
    // noDisturbLayout is kept as a plain View, so no cast is made before storing it.
    view = Utils.findRequiredView(source, R.id.no_disturb_layout, "field 'noDisturbLayout' and method 'onClick'");
    target.noDisturbLayout = view;
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDisturbTv = Utils.findRequiredViewAsType(source, R.id.no_disturb_tv, "field 'noDisturbTv'", TextView.class);
    // toolbarTitle and the other text views without listeners get no kept view field and need only
    // nulling in unbind.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageWarnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws before touching any view.
    this.target = null;

    target.rlty_new_msg_sound = null;
    target.ch_switch_open_new_message_warn = null;
    target.ch_switch_open_show_detail = null;
    target.ch_switch_open_sound = null;
    target.ch_switch_open_shake = null;
    target.notifyVioceNameTv = null;
    target.noDisturbLayout = null;
    target.noDisturbTv = null;
    target.toolbarTitle = null;

    view2131297181.setOnClickListener(null);
    view2131297181 = null;
    ((CompoundButton) view2131296457).setOnCheckedChangeListener(null);
    view2131296457 = null;
    ((CompoundButton) view2131296460).setOnCheckedChangeListener(null);
    view2131296460 = null;
    ((CompoundButton) view2131296461).setOnCheckedChangeListener(null);
    view2131296461 = null;
    ((CompoundButton) view2131296459).setOnCheckedChangeListener(null);
    view2131296459 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
