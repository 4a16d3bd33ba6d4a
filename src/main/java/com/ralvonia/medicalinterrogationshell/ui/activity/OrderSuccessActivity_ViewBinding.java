/*
 * Butter Knife binding for OrderSuccessActivity. The constructor looks up five views under a root
 * view and stores them in the activity's public fields. It also attaches debounced click listeners
 * that call lookOrder, back and closeTipsClick. unbind undoes all of this and may be called only
 * once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  private OrderSuccessActivity target;

  private View lookOrderView;

  private View backView;

  private View topTipsCloseView;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
    target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
    target.mTvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'mTvOrderInfo'", TextView.class);
    target.normalNoticeView = Utils.findRequiredView(source, R.id.normalNoticeLL, "field 'normalNoticeView'");
    target.cnDrugNoticeView = Utils.findRequiredView(source, R.id.cnDrugNoticeLL, "field 'cnDrugNoticeView'");
    view = Utils.findRequiredView(source, R.id.tv_look_order, "method 'lookOrder'");
    lookOrderView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not open the order details twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lookOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.topTipsCloseIV, "method 'closeTipsClick'");
    topTipsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeTipsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // A second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTipsTV = null;
    target.topTipsFL = null;
    target.mTvOrderInfo = null;
    target.normalNoticeView = null;
    target.cnDrugNoticeView = null;

    // Removing the listeners lets the views stop holding the anonymous classes, and through them
    // the activity.
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    backView.setOnClickListener(null);
    backView = null;
    topTipsCloseView.setOnClickListener(null);
    topTipsCloseView = null;
  }
}
