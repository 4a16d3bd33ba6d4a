/*
 * Connects the dialog's RecyclerView field to its view and sends closeIV taps to onCloseClick,
 * which dismisses the dialog; unbind undoes both. The one-argument form searches the dialog
 * window's decor view for the ids.
 */
package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class MiReceiveSubsidyDialog_ViewBinding implements Unbinder {
  private MiReceiveSubsidyDialog target;

  private View closeView;

  @UiThread
  public MiReceiveSubsidyDialog_ViewBinding(MiReceiveSubsidyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiReceiveSubsidyDialog_ViewBinding(final MiReceiveSubsidyDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // closeIV has no field of its own; closeView keeps it only so unbind can remove the listener.
    // The debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.closeIV, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiReceiveSubsidyDialog target = this.target;
    // Clearing target first makes a second unbind throw rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
