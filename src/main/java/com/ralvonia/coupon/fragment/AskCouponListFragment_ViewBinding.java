/*
 * Butter Knife binding for AskCouponListFragment. The constructor finds the four views in the
 * inflated source and assigns them to the fragment's public fields, throwing if an id is missing
 * or has the wrong type, and unbind nulls them again.
 */
package com.ralvonia.coupon.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskCouponListFragment_ViewBinding implements Unbinder {
  private AskCouponListFragment target;

  @UiThread
  public AskCouponListFragment_ViewBinding(AskCouponListFragment target, View source) {
    this.target = target;

    // root comes from the R class imported here; the other ids use fully qualified R classes.
    target.root = Utils.findRequiredViewAsType(source,  R.id.root, "field 'root'", FrameLayout.class);
    target.couponList = Utils.findRequiredViewAsType(source,  com.ralvonia.doctor.R.id.coupon_list, "field 'couponList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source,  com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llList = Utils.findRequiredViewAsType(source,  com.ralvonia.doctor.R.id.ll_list, "field 'llList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskCouponListFragment target = this.target;
    // Only one unbind is allowed; the first call clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.couponList = null;
    target.refreshLayout = null;
    target.llList = null;
  }
}
