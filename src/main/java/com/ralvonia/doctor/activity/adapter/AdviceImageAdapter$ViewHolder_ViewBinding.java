/*
 * Connects an AdviceImageAdapter.ViewHolder's imageview field to the advicePictureIV view of an
 * item layout in the constructor, and clears it in unbind, which may run once per binding.
 */
package com.ralvonia.doctor.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class AdviceImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdviceImageAdapter.ViewHolder target;

  @UiThread
  public AdviceImageAdapter$ViewHolder_ViewBinding(AdviceImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an error naming 'imageview' if the source has no such id or the view
    // there is not an ImageView.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.advicePictureIV, "field 'imageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
  }
}
