/*
 * Looks up the list view and the progress bar by id, in the activity's window or in a given root
 * view, and assigns them to the activity's fields. findRequiredViewAsType fails with a message
 * naming the field if a view is missing or has the wrong type. unbind nulls the fields and the
 * stored activity, and a second call throws IllegalStateException.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ImageFolderActivity_ViewBinding implements Unbinder {
  private ImageFolderActivity target;

  @UiThread
  public ImageFolderActivity_ViewBinding(ImageFolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageFolderActivity_ViewBinding(ImageFolderActivity target, View source) {
    this.target = target;

    target.lvImageGroup = Utils.findRequiredViewAsType(source, R.id.lv_image_group, "field 'lvImageGroup'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvImageGroup = null;
    target.progressBar = null;
  }
}
