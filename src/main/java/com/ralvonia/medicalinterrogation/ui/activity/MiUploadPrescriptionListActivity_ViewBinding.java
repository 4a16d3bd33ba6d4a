/*
 * Binds the prescription activity's view fields and click methods to views in its layout, and
 * undoes that binding on unbind. The constructor looks up each view by id; a missing view fails
 * with the quoted field or method description. It attaches debouncing listeners that call back,
 * inspect, selectHospital and saveAndSend. The clickable views are kept in fields so unbind can
 * detach their listeners. unbind works once; a second call throws.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MiUploadPrescriptionListActivity_ViewBinding implements Unbinder {
    private MiUploadPrescriptionListActivity target;

    /**
     * Kept only so unbind can remove the listener later.
     */
    private View backRLView;
    private View inspectLLView;
    private View selectHospitalLLView;
    private View saveAndSendTVView;

    @UiThread
    public MiUploadPrescriptionListActivity_ViewBinding(MiUploadPrescriptionListActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiUploadPrescriptionListActivity_ViewBinding(final MiUploadPrescriptionListActivity target, View source) {
        this.target = target;

        target.imageGV = Utils.findRequiredViewAsType(source, R.id.imageGV, "field 'imageGV'", UploadImageGridViewInScrollView.class);
        // backRL is both a bound field and a click target, so it is found once as a plain View and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.backRL, "field 'backRL' and method 'back'");
        target.backRL = Utils.castView(view, R.id.backRL, "field 'backRL'", RelativeLayout.class);
        backRLView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap runs back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.inspectionTV = Utils.findRequiredViewAsType(source, R.id.inspectionTV, "field 'inspectionTV'", TextView.class);
        target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTV, "field 'hospitalNameTV'", TextView.class);
        // inspectLL, selectHospitalLL and saveAndSendTV are looked up only to attach click
        // handlers and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.inspectLL, "method 'inspect'");
        inspectLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inspect();
            }
        });
        view = Utils.findRequiredView(source, R.id.selectHospitalLL, "method 'selectHospital'");
        selectHospitalLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectHospital();
            }
        });
        view = Utils.findRequiredView(source, R.id.saveAndSendTV, "method 'saveAndSend'");
        saveAndSendTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveAndSend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiUploadPrescriptionListActivity target = this.target;
        // A second unbind fails here, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the guard above work on any later call.
        this.target = null;

        target.imageGV = null;
        target.backRL = null;
        target.titleTV = null;
        target.inspectionTV = null;
        target.hospitalNameTV = null;

        // Detaching the listeners drops their references to the activity held by the views.
        backRLView.setOnClickListener(null);
        backRLView = null;
        inspectLLView.setOnClickListener(null);
        inspectLLView = null;
        selectHospitalLLView.setOnClickListener(null);
        selectHospitalLLView = null;
        saveAndSendTVView.setOnClickListener(null);
        saveAndSendTVView = null;
    }
}
