/*
 * Fills MiTipsDialog's public view fields (content, title, cancel and OK buttons, divider line)
 * from its layout and sends clicks on the two buttons to cancelBT and okBT. Every lookup is
 * required, so a layout missing any of these ids fails while binding. unbind nulls the fields and
 * removes the click listeners, and it may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiTipsDialog_ViewBinding implements Unbinder {
  private MiTipsDialog target;

  private View cancelBTView;

  private View okBTView;

  @UiThread
  public MiTipsDialog_ViewBinding(MiTipsDialog target) {
    // Searches from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiTipsDialog_ViewBinding(final MiTipsDialog target, View source) {
    this.target = target;

    View view;
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
    target.dialogTitleTV = Utils.findRequiredViewAsType(source, R.id.dialogTitleTV, "field 'dialogTitleTV'", TextView.class);
    // The cancel view is both the cancelBT field and a click source, so it is found once and then
    // cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.cancelBT, "field 'cancelBT' and method 'cancelBT'");
    target.cancelBT = Utils.castView(view, R.id.cancelBT, "field 'cancelBT'", Button.class);
    cancelBTView = view;
    // Debounced, so a burst of taps triggers cancelBT only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelBT();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'okBT'");
    target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
    okBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBT();
      }
    });
    // The line is kept as a plain View, since the dialog only toggles its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MiTipsDialog target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTV = null;
    target.dialogTitleTV = null;
    target.cancelBT = null;
    target.okBT = null;
    target.line = null;

    // Removing the listeners keeps the views from holding on to the dialog after unbinding.
    cancelBTView.setOnClickListener(null);
    cancelBTView = null;
    okBTView.setOnClickListener(null);
    okBTView = null;
  }
}
