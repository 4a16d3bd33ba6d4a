/*
 * Wires the order-details screen's title view into the activity and makes taps on the back icon
 * call the activity's onClick, which finishes it. The back icon has no field in the activity, so
 * only its listener is bound and its view is kept privately for unbind to detach. As with the
 * other bindings, unbind may run once; a second call throws.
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

/**
 * 订单详情
 */
public class MallOrderDetailsActivity_ViewBinding implements Unbinder {
  private MallOrderDetailsActivity target;

  private View viewMallBackIV;

  @UiThread
  public MallOrderDetailsActivity_ViewBinding(MallOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderDetailsActivity_ViewBinding(final MallOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    // Looks the back icon up only to attach the click listener; the activity holds no reference to
    // it.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    viewMallBackIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailsActivity target = this.target;
    // Clearing target first makes any later unbind call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;

    viewMallBackIV.setOnClickListener(null);
    viewMallBackIV = null;
  }
}
