/*
 * Finds the picture and delete-button image views of one prescription cell in the given root view
 * and assigns them to the holder; unbind clears both fields.
 */
package com.ralvonia.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class UpLoadPrescriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpLoadPrescriptionAdapter.ViewHolder target;

  @UiThread
  public UpLoadPrescriptionAdapter$ViewHolder_ViewBinding(UpLoadPrescriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.prescriptionPicIV = Utils.findRequiredViewAsType(source, R.id.prescriptionPicIV, "field 'prescriptionPicIV'", ImageView.class);
    target.cleanIV = Utils.findRequiredViewAsType(source, R.id.cleanIV, "field 'cleanIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadPrescriptionAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields means a second unbind finds null and throws,
    // instead of touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prescriptionPicIV = null;
    target.cleanIV = null;
  }
}
