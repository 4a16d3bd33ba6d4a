/*
 * Fills an ImageFolderAdapter.ViewHolder's cover image, name and count fields from a row view, and
 * clears them again on unbind; a second unbind throws IllegalStateException.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.sdk.imagepicker.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class ImageFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageFolderAdapter.ViewHolder target;

  @UiThread
  public ImageFolderAdapter$ViewHolder_ViewBinding(ImageFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so the row layout must contain all three ids.
    target.idDirItemImage = Utils.findRequiredViewAsType(source, R.id.id_dir_item_image, "field 'idDirItemImage'", ImageView.class);
    target.idDirItemName = Utils.findRequiredViewAsType(source, R.id.id_dir_item_name, "field 'idDirItemName'", TextView.class);
    target.idDirItemCount = Utils.findRequiredViewAsType(source, R.id.id_dir_item_count, "field 'idDirItemCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFolderAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idDirItemImage = null;
    target.idDirItemName = null;
    target.idDirItemCount = null;
  }
}
