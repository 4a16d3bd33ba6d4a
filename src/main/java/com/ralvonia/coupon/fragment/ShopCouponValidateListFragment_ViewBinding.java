/*
 * Butter Knife binding for ShopCouponValidateListFragment. It looks up root, recyclerView and
 * refreshLayout in the inflated source, throwing if any is missing or has the wrong type, and
 * unbind clears them from the fragment.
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

public class ShopCouponValidateListFragment_ViewBinding implements Unbinder {
  private ShopCouponValidateListFragment target;

  @UiThread
  public ShopCouponValidateListFragment_ViewBinding(ShopCouponValidateListFragment target,
                                                    View source) {
    this.target = target;

    // root uses the R class imported here, while recyclerView and refreshLayout use fully
    // qualified R classes.
    target.root = Utils.findRequiredViewAsType(source,  R.id.root, "field 'root'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source,  com.ralvonia.doctor.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source,  com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCouponValidateListFragment target = this.target;
    // Only one unbind is allowed; the first call clears target, so a second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
