/*
 * Connects MiNewMedicalRecordActivity's annotated views and its date-row click to a layout tree.
 * The constructor looks up each required view by id and type, assigns it to the activity's public
 * field, and routes taps on the date row through a debouncing listener to selectData. The commit
 * button is only bound as a field here, because its click handling is set up in the activity's
 * initViews. unbind clears every field and detaches the listener. A second call to unbind throws
 * because target is already null.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CursorEditText;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiNewMedicalRecordActivity_ViewBinding implements Unbinder {
    private MiNewMedicalRecordActivity target;

    private View selectDataView;

    @UiThread
    public MiNewMedicalRecordActivity_ViewBinding(MiNewMedicalRecordActivity target) {
        // Uses the window's decor view as the search root, so it must run after the layout has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiNewMedicalRecordActivity_ViewBinding(MiNewMedicalRecordActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail at once rather than leave
        // a null field.
        target.imageGV = Utils.findRequiredViewAsType(source, R.id.imageGV, "field 'imageGV'", UploadImageGridViewInScrollView.class);
        target.commitTV = Utils.findRequiredViewAsType(source, R.id.commitTV, "field 'commitTV'", TextView.class);
        target.dataTV = Utils.findRequiredViewAsType(source, R.id.dataTV, "field 'dataTV'", TextView.class);
        target.hospitalNameET = Utils.findRequiredViewAsType(source, R.id.hospitalNameET, "field 'hospitalNameET'", CursorEditText.class);
        target.departmentET = Utils.findRequiredViewAsType(source, R.id.departmentET, "field 'departmentET'", CursorEditText.class);
        target.diagnosisET = Utils.findRequiredViewAsType(source, R.id.diagnosisET, "field 'diagnosisET'", CursorEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.selectDataLL, "method 'selectData'");
        // The date row is held so unbind can later remove its listener.
        selectDataView = view;
        // Repeat taps in quick succession are dropped, and each tap that gets through opens the
        // date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiNewMedicalRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so any later call to unbind throws instead of clearing fields
        // again.
        this.target = null;

        target.imageGV = null;
        target.commitTV = null;
        target.dataTV = null;
        target.hospitalNameET = null;
        target.departmentET = null;
        target.diagnosisET = null;

        selectDataView.setOnClickListener(null);
        selectDataView = null;
    }
}
