/*
 * Connects a TabSelectPopWindow to its inflated layout. The constructor stores the two
 * RecyclerViews found by id in the window's fields and makes a debounced tap on the container view
 * call dismiss. unbind clears the fields and the listener, and it nulls the target reference first
 * so that a second call throws IllegalStateException.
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

public class TabSelectPopWindow_ViewBinding implements Unbinder {
    private TabSelectPopWindow target;

    /**
     * Kept so unbind can remove the click listener once the window's fields are cleared.
     */
    private View containerView;

    @UiThread
    public TabSelectPopWindow_ViewBinding(final TabSelectPopWindow target, View source) {
        this.target = target;

        View view;
        target.firstTabSelectRV = Utils.findRequiredViewAsType(source, R.id.first_department, "field 'firstTabSelectRV'", RecyclerView.class);
        target.secondaryTabSelectRV = Utils.findRequiredViewAsType(source, R.id.secondary_department, "field 'secondaryTabSelectRV'", RecyclerView.class);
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
        TabSelectPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstTabSelectRV = null;
        target.secondaryTabSelectRV = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
