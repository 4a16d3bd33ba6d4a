/*
 * Binds the holder's icon and name views by id on construction and nulls both on unbind; a second
 * unbind throws because target is already null.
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

public class HotSectionAdapter$VH_ViewBinding implements Unbinder {
  private HotSectionAdapter.VH target;

  @UiThread
  public HotSectionAdapter$VH_ViewBinding(HotSectionAdapter.VH target, View source) {
    this.target = target;

    target.functionIconIV = Utils.findRequiredViewAsType(source, R.id.functionIconIV, "field 'functionIconIV'", ImageView.class);
    // The field functonNameTV takes the view with id functionNameTV, and the lookup throws if that
    // view is missing or is not a TextView.
    target.functonNameTV = Utils.findRequiredViewAsType(source, R.id.functionNameTV, "field 'functonNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSectionAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionIconIV = null;
    target.functonNameTV = null;
  }
}
