/*
 * Looks up a function-grid holder's icon and name views by id and clears them on unbind. Both ids
 * must exist in the inflated row. A second unbind throws, because the target reference is already
 * cleared.
 */
package com.jk.mall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class MallFunctionAdapter$VH_ViewBinding implements Unbinder {
  private MallFunctionAdapter.VH target;

  @UiThread
  public MallFunctionAdapter$VH_ViewBinding(MallFunctionAdapter.VH target, View source) {
    this.target = target;

    target.functionIV = Utils.findRequiredViewAsType(source, R.id.functionIV, "field 'functionIV'", ImageView.class);
    target.functionNameTV = Utils.findRequiredViewAsType(source, R.id.functionNameTV, "field 'functionNameTV'", TextView.class);
  }


  @CallSuper
  @Override
  public void unbind() {
    MallFunctionAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.functionIV = null;
    target.functionNameTV = null;
  }
}
