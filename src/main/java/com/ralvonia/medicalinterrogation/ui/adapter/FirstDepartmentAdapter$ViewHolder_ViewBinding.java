/*
 * Binds a department row's name text and its selection marker to the holder, and clears both on
 * unbind. A second unbind throws.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class FirstDepartmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstDepartmentAdapter.ViewHolder target;

  @UiThread
  public FirstDepartmentAdapter$ViewHolder_ViewBinding(FirstDepartmentAdapter.ViewHolder target, View source) {
    this.target = target;

    // The marker is looked up as a plain View with no type check, so any view type with this ID is
    // accepted.
    target.selectLabelView = Utils.findRequiredView(source, R.id.selectLabelView, "field 'selectLabelView'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstDepartmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectLabelView = null;
    target.name = null;
  }
}
