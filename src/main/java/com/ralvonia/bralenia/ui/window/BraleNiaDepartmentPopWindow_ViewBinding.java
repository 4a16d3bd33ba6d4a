/*
 * ButterKnife binding for the department popup. The constructor looks up both lists in the
 * inflated view by id and type and stores them on the popup, and unbind sets them back to null.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.ralvonia.bralenia.ui.window;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.bralenia.R;

public class BraleNiaDepartmentPopWindow_ViewBinding implements Unbinder {
  private BraleNiaDepartmentPopWindow target;

  @UiThread
  public BraleNiaDepartmentPopWindow_ViewBinding(BraleNiaDepartmentPopWindow target, View source) {
    this.target = target;

    target.firstDepartmentRV = Utils.findRequiredViewAsType(source, R.id.first_department, "field 'firstDepartmentRV'", RecyclerView.class);
    target.secondaryDepartmentRV = Utils.findRequiredViewAsType(source, R.id.secondary_department, "field 'secondaryDepartmentRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BraleNiaDepartmentPopWindow target = this.target;
    // Unbinding is allowed once. The target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstDepartmentRV = null;
    target.secondaryDepartmentRV = null;
  }
}
