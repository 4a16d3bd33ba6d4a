/*
 * Connects the patient uploaded-information detail activity's views to its fields and routes taps
 * on the back area to its back method. The constructor looks up each required view inside the
 * source view and stores it on the target, then attaches a debounced click listener. unbind
 * reverses both steps, and it may run only once per binding.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

/**
 * 绑定 PatientUploadedInformationDetailsActivity 的视图与点击事件
 */
public class PatientUploadedInformationDetailsActivity_ViewBinding implements Unbinder {

    private PatientUploadedInformationDetailsActivity target;

    private View backView;

    @UiThread
    public PatientUploadedInformationDetailsActivity_ViewBinding(PatientUploadedInformationDetailsActivity target) {
        // Uses the window's decor view as the source, so every lookup searches the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientUploadedInformationDetailsActivity_ViewBinding(PatientUploadedInformationDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name appears in that error message.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.createTimeTV = Utils.findRequiredViewAsType(source, R.id.createTimeTV, "field 'createTimeTV'", TextView.class);
        target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
        target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
        target.patientUploadInfoRV = Utils.findRequiredViewAsType(source, R.id.patientUploadInfoRV, "field 'patientUploadInfoRV'", RecyclerView.class);

        //返回按钮点击事件
        backView = Utils.findRequiredView(source, R.id.backRL, "method 'back'");
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // double tap calls back() once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientUploadedInformationDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.nameTV = null;
        target.createTimeTV = null;
        target.sexTV = null;
        target.ageTV = null;
        target.patientUploadInfoRV = null;

        // Removing the listener drops the anonymous class's reference to the activity, which would
        // otherwise stay reachable through the view.
        backView.setOnClickListener(null);
        backView = null;
    }
}
