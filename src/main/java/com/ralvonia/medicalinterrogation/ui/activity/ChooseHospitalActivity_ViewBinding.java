/*
 * Connects ChooseHospitalActivity to its layout. Each bound view field is looked up by id in the
 * source view and cast to its declared type, and the three clickable views get debouncing
 * listeners that call selectCity, deleteET and diyHospital. unbind reverses this by clearing the
 * activity's view fields and removing the listeners, and it can succeed only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseHospitalActivity_ViewBinding implements Unbinder {
    private ChooseHospitalActivity target;

    private View costumHospitalView;
    private View titleSearchDeleteView;
    private View selectCityView;

    @UiThread
    public ChooseHospitalActivity_ViewBinding(ChooseHospitalActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseHospitalActivity_ViewBinding(final ChooseHospitalActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout,
        // instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.selectCityTV, "field 'selectCityTV' and method 'selectCity'");
        target.selectCityTV = Utils.castView(view, R.id.selectCityTV, "field 'selectCityTV'", TextView.class);
        // The view is kept so unbind can remove its click listener later.
        selectCityView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap opens one city dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectCity();
            }
        });
        target.titleSearchET = Utils.findRequiredViewAsType(source, R.id.titleSearchET, "field 'titleSearchET'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.titleSearchDeleteIV, "field 'titleSearchDeleteIV' and method 'deleteET'");
        target.titleSearchDeleteIV = Utils.castView(view, R.id.titleSearchDeleteIV, "field 'titleSearchDeleteIV'", ImageView.class);
        titleSearchDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deleteET();
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
        // Only a click method is bound here, with no field, so unbind clears just this listener.
        view = Utils.findRequiredView(source, R.id.costumHospitalLL, "method 'diyHospital'");
        costumHospitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.diyHospital();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseHospitalActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.selectCityTV = null;
        target.titleSearchET = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.titleSearchDeleteIV = null;
        target.emptyView = null;

        // Removing the listeners drops their references to the activity so it can be released.
        selectCityView.setOnClickListener(null);
        selectCityView = null;
        titleSearchDeleteView.setOnClickListener(null);
        titleSearchDeleteView = null;
        costumHospitalView.setOnClickListener(null);
        costumHospitalView = null;
    }
}
