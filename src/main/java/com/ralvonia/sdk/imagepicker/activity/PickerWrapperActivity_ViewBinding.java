package com.ralvonia.sdk.imagepicker.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ralvonia.sdk.imagepicker.R;

import d.b.i_2;
import d.b.x0;

import e.c.c_2;
import e.c.g_2;

/**
 * Binds the chooser layout. rlBackGround and cancel both call onCancelClicked, and the two buttons
 * call their own handlers. Each view is kept so unbind can clear its listener.
 */
public class PickerWrapperActivity_ViewBinding implements Unbinder {
  private PickerWrapperActivity target;

  private View backGroundView;

  private View takePhotosView;

  private View selectPhotosView;

  private View cancelView;

  @x0
  public PickerWrapperActivity_ViewBinding(PickerWrapperActivity target) {
    // Binds against the window's decor view, so setContentView must already have run. onCreate
    // calls it before bind.
    this(target, target.getWindow().getDecorView());
  }

  @x0
  public PickerWrapperActivity_ViewBinding(final PickerWrapperActivity target, View source) {
    this.target = target;

    View view;
    view = g_2.e(source, R.id.rlBackGround, "field 'backGround' and method 'onCancelClicked'");
    target.backGround = g_2.c(view, R.id.rlBackGround, "field 'backGround'", RelativeLayout.class);
    backGroundView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = g_2.e(source, R.id.take_photos, "method 'onTakePhotosClicked'");
    takePhotosView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotosClicked();
      }
    });
    view = g_2.e(source, R.id.select_photos_from_albums, "method 'onSelectPhotosFromAlbumsClicked'");
    selectPhotosView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onSelectPhotosFromAlbumsClicked();
      }
    });
    view = g_2.e(source, R.id.cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    PickerWrapperActivity target = this.target;
    // One unbind per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backGround = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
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
