/*
 * Connects DoctorDepartmentSortActivity to its layout. The constructor looks up titleLL and the
 * grid into the activity's fields. It wires the back, scan and search views to finish,
 * onScanTVClicked and startSearchDoctorActivity through debouncing click listeners, which drop
 * rapid repeated clicks. The click views are kept so that unbind can detach their listeners and
 * clear every reference. unbind may run only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class DoctorDepartmentSortActivity_ViewBinding implements Unbinder {
    private DoctorDepartmentSortActivity target;

    private View backView, scanView, searchView;

    @UiThread
    public DoctorDepartmentSortActivity_ViewBinding(DoctorDepartmentSortActivity target) {
        // Binding against the window's decor view lets lookups reach every view in the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorDepartmentSortActivity_ViewBinding(final DoctorDepartmentSortActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the ID is missing, so a layout
        // lacking any of these views fails at bind time.
        target.titleLL = Utils.findRequiredView(source, R.id.titleLL, "field 'titleLL'");
        target.gvDoctorDepartment = Utils.findRequiredViewAsType(source, R.id.gvDoctorDepartment, "field 'gvDoctorDepartment'", GridView.class);
        view = Utils.findRequiredView(source, R.id.backITV, "method 'finish'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.scanTV, "method 'onScanTVClicked'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanTVClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchTV, "method 'startSearchDoctorActivity'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startSearchDoctorActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorDepartmentSortActivity target = this.target;
        // A second unbind call fails fast instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLL = null;
        target.gvDoctorDepartment = null;

        // Detaching the listeners drops the anonymous listeners' captured reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
