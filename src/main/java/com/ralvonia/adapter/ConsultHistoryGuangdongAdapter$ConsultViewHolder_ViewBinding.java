/*
 * Fills the holder's nine view fields by looking up each id in the item view, and clears them
 * again later. The constructor and unbind work as a one-shot pair: unbind may run once, and a
 * second call throws because target is already null.
 */
package com.ralvonia.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.ui.view.MiSlideRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class ConsultHistoryGuangdongAdapter$ConsultViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterward, which is how a repeated unbind is detected.
   */
  private ConsultHistoryGuangdongAdapter.ConsultViewHolder target;

  @UiThread
  public ConsultHistoryGuangdongAdapter$ConsultViewHolder_ViewBinding(
      ConsultHistoryGuangdongAdapter.ConsultViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // requested class. A layout missing any of these ids therefore fails here rather than on first
    // use.
    target.itemCB = Utils.findRequiredViewAsType(source, R.id.itemCB, "field 'itemCB'", CheckBox.class);
    target.mMiSlideRelativeLayout = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'mMiSlideRelativeLayout'", MiSlideRelativeLayout.class);
    target.patientInfoTV = Utils.findRequiredViewAsType(source, R.id.patientInfoTV, "field 'patientInfoTV'", TextView.class);
    target.creationDateTV = Utils.findRequiredViewAsType(source, R.id.creationDateTV, "field 'creationDateTV'", TextView.class);
    target.consultContentTV = Utils.findRequiredViewAsType(source, R.id.consultContentTV, "field 'consultContentTV'", TextView.class);
    target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.statusTV, "field 'statusTV'", TextView.class);
    // This id comes from the com.ralvonia.live R class, not com.ralvonia.doctor like the rest.
    target.headImgCIV = Utils.findRequiredViewAsType(source, com.ralvonia.live.R.id.headImgCIV, "field 'headImgCIV'", ImageView.class);
    target.appraiseTV = Utils.findRequiredViewAsType(source, R.id.appraiseTV, "field 'appraiseTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clearing below still has the
    // holder.
    ConsultHistoryGuangdongAdapter.ConsultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCB = null;
    target.mMiSlideRelativeLayout = null;
    target.patientInfoTV = null;
    target.creationDateTV = null;
    target.consultContentTV = null;
    target.doctorNameTV = null;
    target.statusTV = null;
    target.headImgCIV = null;
    target.appraiseTV = null;
  }
}
