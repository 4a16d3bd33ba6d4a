package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * Fills imageview and deleteIV from the item view. Unbind nulls both.
 */
public class PickImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickImageAdapter.ViewHolder target;

  @x0
  public PickImageAdapter$ViewHolder_ViewBinding(PickImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageview = g_2.f(source, R.id.iv_image, "field 'imageview'", ImageView.class);
    target.deleteIV = g_2.f(source, R.id.deleteIV, "field 'deleteIV'", ImageView.class);
  }

  @Override
  @i_2
  public void unbind() {
    PickImageAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.deleteIV = null;
  }
}
