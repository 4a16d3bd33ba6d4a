/*
 * Fills an ImagePickerAdapter.ViewHolder's thumbnail and selection-mark image views from a grid
 * cell, requiring both ids to exist, and clears them on unbind.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvonia.sdk.imagepicker.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class ImagePickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagePickerAdapter.ViewHolder target;

  @UiThread
  public ImagePickerAdapter$ViewHolder_ViewBinding(ImagePickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idItemImage = Utils.findRequiredViewAsType(source, R.id.id_item_image, "field 'idItemImage'", ImageView.class);
    target.idItemSelect = Utils.findRequiredViewAsType(source, R.id.id_item_select, "field 'idItemSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idItemImage = null;
    target.idItemSelect = null;
  }
}
