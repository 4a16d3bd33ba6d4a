/*
 * Binds a MiMedicalReportFragment to its layout: the constructor fills the fragment's rootFL,
 * smartRefreshLayout and medicalReportRV fields and sends clicks on the new-report view to
 * handleAddReport, and unbind clears those fields and the listener.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MiMedicalReportFragment_ViewBinding implements Unbinder {
    private MiMedicalReportFragment target;
    private View viewNewMedicalReport;

    @UiThread
    public MiMedicalReportFragment_ViewBinding(final MiMedicalReportFragment target,
                                               View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout without any of these views fails here and not later in initData.
        target.rootFL = Utils.findRequiredViewAsType(source, R.id.rootFL, "field 'rootFL'", FrameLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout,
                "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.medicalReportRV =
                Utils.findRequiredViewAsType(source, R.id.medicalReportRV, "field 'medicalReportRV'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.newMedicalReportLL, "method 'handleAddReport'");
        viewNewMedicalReport = view;
        // Debounced, so a quick double tap calls handleAddReport only once and opens one
        // new-report screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleAddReport();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MiMedicalReportFragment target = this.target;
        // Calling unbind twice throws, because target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootFL = null;
        target.smartRefreshLayout = null;
        target.medicalReportRV = null;

        viewNewMedicalReport.setOnClickListener(null);
        viewNewMedicalReport = null;
    }
}
