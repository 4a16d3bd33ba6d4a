/*
 * Connects the popup's RecyclerView and top view fields to their views and sends clicks on the top
 * view and on tv_department to onViewClicked. The popup's initViews creates it through
 * ButterKnife.bind, and its dismiss calls unbind. Each required lookup fails, naming the member in
 * its description, when the layout lacks the id.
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

public class DepartmentSelectPopupWindow_ViewBinding implements Unbinder {
  private DepartmentSelectPopupWindow target;

  private View topView;
  private View departmentNameView;

  @UiThread
  public DepartmentSelectPopupWindow_ViewBinding(DepartmentSelectPopupWindow target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // top_view is needed twice, as the mTopView field and as a click source. One lookup serves
    // both, and its description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView' and method 'onViewClicked'");
    target.mTopView = view;
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // tv_department has no field, only a click route; departmentNameView keeps it just so unbind
    // can remove the listener. The debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_department, "method 'onViewClicked'");
    departmentNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentSelectPopupWindow target = this.target;
    // Clearing target first makes a second unbind throw. Both listeners are removed so neither
    // view keeps a callback into the popup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopView = null;

    topView.setOnClickListener(null);
    topView = null;
    departmentNameView.setOnClickListener(null);
    departmentNameView = null;
  }
}
