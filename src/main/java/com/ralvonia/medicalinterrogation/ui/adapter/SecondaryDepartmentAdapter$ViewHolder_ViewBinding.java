/*
 * Connects a SecondaryDepartmentAdapter.ViewHolder to its item view. The constructor looks up the
 * check icon and the name text by id and assigns them to the holder's fields, and unbind later
 * clears them. Each lookup is required, so a layout lacking either id fails at construction.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class SecondaryDepartmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecondaryDepartmentAdapter.ViewHolder target;

  @UiThread
  public SecondaryDepartmentAdapter$ViewHolder_ViewBinding(
      SecondaryDepartmentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sureIV = Utils.findRequiredViewAsType(source, R.id.sureIV, "field 'sureIV'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondaryDepartmentAdapter.ViewHolder target = this.target;
    // unbind works only once. Target is nulled before the fields are cleared, so a second call
    // reaches this check and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sureIV = null;
    target.name = null;
  }
}
