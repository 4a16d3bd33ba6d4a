/*
 * Binding class in the ButterKnife style that fills CouponHistoryActivity's view fields and sends
 * clicks on five views to its onViewClicked, then undoes both in unbind. The constructor finds
 * each required view in the source tree and casts it to the field's type; a missing id or a wrong
 * type throws. Each clickable view is also kept in a private field so unbind can remove its
 * listener later. backRL and validateTV have no field in the activity and get only a listener.
 * Every listener is a DebouncingOnClickListener, which ignores a click that follows another before
 * it re-enables itself on the main thread, so a fast double tap triggers one action.
 */
package com.ralvonia.coupon.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.x5.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CouponHistoryActivity_ViewBinding implements Unbinder {
  private CouponHistoryActivity target;

  private View shopCouponView;

  private View askCouponView;

  private View couponRuleView;

  private View backView;

  private View validateView;

  @UiThread
  public CouponHistoryActivity_ViewBinding(CouponHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponHistoryActivity_ViewBinding(final CouponHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The titleTV id comes from the imported x5 R class, while every other id here is qualified
    // with the doctor or live R class.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    // The field and the listener share one lookup; the view is kept in shopCouponView so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.shopCouponTV, "field 'shopCouponTV' and method 'onViewClicked'");
    target.shopCouponTV = Utils.castView(view, com.ralvonia.doctor.R.id.shopCouponTV, "field 'shopCouponTV'", TextView.class);
    shopCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.askCouponTV, "field 'askCouponTV' and method 'onViewClicked'");
    target.askCouponTV = Utils.castView(view, com.ralvonia.doctor.R.id.askCouponTV, "field 'askCouponTV'", TextView.class);
    askCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.couponRuleLL, "field 'couponRuleLL' and method 'onViewClicked'");
    target.couponRuleLL = Utils.castView(view, com.ralvonia.doctor.R.id.couponRuleLL, "field 'couponRuleLL'", LinearLayout.class);
    couponRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentContainerFL = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.fragmentContainerFL, "field 'fragmentContainerFL'", FrameLayout.class);
    // The id comes from the live module's R class; the view is bound only for its click and has no
    // matching field in the activity.
    view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound only for its click; onViewClicked sends it to finishWithResult.
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.validateTV, "method 'onViewClicked'");
    validateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CouponHistoryActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.shopCouponTV = null;
    target.askCouponTV = null;
    target.couponRuleLL = null;
    target.fragmentContainerFL = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // onViewClicked on the released activity.
    shopCouponView.setOnClickListener(null);
    shopCouponView = null;
    askCouponView.setOnClickListener(null);
    askCouponView = null;
    couponRuleView.setOnClickListener(null);
    couponRuleView = null;
    backView.setOnClickListener(null);
    backView = null;
    validateView.setOnClickListener(null);
    validateView = null;
  }
}
