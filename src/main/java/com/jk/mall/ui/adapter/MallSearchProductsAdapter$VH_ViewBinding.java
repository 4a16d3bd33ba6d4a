/*
 * Binds the six views of a product search result row to their layout ids and clears them in
 * unbind. The views are the picture, name, size, manufacturer, price and an add button.
 * ButterKnife.bind in the holder's constructor reaches this class. unbind must follow that and may
 * run only once.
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

public class MallSearchProductsAdapter$VH_ViewBinding implements Unbinder {
  private MallSearchProductsAdapter.VH target;

  @UiThread
  public MallSearchProductsAdapter$VH_ViewBinding(MallSearchProductsAdapter.VH target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, and the error
    // names the field.
    target.mallProductPicIV = Utils.findRequiredViewAsType(source, R.id.mallProductPicIV, "field 'mallProductPicIV'", ImageView.class);
    target.mallProductNameTV = Utils.findRequiredViewAsType(source, R.id.mallProductNameTV, "field 'mallProductNameTV'", TextView.class);
    target.mallProductSizeTV = Utils.findRequiredViewAsType(source, R.id.mallProductSizeTV, "field 'mallProductSizeTV'", TextView.class);
    target.mallManufacturerTV = Utils.findRequiredViewAsType(source, R.id.mallManufacturerTV, "field 'mallManufacturerTV'", TextView.class);
    target.mallOurPriceTV = Utils.findRequiredViewAsType(source, R.id.mallOurPriceTV, "field 'mallOurPriceTV'", TextView.class);
    target.mallAddCarIV = Utils.findRequiredViewAsType(source, R.id.mallAddCarIV, "field 'mallAddCarIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchProductsAdapter.VH target = this.target;
    // Guards against a second unbind; clearing the fields below drops the holder's references to
    // the row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallProductPicIV = null;
    target.mallProductNameTV = null;
    target.mallProductSizeTV = null;
    target.mallManufacturerTV = null;
    target.mallOurPriceTV = null;
    target.mallAddCarIV = null;
  }
}
