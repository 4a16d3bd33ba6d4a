/*
 * Binds MiInternetHosDocListActivity's three view fields and its back button to views found in the
 * window, and undoes that in unbind. The constructor assigns the activity's public fields
 * directly, and unbind may be called only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiInternetHosDocListActivity_ViewBinding implements Unbinder {
    private MiInternetHosDocListActivity target;

    private View viewBack;

    @UiThread
    public MiInternetHosDocListActivity_ViewBinding(MiInternetHosDocListActivity target) {
        // With no source view given, views are looked up in the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiInternetHosDocListActivity_ViewBinding(final MiInternetHosDocListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or has another type, and
        // the quoted text names the field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mi_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.mi_doctorListRV, "field 'doctorListRV'", RecyclerView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ic_left, "method 'back'");
        viewBack = view;
        // The debouncing listener ignores a click that follows too quickly on an earlier one, so a
        // double tap runs back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiInternetHosDocListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.doctorListRV = null;
        target.titleTV = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
