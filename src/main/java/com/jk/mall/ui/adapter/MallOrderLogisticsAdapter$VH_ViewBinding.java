/*
 * Binds the four views of a logistics row holder to their layout ids and later clears them.
 * ButterKnife.bind in the VH constructor reaches this binder, and its constructor fills the
 * holder's fields. unbind must come after that, and only once.
 */
package com.jk.mall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallOrderLogisticsAdapter$VH_ViewBinding implements Unbinder {
  private MallOrderLogisticsAdapter.VH target;

  @UiThread
  public MallOrderLogisticsAdapter$VH_ViewBinding(MallOrderLogisticsAdapter.VH target,
      View source) {
    this.target = target;

    // Each lookup throws if the inflated row has no view with this id, and the message names the
    // field. The AsType variants also check the view's class.
    target.mallLogisticsDividerView = Utils.findRequiredView(source, R.id.mallLogisticsDividerView, "field 'mallLogisticsDividerView'");
    target.mallLogisticsIV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsIV, "field 'mallLogisticsIV'", ImageView.class);
    target.mallLogisticsActionTV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsActionTV, "field 'mallLogisticsActionTV'", TextView.class);
    target.mallLogisticsTimeTV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsTimeTV, "field 'mallLogisticsTimeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderLogisticsAdapter.VH target = this.target;
    // A second unbind finds target already null and fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallLogisticsDividerView = null;
    target.mallLogisticsIV = null;
    target.mallLogisticsActionTV = null;
    target.mallLogisticsTimeTV = null;
  }
}
