package com.ralvonia.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

public class UpLoadPrescriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpLoadPrescriptionAdapter.ViewHolder target;

  @x0
  public UpLoadPrescriptionAdapter$ViewHolder_ViewBinding(UpLoadPrescriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.prescriptionPicIV = g_2.f(source, R.id.prescriptionPicIV, "field 'prescriptionPicIV'", ImageView.class);
    target.cleanIV = g_2.f(source, R.id.cleanIV, "field 'cleanIV'", ImageView.class);
  }

  @Override
  @i_2
  public void unbind() {
    UpLoadPrescriptionAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prescriptionPicIV = null;
    target.cleanIV = null;
  }
}
