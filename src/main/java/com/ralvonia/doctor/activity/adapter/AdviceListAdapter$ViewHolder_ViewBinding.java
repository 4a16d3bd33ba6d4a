/*
 * Looks up the nine views of an advice list item and stores them in the matching
 * AdviceListAdapter.ViewHolder fields. On unbind it sets each field back to null so the holder no
 * longer references the item view.
 */
package com.ralvonia.doctor.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.ui.view.GridViewInScrollView;
import com.ralvonia.ui.widget.AutoShadeButton;

public class AdviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdviceListAdapter.ViewHolder target;

  @UiThread
  public AdviceListAdapter$ViewHolder_ViewBinding(AdviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming its field when the id is absent or the view has
    // another type, so the item layout must hold all nine ids.
    target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivDoctorHeaderImg, "field 'ivDoctorHeaderImg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.tvDoctorAdvice, "field 'tvDoctorAdvice'", TextView.class);
    target.articleLL = Utils.findRequiredViewAsType(source, R.id.articleLL, "field 'articleLL'", LinearLayout.class);
    target.articleTV = Utils.findRequiredViewAsType(source, R.id.articleTV, "field 'articleTV'", TextView.class);
    target.consultBT = Utils.findRequiredViewAsType(source, R.id.consultBT, "field 'consultBT'", AutoShadeButton.class);
    target.pictureLL = Utils.findRequiredViewAsType(source, R.id.pictureLL, "field 'pictureLL'", LinearLayout.class);
    // pictureGV must be a GridViewInScrollView; AdviceListAdapter later casts that grid's adapter
    // to AdviceImageAdapter.
    target.pictureGV = Utils.findRequiredViewAsType(source, R.id.pictureGV, "field 'pictureGV'", GridViewInScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoctorHeaderImg = null;
    target.tvTime = null;
    target.tvDoctorName = null;
    target.tvDoctorAdvice = null;
    target.articleLL = null;
    target.articleTV = null;
    target.consultBT = null;
    target.pictureLL = null;
    target.pictureGV = null;
  }
}
