/*
 * Binds ObtainedDialog's drug-list RecyclerView into its recyclerView field and makes the backBT
 * and continueBT views call cancelDialog and continueOption. unbind reverses this and may run
 * once.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ObtainedDialog_ViewBinding implements Unbinder {
  private ObtainedDialog target;

  private View cancelView;

  private View continueView;

  @UiThread
  public ObtainedDialog_ViewBinding(ObtainedDialog target) {
    // Uses the dialog window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObtainedDialog_ViewBinding(final ObtainedDialog target, View source) {
    this.target = target;

    View view;
    // The layout id drugListRV feeds the field named recyclerView; the lookup is required, so a
    // layout without it fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.drugListRV, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backBT, "method 'cancelDialog'");
    cancelView = view;
    // Debounced, so quick repeated taps dismiss through cancelDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.continueBT, "method 'continueOption'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueOption();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainedDialog target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing both listeners drops their references to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
