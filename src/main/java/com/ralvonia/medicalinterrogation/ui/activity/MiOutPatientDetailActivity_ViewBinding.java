/*
 * Binds the ten @BindView fields of the outpatient detail activity to views found under a root
 * view and clears them again in unbind. Each lookup is required, so a missing id or a view of the
 * wrong type fails at bind time instead of surfacing later as a null field. No click handlers are
 * wired, so unbinding only nulls fields.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class MiOutPatientDetailActivity_ViewBinding implements Unbinder {
    private MiOutPatientDetailActivity target;

    @UiThread
    public MiOutPatientDetailActivity_ViewBinding(MiOutPatientDetailActivity target) {
        // The decor view is the root, so lookups span the whole window layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiOutPatientDetailActivity_ViewBinding(MiOutPatientDetailActivity target, View source) {
        // Keeps the target so unbind knows which activity's fields to clear.
        this.target = target;

        target.outPatientTitleTV = Utils.findRequiredViewAsType(source, R.id.outPatientTitleTV, "field 'outPatientTitleTV'", TextView.class);
        target.hospitalNameTitleTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTitleTV, "field 'hospitalNameTitleTV'", TextView.class);
        target.outPatientIdTV = Utils.findRequiredViewAsType(source, R.id.outPatientIdTV, "field 'outPatientIdTV'", TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
        target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
        target.departmentTV = Utils.findRequiredViewAsType(source, R.id.departmentTV, "field 'departmentTV'", TextView.class);
        target.outPatientDetailRV = Utils.findRequiredViewAsType(source, R.id.outPatientDetailRV, "field 'outPatientDetailRV'", RecyclerView.class);
        target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiOutPatientDetailActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of silently
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outPatientTitleTV = null;
        target.hospitalNameTitleTV = null;
        target.outPatientIdTV = null;
        target.timeTV = null;
        target.nameTV = null;
        target.ageTV = null;
        target.sexTV = null;
        target.departmentTV = null;
        target.outPatientDetailRV = null;
        target.doctorNameTV = null;
    }
}
