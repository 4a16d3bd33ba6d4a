/*
 * Wires the two views of one department list row into a DoctorDepartmentListAdapter.ViewHolder and
 * later clears them. The constructor looks each id up in the row view and stores the view in the
 * holder's field; unbind reverses this and may run only once per binding.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class DoctorDepartmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoctorDepartmentListAdapter.ViewHolder target;

  @UiThread
  public DoctorDepartmentListAdapter$ViewHolder_ViewBinding(
      DoctorDepartmentListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks this id or the view has another type, so the
    // row layout must contain both views.
    target.ivDepartmentListItem = Utils.findRequiredViewAsType(source, R.id.iv_department_list_item, "field 'ivDepartmentListItem'", ImageView.class);
    target.tvDepartmentListItem = Utils.findRequiredViewAsType(source, R.id.tv_department_list_item, "field 'tvDepartmentListItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDepartmentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDepartmentListItem = null;
    target.tvDepartmentListItem = null;
  }
}
