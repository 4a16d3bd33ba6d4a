/*
 * Binds a DiseaseCourseListDialog's views from a root view. It looks up the course RecyclerView
 * into the dialog's field and sends taps on the close image to the dialog's onClick through a
 * debouncing listener. unbind clears the stored dialog first, so calling it twice throws, and then
 * it releases the field and the listener.
 */
package com.ralvonia.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public class DiseaseCourseListDialog_ViewBinding implements Unbinder {
  private DiseaseCourseListDialog target;

  private View closeView;

  @UiThread
  public DiseaseCourseListDialog_ViewBinding(DiseaseCourseListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseCourseListDialog_ViewBinding(final DiseaseCourseListDialog target, View source) {
    this.target = target;

    View view;
    target.coursesRV = Utils.findRequiredViewAsType(source, R.id.coursesRV, "field 'coursesRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.closeIV, "method 'onClick'");
    // The close image is kept only so unbind can detach its listener, because the dialog has no
    // field of its own for it.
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
    DiseaseCourseListDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.coursesRV = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
