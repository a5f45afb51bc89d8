/*
 * Wires the views of EditTreatmentCardActivity to its fields and routes their clicks to its
 * onClick, then undoes this in unbind. The constructor looks up each view by id under the given
 * source view and fails if a view is missing or has the wrong type. It keeps the four clickable
 * views in its own fields so unbind can detach their listeners after clearing the activity's
 * fields. unbind may run only once; a second call throws.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

public class EditTreatmentCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks bindings that have already been released.
     */
    private EditTreatmentCardActivity target;

    /**
     * Held here because rlty_cardType and rlty_set_default have no field in the activity, and
     * unbind needs all four views to remove their listeners.
     */
    private View viewTvSave;
    private View viewRltySetDefault;
    private View viewRltyCardType;
    private View viewBtnDelete;

    @UiThread
    public EditTreatmentCardActivity_ViewBinding(EditTreatmentCardActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTreatmentCardActivity_ViewBinding(final EditTreatmentCardActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        // The debouncing listener filters rapid repeat taps before forwarding to target.onClick,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2,"field 'viewDivider2'");
        target.tv_hospital_name = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name,"field 'tv_hospital_name'", TextView.class);

        target.et_people_name = Utils.findRequiredViewAsType(source, R.id.et_people_name,"field 'et_people_name'", ClearEditText.class);
        target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card,"field 'et_id_card'", ClearEditText.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile,"field 'et_mobile'", ClearEditText.class);
        target.llty_cardNO = Utils.findRequiredViewAsType(source, R.id.llty_cardNO,"field 'llty_cardNO'",  LinearLayout.class);
        target.et_treat_card = Utils.findRequiredViewAsType(source, R.id.et_treat_card,"field 'et_treat_card'", ClearEditText.class);
        target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType,"field 'tv_cardType'", TextView.class);


        target.cb_set_default = Utils.findRequiredViewAsType(source, R.id.cb_set_default,"field 'cb_set_default'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
        target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", TextView.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // This row and rlty_set_default are bound only for clicks; the activity has no field for
        // either.
        view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
        viewRltyCardType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rlty_set_default, "method 'onClick'");
        viewRltySetDefault = view;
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
        EditTreatmentCardActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvSave = null;

        target.viewDivider2 = null;
        target.tv_hospital_name = null;
        target.et_people_name = null;
        target.et_id_card = null;
        target.et_mobile = null;
        target.llty_cardNO = null;
        target.et_treat_card = null;
        target.tv_cardType = null;
        target.cb_set_default = null;

        target.btn_delete = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;

        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;

        viewRltyCardType.setOnClickListener(null);
        viewRltyCardType = null;

        viewRltySetDefault.setOnClickListener(null);
        viewRltySetDefault = null;
    }
}
