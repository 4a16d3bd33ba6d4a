/*
 * Binds ServicesDialog's title text and recycler view, and routes taps on the close icon to the
 * dialog's onViewClicked through a debouncing click listener. The one-argument constructor
 * searches the dialog window's decor view, so the dialog's layout must already be in that window.
 * Otherwise the required-view lookup fails. unbind clears the bound fields and the close listener,
 * and it may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServicesDialog_ViewBinding implements Unbinder {
  private ServicesDialog target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View closeView;

  @UiThread
  public ServicesDialog_ViewBinding(ServicesDialog target) {
    // getWindow() must be non-null here, which holds once the dialog has a window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicesDialog_ViewBinding(final ServicesDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesDialog target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
