/*
 * Assigns the holder's icon and name views from the item view and clears them on unbind, which
 * throws if called a second time.
 */
package com.ralvonia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class FunctionAdapter$VH_ViewBinding implements Unbinder {
  private FunctionAdapter.VH target;

  @UiThread
  public FunctionAdapter$VH_ViewBinding(FunctionAdapter.VH target, View source) {
    this.target = target;

    target.functionIconIV = Utils.findRequiredViewAsType(source, R.id.functionIconIV, "field 'functionIconIV'", ImageView.class);
    // The field functonNameTV is bound to the id functionNameTV; the lookup throws if that id is
    // missing or is not a TextView.
    target.functonNameTV = Utils.findRequiredViewAsType(source, R.id.functionNameTV, "field 'functonNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionIconIV = null;
    target.functonNameTV = null;
  }
}
