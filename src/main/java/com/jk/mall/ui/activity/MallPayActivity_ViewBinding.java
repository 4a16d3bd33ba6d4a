/*
 * Binds MallPayActivity's four views and both click targets with ButterKnife, and clears them
 * again on unbind. The back and pay views both forward debounced clicks to the activity's onClick,
 * which tells them apart by id. Those two views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MallPayActivity_ViewBinding implements Unbinder {
  private MallPayActivity target;

  private View view12cc;

  private View view1303;

  @UiThread
  public MallPayActivity_ViewBinding(MallPayActivity target) {
    // The window's decor view is used as the search root, so every view is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallPayActivity_ViewBinding(final MallPayActivity target, View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
    target.payMoneyTV = Utils.findRequiredViewAsType(source, R.id.payMoneyTV, "field 'payMoneyTV'", TextView.class);
    target.payTypeRLV = Utils.findRequiredViewAsType(source, R.id.payTypeRLV, "field 'payTypeRLV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    view12cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallPayTV, "method 'onClick'");
    view1303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallPayActivity target = this.target;
    // The target reference doubles as a bound flag, so a second unbind fails instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;
    target.topTipsTV = null;
    target.payMoneyTV = null;
    target.payTypeRLV = null;

    // Removing the listeners drops their captured reference to the activity.
    view12cc.setOnClickListener(null);
    view12cc = null;
    view1303.setOnClickListener(null);
    view1303 = null;
  }
}
