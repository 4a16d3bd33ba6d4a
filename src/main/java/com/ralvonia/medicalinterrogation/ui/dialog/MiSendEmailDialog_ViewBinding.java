/*
 * Binds a MiSendEmailDialog by attaching debounced click listeners to the cancel and send views
 * under a root view. Both call the dialog's onClick with the clicked view so it can branch on the
 * id. No fields are set on the dialog; the two views are held here only so unbind can detach the
 * listeners, which it does once.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiSendEmailDialog_ViewBinding implements Unbinder {
  private MiSendEmailDialog target;

  private View cancelTVView;
  private View sendTVView;

  @UiThread
  public MiSendEmailDialog_ViewBinding(MiSendEmailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiSendEmailDialog_ViewBinding(final MiSendEmailDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancelTV, "method 'onClick'");
    cancelTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, and onClick reads its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendTV, "method 'onClick'");
    sendTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiSendEmailDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cancelTVView.setOnClickListener(null);
    cancelTVView = null;
    sendTVView.setOnClickListener(null);
    sendTVView = null;
  }
}
