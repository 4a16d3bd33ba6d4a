/*
 * Connects MiMedicalReportRecordActivity's annotated fields and its edit click to views in a
 * layout tree. The constructor looks up each required view, writes it into the target's public
 * field, and wires the edit view so a tap calls handleEdit through a debouncing listener. unbind
 * reverses this by clearing the fields and detaching the listener. It may run only once, because a
 * second call finds target already null and throws.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiMedicalReportRecordActivity_ViewBinding implements Unbinder {
    private MiMedicalReportRecordActivity target;

    private View editView;

    @UiThread
    public MiMedicalReportRecordActivity_ViewBinding(MiMedicalReportRecordActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiMedicalReportRecordActivity_ViewBinding(MiMedicalReportRecordActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is of another type; rootView is kept
        // as a plain View.
        target.medicalDateTV = Utils.findRequiredViewAsType(source, R.id.medicalDateTV, "field 'medicalDateTV'", TextView.class);
        target.hospitalTV = Utils.findRequiredViewAsType(source, R.id.hospitalTV, "field 'hospitalTV'", TextView.class);
        target.medicalReportTV = Utils.findRequiredViewAsType(source, R.id.medicalReportTV, "field 'medicalReportTV'", TextView.class);
        target.medicalReportRV = Utils.findRequiredViewAsType(source, R.id.medicalReportRV, "field 'medicalReportRV'", RecyclerView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        View view;
        view = Utils.findRequiredView(source, R.id.editTV, "method 'handleEdit'");
        // The view is held so unbind can later detach its listener.
        editView = view;
        // The debouncing listener drops repeat taps that come in quick succession, and each tap it
        // lets through calls handleEdit on the bound activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiMedicalReportRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before any other step, so a repeat call throws instead of clearing a
        // second time.
        this.target = null;

        target.medicalDateTV = null;
        target.hospitalTV = null;
        target.medicalReportTV = null;
        target.medicalReportRV = null;
        target.rootView = null;

        editView.setOnClickListener(null);
        editView = null;
    }
}
