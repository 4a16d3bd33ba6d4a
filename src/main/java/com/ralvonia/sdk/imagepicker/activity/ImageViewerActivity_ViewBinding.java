/*
 * Binds the pager by id, from the activity's window or a given root view, into the activity's
 * pager field. It fails with a message naming the field if the view is missing. unbind nulls the
 * field and its own reference, and throws IllegalStateException if called twice.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
