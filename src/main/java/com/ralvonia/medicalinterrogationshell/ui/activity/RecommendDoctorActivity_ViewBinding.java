/*
 * Binds the doctor RecyclerView onto a RecommendDoctorActivity and routes taps on the show-more
 * view to onShowMoreClick. That view is kept in showMoreView so unbind can detach its listener and
 * release the activity. Both lookups are required and fail at bind time if the id is absent.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class RecommendDoctorActivity_ViewBinding implements Unbinder {
    private RecommendDoctorActivity target;
    private View showMoreView;

    @UiThread
    public RecommendDoctorActivity_ViewBinding(RecommendDoctorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendDoctorActivity_ViewBinding(final RecommendDoctorActivity target, View source) {
        this.target = target;

        target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.doctorListRV, "field 'doctorListRV'", RecyclerView.class);
        // Only the click is bound for show_more, with no field on the activity, so the view is
        // kept here solely for unbind.
        View view = Utils.findRequiredView(source, R.id.show_more, "method 'onShowMoreClick'");
        showMoreView = view;
        // Debouncing drops taps that arrive before the previous one has been handled, so a burst
        // of taps opens the doctor list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShowMoreClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendDoctorActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.doctorListRV = null;

            this.showMoreView.setOnClickListener(null);
            this.showMoreView = null;
        }
    }
}
