/*
 * Assigns each @BindView field of SignFamilyDataActivity from its layout and clears those fields
 * again on unbind. Each view is found by id through Utils.findRequiredViewAsType, which fails when
 * the view is missing or has another type, naming the field in its message. The two-argument
 * constructor does the lookups and the one-argument form supplies the window's decor view as the
 * root.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class SignFamilyDataActivity_ViewBinding implements Unbinder {
  private SignFamilyDataActivity target;

  @UiThread
  public SignFamilyDataActivity_ViewBinding(SignFamilyDataActivity target) {
    // The decor view holds views only after setContentView, which is why onCreate calls
    // ButterKnife.bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignFamilyDataActivity_ViewBinding(SignFamilyDataActivity target, View source) {
    this.target = target;

    // Each line pairs one layout id with one activity field; a field added to the activity needs a
    // matching line here and in unbind.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_signedState = Utils.findRequiredViewAsType(source, R.id.tv_signedState, "field 'tv_signedState'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.btnDialPhone = Utils.findRequiredViewAsType(source, R.id.btn_dialPhone, "field 'btnDialPhone'", Button.class);
    target.tv_main_address = Utils.findRequiredViewAsType(source, R.id.tv_main_address, "field 'tv_main_address'", TextView.class);
    target.tvMyArchives1 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives1, "field 'tvMyArchives1'", TextView.class);
    target.tvMyArchives2 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives2, "field 'tvMyArchives2'", TextView.class);
    target.tvMyArchives3 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives3, "field 'tvMyArchives3'", TextView.class);
    target.tvMyArchives4 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives4, "field 'tvMyArchives4'", TextView.class);
    target.llHealthDatas = Utils.findRequiredViewAsType(source, R.id.ll_healthDatas, "field 'llHealthDatas'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvSignedMode = Utils.findRequiredViewAsType(source, R.id.tv_signedMode, "field 'tvSignedMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFamilyDataActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on its views, so using them after unbind fails.
    target.toolbarTitle = null;
    target.ivHead = null;
    target.tv_name = null;
    target.tv_nickname = null;
    target.tv_signedState = null;
    target.tvPhone = null;
    target.btnDialPhone = null;
    target.tv_main_address = null;
    target.tvMyArchives1 = null;
    target.tvMyArchives2 = null;
    target.tvMyArchives3 = null;
    target.tvMyArchives4 = null;
    target.llHealthDatas = null;
    target.recyclerview = null;
    target.tvSignedMode = null;
  }
}
