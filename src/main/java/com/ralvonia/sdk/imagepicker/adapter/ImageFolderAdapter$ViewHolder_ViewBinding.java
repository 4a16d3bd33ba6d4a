package com.ralvonia.sdk.imagepicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.sdk.imagepicker.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * Fills ImageFolderAdapter.ViewHolder's image, name and count views from an inflated folder row.
 * It is reached through ButterKnife.bind in the holder's constructor.
 */
public class ImageFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageFolderAdapter.ViewHolder target;

  @x0
  public ImageFolderAdapter$ViewHolder_ViewBinding(ImageFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idDirItemImage = g_2.f(source, R.id.id_dir_item_image, "field 'idDirItemImage'", ImageView.class);
    target.idDirItemName = g_2.f(source, R.id.id_dir_item_name, "field 'idDirItemName'", TextView.class);
    target.idDirItemCount = g_2.f(source, R.id.id_dir_item_count, "field 'idDirItemCount'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    ImageFolderAdapter.ViewHolder target = this.target;
    // Unbind works once per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idDirItemImage = null;
    target.idDirItemName = null;
    target.idDirItemCount = null;
  }
}
