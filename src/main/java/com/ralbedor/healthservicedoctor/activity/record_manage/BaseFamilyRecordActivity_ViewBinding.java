/*
 * Binds five views of BaseFamilyRecordActivity by id from a source view: the toolbar title, the
 * save text, the recycler view, and the left and right buttons. No click handlers are attached,
 * and unbind sets all five fields back to null.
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

public class BaseFamilyRecordActivity_ViewBinding implements Unbinder {
    private BaseFamilyRecordActivity target;

    @UiThread
    public BaseFamilyRecordActivity_ViewBinding(BaseFamilyRecordActivity target) {
        // Without an explicit source the window's decor view is searched, so the content view must
        // be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseFamilyRecordActivity_ViewBinding(BaseFamilyRecordActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from the searched view; the string names the field
        // in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tvLeftButton = Utils.findRequiredViewAsType(source, R.id.tv_left_button, "field 'tvLeftButton'", TextView.class);
        target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFamilyRecordActivity target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvSave = null;
        target.mRecyclerView = null;
        target.tvLeftButton = null;
        target.tvRightButton = null;
    }
}
