/*
 * Binds HomeAdvertDialog's banner and close button from a root view. It assigns both fields and
 * routes close taps to the dialog's onClick through a debouncing listener. unbind nulls the stored
 * dialog first, so a repeat call throws, then clears both fields and detaches the listener from
 * the kept close view.
 */
package com.ralvonia.view;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;
import com.ralvonia.view.widget.RecyclerViewBanner;

public class HomeAdvertDialog_ViewBinding implements Unbinder {
  private HomeAdvertDialog target;

  private View closeView;

  @UiThread
  public HomeAdvertDialog_ViewBinding(HomeAdvertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeAdvertDialog_ViewBinding(final HomeAdvertDialog target, View source) {
    this.target = target;

    View view;
    target.rvbBanner = Utils.findRequiredViewAsType(source, R.id.rvbBanner, "field 'rvbBanner'", RecyclerViewBanner.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClick'");
    // castView reuses the view found just above, so one close view backs both the field and the
    // click listener.
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdvertDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvbBanner = null;
    target.closeBtn = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
