/*
 * Fills the two RecyclerView fields of a CitiesDialog from a view tree and clears them again on
 * unbind.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class CitiesDialog_ViewBinding implements Unbinder {
  private CitiesDialog target;

  @UiThread
  public CitiesDialog_ViewBinding(CitiesDialog target) {
    // Without an explicit source, the dialog's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitiesDialog_ViewBinding(CitiesDialog target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field named in the
    // message.
    target.leftRV = Utils.findRequiredViewAsType(source, R.id.leftRV, "field 'leftRV'", RecyclerView.class);
    target.rightRV = Utils.findRequiredViewAsType(source, R.id.rightRV, "field 'rightRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRV = null;
    target.rightRV = null;
  }
}
