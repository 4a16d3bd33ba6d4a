/*
 * Binds the medical-record fragment. The root frame, the shared list and the refresh layout are
 * looked up and cast into fields. The two tab labels and the new-record button are bound as fields
 * and also as debounced click targets that call handleOnLine, handleOutPatient and newMedial. The
 * three clickable views are kept here so unbind can detach their listeners after it nulls every
 * field, and a second unbind throws.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiElectronicMedicalRecordFragment_ViewBinding implements Unbinder {

    private MiElectronicMedicalRecordFragment target;
    /**
     * Each of these holds a view whose listener captures the fragment, so unbind can break that
     * reference.
     */
    private View onlineInquiryView;
    private View outPatientView;
    private View newMedicalView;

    @UiThread
    public MiElectronicMedicalRecordFragment_ViewBinding(final MiElectronicMedicalRecordFragment target, View source) {
        this.target = target;
        // Every lookup is required: if any of these ids is missing from the layout, or holds a
        // view of another type, binding fails with the quoted field name in the message.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
        target.electronicMedicalRecordRV = Utils.findRequiredViewAsType(source, R.id.electronicMedicalRecordRV, "field 'electronicMedicalRecordRV'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.onlineInquiryTV, "field 'onlineInquiryTV' and method 'handleOnLine'");
        target.onlineInquiryTV = Utils.castView(view, R.id.onlineInquiryTV, "field 'onlineInquiryTV'", TextView.class);
        onlineInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnLine();
            }
        });
        view = Utils.findRequiredView(source, R.id.outPatientMedicalTV, "field 'outPatientMedicalTV' and method 'handleOutPatient'");
        target.outPatientMedicalTV = Utils.castView(view, R.id.outPatientMedicalTV, "field 'outPatientMedicalTV'", TextView.class);
        outPatientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOutPatient();
            }
        });
        view = Utils.findRequiredView(source, R.id.newMedicalLL, "field 'newMedicalLL' and method 'newMedial'");
        target.newMedicalLL = Utils.castView(view, R.id.newMedicalLL, "field 'newMedicalLL'", LinearLayout.class);
        newMedicalView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap opens the new-record screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newMedial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiElectronicMedicalRecordFragment target = this.target;
        // A second unbind finds target null and throws before it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.root = null;
        target.electronicMedicalRecordRV = null;
        target.refreshLayout = null;
        target.onlineInquiryTV = null;
        target.outPatientMedicalTV = null;
        target.newMedicalLL = null;
        onlineInquiryView.setOnClickListener(null);
        onlineInquiryView = null;
        outPatientView.setOnClickListener(null);
        outPatientView = null;
        newMedicalView.setOnClickListener(null);
        newMedicalView = null;
    }
}
