/*
 * Binds the appraisal screen's view fields and click handlers by resource id, and clears them
 * again. The constructor looks up each required view in the source layout, casting it to the
 * field's type. It attaches debouncing click listeners that forward to clickSubmitBT, clickBackRL
 * and clickDoctorLL. unbind nulls every field and listener and can run only once; a second call
 * throws IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.CircleImageView;

public class AppraiseDoctorActivity_ViewBinding implements Unbinder {
    private AppraiseDoctorActivity target;

    /**
     * Views that received click listeners, kept so that unbind can remove those listeners.
     */
    private View view2317;
    private View view87f;
    private View view2311;

    @UiThread
    public AppraiseDoctorActivity_ViewBinding(AppraiseDoctorActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppraiseDoctorActivity_ViewBinding(final AppraiseDoctorActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.headerCIV = Utils.findRequiredViewAsType(source, R.id.headerCIV, "field 'headerCIV'", CircleImageView.class);
        target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
        target.departmentNameTV = Utils.findRequiredViewAsType(source, R.id.departmentNameTV, "field 'departmentNameTV'", TextView.class);
        target.doctorJobTV = Utils.findRequiredViewAsType(source, R.id.doctorJobTV, "field 'doctorJobTV'", TextView.class);
        target.hospitalNameTV = Utils.findRequiredViewAsType(source, R.id.hospitalNameTV, "field 'hospitalNameTV'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.labelRV = Utils.findRequiredViewAsType(source, R.id.labelRV, "field 'labelRV'", RecyclerView.class);
        target.appraiseTV = Utils.findRequiredViewAsType(source, R.id.appraiseTV, "field 'appraiseTV'", TextView.class);
        target.appraiseTitleTV = Utils.findRequiredViewAsType(source, R.id.appraiseTitleTV, "field 'appraiseTitleTV'", TextView.class);
        // submitBT is looked up once and then serves both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.submitBT, "field 'submitBT' and method 'clickSubmitBT'");
        target.submitBT = Utils.castView(view, R.id.submitBT, "field 'submitBT'", Button.class);
        view2317 = view;
        // Butter Knife's debouncing listener drops clicks that follow closely on one it has just
        // handled, so a quick double tap calls clickSubmitBT once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmitBT();
            }
        });
        target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
        // These three are bound without a cast because the activity declares them as plain View.
        target.titleDividerView = Utils.findRequiredView(source, R.id.titleDividerView, "field 'titleDividerView'");
        target.appraiseUpLL = Utils.findRequiredView(source, R.id.appraiseUpLL, "field 'appraiseUpLL'");
        target.appraiseListRV = Utils.findRequiredViewAsType(source, R.id.appraiseListRV, "field 'appraiseListRV'", RecyclerView.class);
        target.appraiseTipsTV = Utils.findRequiredView(source, R.id.appraiseTipsTV, "field 'appraiseTipsTV'");
        // backRL and doctorLL have no field; only their click methods are bound.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'clickBackRL'");
        view87f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackRL();
            }
        });
        view = Utils.findRequiredView(source, R.id.doctorLL, "method 'clickDoctorLL'");
        view2311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDoctorLL();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppraiseDoctorActivity target = this.target;
        // Clearing target first makes any second unbind fail fast with the exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.headerCIV = null;
        target.doctorNameTV = null;
        target.departmentNameTV = null;
        target.doctorJobTV = null;
        target.hospitalNameTV = null;
        target.ratingBar = null;
        target.labelRV = null;
        target.appraiseTV = null;
        target.appraiseTitleTV = null;
        target.submitBT = null;
        target.backIV = null;
        target.titleDividerView = null;
        target.appraiseUpLL = null;
        target.appraiseListRV = null;
        target.appraiseTipsTV = null;

        // Removing the listeners drops their hold on the activity, since each one captures target.
        view2317.setOnClickListener(null);
        view2317 = null;
        view87f.setOnClickListener(null);
        view87f = null;
        view2311.setOnClickListener(null);
        view2311 = null;
    }
}
