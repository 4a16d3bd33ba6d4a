/*
 * Butter Knife binding for ShopCouponUnuseListFragment. It assigns the three views from the
 * inflated source to the fragment's public fields, throwing if one is missing or has the wrong
 * type, and unbind nulls them again.
 */
package com.ralvonia.coupon.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCouponUnuseListFragment_ViewBinding implements Unbinder {
  private ShopCouponUnuseListFragment target;

  @UiThread
  public ShopCouponUnuseListFragment_ViewBinding(ShopCouponUnuseListFragment target, View source) {
    this.target = target;

    // root uses the R class imported here; the other two ids use fully qualified R classes.
    target.root = Utils.findRequiredViewAsType(source,  R.id.root, "field 'root'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source,  com.ralvonia.doctor.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source,  com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCouponUnuseListFragment target = this.target;
    // Only one unbind is allowed; the first clears target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
