/*
 * Looks up every view field of an order-row holder by id and clears them all on unbind. Some
 * fields are bound as plain views and others are cast to TextView or ViewGroup. Each lookup
 * requires its id to be present in the inflated row. Every field set in the constructor must also
 * be reset in unbind. Unbinding twice throws, because the first call clears the target.
 */
package com.jk.mall.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class MallMyOrderListAdapter$VH_ViewBinding implements Unbinder {
  private MallMyOrderListAdapter.VH target;

  @UiThread
  public MallMyOrderListAdapter$VH_ViewBinding(MallMyOrderListAdapter.VH target, View source) {
    this.target = target;

    // The row root is bound as a plain View because it only receives a click listener.
    target.mallOrderItemLL = Utils.findRequiredView(source, R.id.mallOrderItemLL, "field 'mallOrderItemLL'");
    target.mallCreateTimeTV = Utils.findRequiredViewAsType(source, R.id.mallCreateTimeTV, "field 'mallCreateTimeTV'", TextView.class);
    target.mallOrderStateTV = Utils.findRequiredViewAsType(source, R.id.mallOrderStateTV, "field 'mallOrderStateTV'", TextView.class);
    // Typed as ViewGroup because the adapter adds and removes product rows inside it.
    target.mallOrderLL = Utils.findRequiredViewAsType(source, R.id.mallOrderLL, "field 'mallOrderLL'", ViewGroup.class);
    target.mallHideMoreTV = Utils.findRequiredViewAsType(source, R.id.mallHideMoreTV, "field 'mallHideMoreTV'", TextView.class);
    target.mallTotalAmountTV = Utils.findRequiredViewAsType(source, R.id.mallTotalAmountTV, "field 'mallTotalAmountTV'", TextView.class);
    target.mallTotalPriceTV = Utils.findRequiredViewAsType(source, R.id.mallTotalPriceTV, "field 'mallTotalPriceTV'", TextView.class);
    target.mallOrderOperationLL = Utils.findRequiredView(source, R.id.mallOrderOperationLL, "field 'mallOrderOperationLL'");
    target.mallPayNotBT = Utils.findRequiredView(source, R.id.mallPayNotBT, "field 'mallPayNotBT'");
    target.mallLookTV = Utils.findRequiredView(source, R.id.mallLookTV, "field 'mallLookTV'");
    target.sepView = Utils.findRequiredView(source, R.id.sepView, "field 'sepView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallMyOrderListAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.mallOrderItemLL = null;
    target.mallCreateTimeTV = null;
    target.mallOrderStateTV = null;
    target.mallOrderLL = null;
    target.mallHideMoreTV = null;
    target.mallTotalAmountTV = null;
    target.mallTotalPriceTV = null;
    target.mallOrderOperationLL = null;
    target.mallPayNotBT = null;
    target.mallLookTV = null;
    target.sepView = null;
  }
}
