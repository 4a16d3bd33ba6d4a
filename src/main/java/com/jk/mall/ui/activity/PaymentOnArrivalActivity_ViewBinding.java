/*
 * Binds the payment confirmation activity's title field. It routes debounced clicks on the back
 * icon to back() and on the home-page button to toHomePage(). Both clicked views are held so
 * unbind() can remove their listeners, and unbind() nulls the title field. unbind() throws
 * IllegalStateException if it runs a second time.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentOnArrivalActivity_ViewBinding implements Unbinder {
  private PaymentOnArrivalActivity target;

  private View mallBackClick;

  private View goHomePageClick;

  @UiThread
  public PaymentOnArrivalActivity_ViewBinding(PaymentOnArrivalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentOnArrivalActivity_ViewBinding(final PaymentOnArrivalActivity target, View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    // The back icon has no field here; only its click handler is attached.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    mallBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoHomePage, "method 'toHomePage'");
    goHomePageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHomePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOnArrivalActivity target = this.target;
    // The null target left by the first unbind() marks the binding as cleared, so a repeat call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;

    mallBackClick.setOnClickListener(null);
    mallBackClick = null;
    goHomePageClick.setOnClickListener(null);
    goHomePageClick = null;
  }
}
