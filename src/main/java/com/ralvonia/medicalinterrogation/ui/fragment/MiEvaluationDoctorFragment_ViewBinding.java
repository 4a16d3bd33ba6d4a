/*
 * Binds the evaluation fragment's two actions. The appraise text view is cast into the fragment's
 * field and its click calls handleAppraiseDoctorTV, while the consult-again view is bound only for
 * its click, which calls handleConsultAgainTV. Both listeners are debounced and both views are
 * kept so unbind can remove them; a second unbind throws.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class MiEvaluationDoctorFragment_ViewBinding implements Unbinder {

    private MiEvaluationDoctorFragment target;
    private View appraiseDoctorView;
    private View consultAgainView;

    @UiThread
    public MiEvaluationDoctorFragment_ViewBinding(final MiEvaluationDoctorFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.appraiseDoctorTV, "field 'appraiseDoctorTV' and method 'handleAppraiseDoctorTV'");
        target.appraiseDoctorTV = Utils.castView(view, R.id.appraiseDoctorTV, "field 'appraiseDoctorTV'", TextView.class);
        appraiseDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleAppraiseDoctorTV();
            }
        });
        // No field is assigned for this view, so unbind only clears its listener.
        view = Utils.findRequiredView(source, R.id.consultAgainTV, "method 'handleConsultAgainTV'");
        consultAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleConsultAgainTV();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiEvaluationDoctorFragment target = this.target;
        // The local copy lets this.target be cleared first while the fragment's field can still be
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.appraiseDoctorTV = null;
        appraiseDoctorView.setOnClickListener(null);
        appraiseDoctorView = null;
        consultAgainView.setOnClickListener(null);
        consultAgainView = null;
    }
}
