/*
 * Binds AddPersonalRecordActivity's views. The constructor finds the toolbar title and attaches a
 * debounced click listener to the save button that forwards to onClick. unbind clears the target
 * first and then undoes both.
 */
package com.ralbedor.healthservicedoctor.activity.record_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;

public class AddPersonalRecordActivity_ViewBinding implements Unbinder {
    private AddPersonalRecordActivity target;

    /**
     * Held so unbind can detach the listener from the save button.
     */
    private View view2131296417;

    @UiThread
    public AddPersonalRecordActivity_ViewBinding(AddPersonalRecordActivity target) {
        // Without an explicit source the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPersonalRecordActivity_ViewBinding(final AddPersonalRecordActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view2131296417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPersonalRecordActivity target = this.target;
        // A second call to unbind fails fast, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;

        view2131296417.setOnClickListener(null);
        view2131296417 = null;
    }
}
