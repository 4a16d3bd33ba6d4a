/*
 * Connects the view fields of one consult history row to the views inside that inflated row, and
 * releases them again. The constructor looks up each view by its ID in the source view and stores
 * it in the holder's matching field. unbind clears those fields so the holder no longer references
 * the row's views. Each binding can be unbound only once.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.MiSlideRelativeLayout;

public class ConsultHistoryAdapter$ConsultViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ConsultHistoryAdapter.ConsultViewHolder target;

  @UiThread
  public ConsultHistoryAdapter$ConsultViewHolder_ViewBinding(ConsultHistoryAdapter.ConsultViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the ID
    // is missing or the view has a different type. A layout lacking any of these views therefore
    // fails here, not at first use.
    target.itemCB = Utils.findRequiredViewAsType(source, R.id.itemCB, "field 'itemCB'", CheckBox.class);
    target.mSlideRelativeLayout = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'mSlideRelativeLayout'", MiSlideRelativeLayout.class);
    target.patientNameTV = Utils.findRequiredViewAsType(source, R.id.patientNameTV, "field 'patientNameTV'", TextView.class);
    target.creationDateTV = Utils.findRequiredViewAsType(source, R.id.creationDateTV, "field 'creationDateTV'", TextView.class);
    target.consultContentTV = Utils.findRequiredViewAsType(source, R.id.consultContentTV, "field 'consultContentTV'", TextView.class);
    target.headImgCIV = Utils.findRequiredViewAsType(source, R.id.headImgCIV, "field 'headImgCIV'", ImageView.class);
    target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
    target.departmentTV = Utils.findRequiredViewAsType(source, R.id.departmentTV, "field 'departmentTV'", TextView.class);
    target.consultSourceTV = Utils.findRequiredViewAsType(source, R.id.consultSourceTV, "field 'consultSourceTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultHistoryAdapter.ConsultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any further unbind call fails the check above.
    this.target = null;

    target.itemCB = null;
    target.mSlideRelativeLayout = null;
    target.patientNameTV = null;
    target.creationDateTV = null;
    target.consultContentTV = null;
    target.headImgCIV = null;
    target.doctorNameTV = null;
    target.departmentTV = null;
    target.consultSourceTV = null;
  }
}
