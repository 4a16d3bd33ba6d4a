/*
 * Connects the dialog's RecyclerView field to its view and sends taps on closeIV to dismiss;
 * unbind clears the field and removes the listener. A missing id makes the required lookup fail
 * with the quoted description.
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

public class MiHelpJourneyDialog_ViewBinding implements Unbinder {
  private MiHelpJourneyDialog target;

  private View closeView;

  @UiThread
  public MiHelpJourneyDialog_ViewBinding(MiHelpJourneyDialog target) {
    // The one-argument form searches the dialog window's decor view, which contains everything the
    // dialog has set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiHelpJourneyDialog_ViewBinding(final MiHelpJourneyDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.closeIV, "method 'dismiss'");
    closeView = view;
    // The debouncing listener drops taps that follow too closely, so one quick burst closes the
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiHelpJourneyDialog target = this.target;
    // Clearing target first makes a second unbind throw rather than act on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
