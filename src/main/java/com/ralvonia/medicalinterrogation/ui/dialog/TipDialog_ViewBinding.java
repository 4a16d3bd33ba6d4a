/*
 * Binds TipDialog's tip text view and connects the OK button to the dialog's onViewClicked through
 * a debouncing click listener. The one-argument constructor looks the views up in the dialog
 * window's decor view, so the layout must already be set. unbind nulls the text field and removes
 * the button listener, and a second call throws IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  /**
   * Held only so that unbind can detach its listener.
   */
  private View okView;

  @UiThread
  public TipDialog_ViewBinding(TipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    target.tvDoctorTips = Utils.findRequiredViewAsType(source, R.id.tv_doctor_tips, "field 'tvDoctorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    okView = view;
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
    TipDialog target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoctorTips = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
