/*
 * Binding class in the ButterKnife style that fills the activity's two public view fields from its
 * layout and clears them again. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. Either lookup throws if its id is missing or the view has
 * the wrong type. unbind works once; a second call throws because target was cleared by the first.
 */
package com.ralvonia.coupon.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AskCouponDoctorActivity_ViewBinding implements Unbinder {
  private AskCouponDoctorActivity target;

  @UiThread
  public AskCouponDoctorActivity_ViewBinding(AskCouponDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskCouponDoctorActivity_ViewBinding(AskCouponDoctorActivity target, View source) {
    this.target = target;

    target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.doctorListRV, "field 'doctorListRV'", RecyclerView.class);
    // refreshLayout's id comes from the com.ralvonia.live R class, not the app's own.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AskCouponDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorListRV = null;
    target.refreshLayout = null;
  }
}
