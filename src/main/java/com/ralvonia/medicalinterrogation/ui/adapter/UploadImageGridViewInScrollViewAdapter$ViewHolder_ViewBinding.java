/*
 * Connects an UploadImageGridViewInScrollViewAdapter.ViewHolder to its cell view. The constructor
 * looks up the image view and the delete icon by id and stores them in the holder, and unbind
 * clears them. Both ids are required, so a layout without either fails at construction.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class UploadImageGridViewInScrollViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadImageGridViewInScrollViewAdapter.ViewHolder target;

  @UiThread
  public UploadImageGridViewInScrollViewAdapter$ViewHolder_ViewBinding(
      UploadImageGridViewInScrollViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.prescriptionIV = Utils.findRequiredViewAsType(source, R.id.prescriptionIV, "field 'prescriptionIV'", ImageView.class);
    target.deleteIV = Utils.findRequiredViewAsType(source, R.id.deleteIV, "field 'deleteIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageGridViewInScrollViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.prescriptionIV = null;
    target.deleteIV = null;
  }
}
