/*
 * Connects the coupon screen's title field and back handler to views found under a root view, and
 * undoes this in unbind. The back view is kept so its listener can be removed later. unbind may
 * run only once: it clears target first, so a second call throws.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallCouponActivity_ViewBinding implements Unbinder {
  private MallCouponActivity target;

  private View mallBackView;

  @UiThread
  public MallCouponActivity_ViewBinding(MallCouponActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallCouponActivity_ViewBinding(final MallCouponActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks this id or the view is not a TextView.
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    mallBackView = view;
    // The debouncing listener drops rapid repeated taps, so back() is not fired several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    mallBackView.setOnClickListener(null);
    mallBackView = null;
  }
}
