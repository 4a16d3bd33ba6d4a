/*
 * Connects the chooser layout's views to PickerWrapperActivity. The constructor looks up four
 * required views, stores the background in the activity's field, and gives each view a debouncing
 * click listener; unbind removes all of it.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ralvonia.sdk.imagepicker.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PickerWrapperActivity_ViewBinding implements Unbinder {
  private PickerWrapperActivity target;

  private View backGroundView;

  private View takePhotosView;

  private View selectPhotosView;

  private View cancelView;

  @UiThread
  public PickerWrapperActivity_ViewBinding(PickerWrapperActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, as it does
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickerWrapperActivity_ViewBinding(final PickerWrapperActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlBackGround, "field 'backGround' and method 'onCancelClicked'");
    target.backGround = Utils.castView(view, R.id.rlBackGround, "field 'backGround'", RelativeLayout.class);
    backGroundView = view;
    // Tapping the background and tapping cancel both end in onCancelClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photos, "method 'onTakePhotosClicked'");
    takePhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotosClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_photos_from_albums, "method 'onSelectPhotosFromAlbumsClicked'");
    selectPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPhotosFromAlbumsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerWrapperActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backGround = null;

    // Listeners are removed and view references dropped so none of these views keeps calling into
    // the activity.
    backGroundView.setOnClickListener(null);
    backGroundView = null;
    takePhotosView.setOnClickListener(null);
    takePhotosView = null;
    selectPhotosView.setOnClickListener(null);
    selectPhotosView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
