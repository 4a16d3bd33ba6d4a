/*
 * Binds the photo and delete icon of one picked-image cell to its holder and releases both on
 * unbind. A lookup throws if the cell lacks either ID, and a second unbind throws because the
 * target is already null.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class FindDrugNeedPickImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindDrugNeedPickImageAdapter.ViewHolder target;

  @UiThread
  public FindDrugNeedPickImageAdapter$ViewHolder_ViewBinding(FindDrugNeedPickImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field name differs from the ID it is found by. The quoted name is what any error message
    // reports.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageview'", ImageView.class);
    target.deleteIV = Utils.findRequiredViewAsType(source, R.id.deleteIV, "field 'deleteIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDrugNeedPickImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.deleteIV = null;
  }
}
