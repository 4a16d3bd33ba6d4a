/*
 * Finds the record-details screen's text views, its two lists and its bottom bar inside a root
 * view, and stores them in the activity's fields. It also wires the back, delete and send-email
 * controls to the activity's matching methods through debounced click listeners. Every lookup is
 * required, so a missing id or a wrong type throws during construction. unbind clears the fields
 * and detaches all three listeners, and a second call throws.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ElectronicMedicalRecordDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null signals that the bindings were already cleared.
     */
    private ElectronicMedicalRecordDetailsActivity target;

    /**
     * The three click-only views are kept only so that unbind can detach their listeners; the
     * activity has no fields for them.
     */
    private View backView;

    private View deleteView;

    private View sendEmailView;

    @UiThread
    public ElectronicMedicalRecordDetailsActivity_ViewBinding(ElectronicMedicalRecordDetailsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElectronicMedicalRecordDetailsActivity_ViewBinding(final ElectronicMedicalRecordDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.recordIdTV = Utils.findRequiredViewAsType(source, R.id.recordIdTV, "field 'recordIdTV'", TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
        target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
        target.departmentTV = Utils.findRequiredViewAsType(source, R.id.departmentTV, "field 'departmentTV'", TextView.class);
        target.electronicMedicalRecordDetailRV = Utils.findRequiredViewAsType(source, R.id.electronicMedicalRecordDetailRV, "field 'electronicMedicalRecordDetailRV'", RecyclerView.class);
        target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
        target.prescriptionRV = Utils.findRequiredViewAsType(source, R.id.prescriptionRV, "field 'prescriptionRV'", RecyclerView.class);
        target.bottomLL = Utils.findRequiredViewAsType(source, R.id.bottomLL, "field 'bottomLL'", LinearLayout.class);
        // Each click handler calls the activity through the final target parameter, not the field,
        // so it still works after that field is nulled; unbind removes the listeners anyway.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'back'");
        backView = view;
        // Debouncing drops repeat clicks until a reset posted to the main thread runs, so a double
        // tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteTV, "method 'delete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        view = Utils.findRequiredView(source, R.id.sendEmailTV, "method 'sendEmail'");
        sendEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls the field before anything else, so a repeated unbind throws instead of clearing
        // twice.
        ElectronicMedicalRecordDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.recordIdTV = null;
        target.timeTV = null;
        target.nameTV = null;
        target.sexTV = null;
        target.ageTV = null;
        target.departmentTV = null;
        target.electronicMedicalRecordDetailRV = null;
        target.doctorNameTV = null;
        target.prescriptionRV = null;
        target.bottomLL = null;

        // Detaching the listeners drops the views' references to the listener objects, which call
        // back into the activity.
        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        sendEmailView.setOnClickListener(null);
        sendEmailView = null;
    }
}
