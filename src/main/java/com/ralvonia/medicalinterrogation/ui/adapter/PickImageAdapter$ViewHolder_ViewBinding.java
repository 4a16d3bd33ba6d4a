/*
 * Links a picked-image cell's holder to its picture and delete-button views, and drops them on
 * unbind. Both lookups are required and fail at bind time if the cell layout lacks the id.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class PickImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickImageAdapter.ViewHolder target;

  @UiThread
  public PickImageAdapter$ViewHolder_ViewBinding(PickImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message for a missing view.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageview'", ImageView.class);
    target.deleteIV = Utils.findRequiredViewAsType(source, R.id.deleteIV, "field 'deleteIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.imageview = null;
    target.deleteIV = null;
  }
}
