/*
 * Connects a drug-row holder to its image, name, spec, price and quantity views, and releases them
 * on unbind. Each lookup is required, so a layout missing any of these ids fails at bind time
 * rather than leaving a null field.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class OrderDrugsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDrugsAdapter.ViewHolder target;

  @UiThread
  public OrderDrugsAdapter$ViewHolder_ViewBinding(OrderDrugsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the failure message, so a missing view points to the holder
    // member it was meant for.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDrugsAdapter.ViewHolder target = this.target;
    // Nulling target first means a second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTvName = null;
    target.mTvDes = null;
    target.mTvPrice = null;
    target.mTvNum = null;
  }
}
