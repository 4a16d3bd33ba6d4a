/*
 * Connects the popup's two RecyclerView fields to their views and sends clicks on the container
 * view to its dismiss method, then undoes that wiring in unbind. The window's initViews creates it
 * through ButterKnife.bind, and unbindViews releases it.
 */
package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class DepartmentPopWindow_ViewBinding implements Unbinder {
    private DepartmentPopWindow target;

    private View containerView;

    @UiThread
    public DepartmentPopWindow_ViewBinding(final DepartmentPopWindow target, View source) {
        this.target = target;

        target.firstDepartmentRV = Utils.findRequiredViewAsType(source, R.id.first_department, "field 'firstDepartmentRV'", RecyclerView.class);
        target.secondaryDepartmentRV = Utils.findRequiredViewAsType(source, R.id.secondary_department, "field 'secondaryDepartmentRV'", RecyclerView.class);
        View view;
        // findRequiredView fails if the layout lacks the id, and the quoted text names the member
        // in that error. DebouncingOnClickListener drops taps that arrive in quick succession, so
        // a burst of taps calls dismiss once.
        view = Utils.findRequiredView(source, R.id.container, "method 'dismiss'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartmentPopWindow target = this.target;
        // target is cleared first, so a second unbind throws instead of touching released views.
        // The listener is removed so the container no longer holds a callback into the window.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstDepartmentRV = null;
        target.secondaryDepartmentRV = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
