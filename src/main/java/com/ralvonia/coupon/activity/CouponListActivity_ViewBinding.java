/*
 * Connects CouponListActivity's annotated views and its click handler. The constructor finds each
 * required view, assigns it to the activity's field and attaches a debounced listener that
 * forwards to onViewClicked. It keeps its own reference to each clicked view so unbind can detach
 * the listeners. unbind works once: it clears the activity's fields and drops every listener, and
 * a second call throws.
 */
package com.ralvonia.coupon.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.x5.R;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  private View viewShopCoupon;

  private View viewAskCoupon;

  private View viewCouponRule;

  private View viewBack;

  private View viewHistory;

  /**
   * Uses the window's decor view as the source, so ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, so every id used here must
    // exist; the quoted text names the field or method in that error.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.shopCouponTV, "field 'shopCouponTV' and method 'onViewClicked'");
    target.shopCouponTV = Utils.castView(view, com.ralvonia.doctor.R.id.shopCouponTV, "field 'shopCouponTV'", TextView.class);
    // This reference lets unbind detach the listener even though it clears the activity's field
    // first.
    viewShopCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.askCouponTV, "field 'askCouponTV' and method 'onViewClicked'");
    target.askCouponTV = Utils.castView(view, com.ralvonia.doctor.R.id.askCouponTV, "field 'askCouponTV'", TextView.class);
    viewAskCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.couponRuleLL, "field 'couponRuleLL' and method 'onViewClicked'");
    target.couponRuleLL = Utils.castView(view, com.ralvonia.doctor.R.id.couponRuleLL, "field 'couponRuleLL'", LinearLayout.class);
    viewCouponRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentContainerFL = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.fragmentContainerFL, "field 'fragmentContainerFL'", FrameLayout.class);
    // backRL and historyTV have no field in the activity; only the view holding the listener is
    // kept.
    view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.historyTV, "method 'onViewClicked'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // target serves as the bound flag: it is null after the first unbind, so a repeat call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.shopCouponTV = null;
    target.askCouponTV = null;
    target.couponRuleLL = null;
    target.fragmentContainerFL = null;

    // Removing the listeners stops the views from holding the anonymous classes, which refer to
    // target.
    viewShopCoupon.setOnClickListener(null);
    viewShopCoupon = null;
    viewAskCoupon.setOnClickListener(null);
    viewAskCoupon = null;
    viewCouponRule.setOnClickListener(null);
    viewCouponRule = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
