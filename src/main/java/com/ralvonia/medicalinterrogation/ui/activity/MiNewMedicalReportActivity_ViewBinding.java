/*
 * Binds the activity's four @BindView fields to views found under a root view and routes clicks on
 * the date row to handleSelectDate; unbind undoes both. Each lookup is required, so a layout
 * missing one of these ids, or holding a view of another type, fails during binding.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CursorEditText;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;

public class MiNewMedicalReportActivity_ViewBinding implements Unbinder {
    private MiNewMedicalReportActivity target;

    private View medicalDateView;

    @UiThread
    public MiNewMedicalReportActivity_ViewBinding(MiNewMedicalReportActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiNewMedicalReportActivity_ViewBinding(final MiNewMedicalReportActivity target, View source) {
        this.target = target;

        View view;
        target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
        target.imageGV = Utils.findRequiredViewAsType(source, R.id.imageGV, "field 'imageGV'", UploadImageGridViewInScrollView.class);
        target.hospitalET = Utils.findRequiredViewAsType(source, R.id.hospitalET, "field 'hospitalET'", CursorEditText.class);
        target.submitTV = Utils.findRequiredViewAsType(source, R.id.submitTV, "field 'submitTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.medicalDateLL, "method 'handleSelectDate'");
        // The date row is kept so unbind can remove its listener.
        medicalDateView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSelectDate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiNewMedicalReportActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTV = null;
        target.imageGV = null;
        target.hospitalET = null;
        target.submitTV = null;

        medicalDateView.setOnClickListener(null);
        medicalDateView = null;
    }
}
