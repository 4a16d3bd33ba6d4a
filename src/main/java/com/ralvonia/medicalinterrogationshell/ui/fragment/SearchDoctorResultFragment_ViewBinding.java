/*
 * Binds the views of a doctor-search result screen to fields of the target fragment and routes
 * clicks on its sort and department rows to the fragment's handlers. The constructor looks up each
 * view by id, stores it on the target, and attaches a debouncing click listener where a handler
 * exists. The views that carry listeners are also kept on this binder so that unbind can detach
 * those listeners and clear every field it set on the target. The constructor must run before the
 * fragment touches these fields, and unbind may run only once per binding.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDoctorResultFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SearchDoctorResultFragment target;

    /**
     * Each of the four view fields below keeps a view that got a click listener, so unbind can
     * remove that listener; only three of those views are also stored on the target.
     */
    private View viewMallSortDefault;

    private View viewMallSortCity;

    private View viewMallSaleAmount;

    private View viewDepartment;

    @UiThread
    public SearchDoctorResultFragment_ViewBinding(final SearchDoctorResultFragment target,
                                                  View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.mallSortDefaultLL, "field 'mallSortDefaultLL' and method 'onClick'");
        target.mallSortDefaultLL = view;
        this.viewMallSortDefault = view;
        // The debouncing listener drops a repeated tap that lands before it re-enables, so a quick
        // double tap runs the handler once; all three sort rows share one onClick, which must tell
        // them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // findRequiredViewAsType also checks the view's class, so a layout that uses a different
        // widget type for this id fails here.
        target.mallSortDefaultTV = Utils.findRequiredViewAsType(source, R.id.mallSortDefaultTV, "field 'mallSortDefaultTV'", TextView.class);
        target.mallSortDefaultIV = Utils.findRequiredViewAsType(source, R.id.mallSortDefaultIV, "field 'mallSortDefaultIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mallSortCityLL, "field 'mallSortCityLL' and method 'onClick'");
        target.mallSortCityLL = view;
        this.viewMallSortCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mallSortCityTV = Utils.findRequiredViewAsType(source, R.id.mallSortCityTV, "field 'mallSortCityTV'", TextView.class);
        target.mallSortCityIV = Utils.findRequiredViewAsType(source, R.id.mallSortCityIV, "field 'mallSortCityIV'", ImageView.class);
        // The department name and icon views are bound here but get no listener; their tap target
        // is the departmentLL row bound at the end.
        target.departmentNameTV = Utils.findRequiredViewAsType(source, R.id.departmentNameTV, "field 'departmentNameTV'", TextView.class);
        target.departmentNameIV = Utils.findRequiredViewAsType(source, R.id.departmentNameIV, "field 'departmentNameIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mallSaleAmountLL, "field 'mallSaleAmountLL' and method 'onClick'");
        target.mallSaleAmountLL = view;
        this.viewMallSaleAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mallSaleAmountTV = Utils.findRequiredViewAsType(source, R.id.mallSaleAmountTV, "field 'mallSaleAmountTV'", TextView.class);
        target.mallSaleAmountIV = Utils.findRequiredViewAsType(source, R.id.mallSaleAmountIV, "field 'mallSaleAmountIV'", ImageView.class);
        // The divider is kept as a plain View because no view-specific type is needed.
        target.divide_line = Utils.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.doctorListRV, "field 'doctorListRV'", RecyclerView.class);
        // This row is stored only on the binder, not on the target, and its tap calls
        // showDepartmentWindow with no arguments.
        view = Utils.findRequiredView(source, R.id.departmentLL, "method 'showDepartmentWindow'");
        this.viewDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showDepartmentWindow();
            }
        });
    }

    /**
     * CallSuper makes a subclass that overrides unbind call this version as well.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchDoctorResultFragment target = this.target;
        if (target != null) {
            // Clearing target first means a second call takes the throw path instead of running
            // again.
            this.target = null;
            target.mallSortDefaultLL = null;
            target.mallSortDefaultTV = null;
            target.mallSortDefaultIV = null;
            target.mallSortCityLL = null;
            target.mallSortCityTV = null;
            target.mallSortCityIV = null;
            target.departmentNameTV = null;
            target.departmentNameIV = null;
            target.mallSaleAmountLL = null;
            target.mallSaleAmountTV = null;
            target.mallSaleAmountIV = null;
            target.divide_line = null;
            target.refreshLayout = null;
            target.doctorListRV = null;
            // Detaching the listeners drops the anonymous listeners, which hold a reference to the
            // fragment, from the views.
            this.viewMallSortDefault.setOnClickListener(null);
            this.viewMallSortDefault = null;
            this.viewMallSortCity.setOnClickListener(null);
            this.viewMallSortCity = null;
            this.viewMallSaleAmount.setOnClickListener(null);
            this.viewMallSaleAmount = null;
            this.viewDepartment.setOnClickListener(null);
            this.viewDepartment = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
