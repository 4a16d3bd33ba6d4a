/*
 * Wires the order-list screen's title, tab layout and pager into the activity, and makes taps on
 * the back icon and the contact icon call back and showContractDialog. Neither icon has a field in
 * the activity, so each is looked up only to attach its debounced listener and is kept privately
 * for unbind. unbind clears the three view fields, detaches both listeners and may run only once.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jk.mall.R;

public class MallOrderListActivity_ViewBinding implements Unbinder {
  private MallOrderListActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View viewMallBackIV;

  /**
   * Kept so unbind can detach the contact icon's click listener.
   */
  private View viewMallContactIV;

  @UiThread
  public MallOrderListActivity_ViewBinding(MallOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderListActivity_ViewBinding(final MallOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.mallTL = Utils.findRequiredViewAsType(source, R.id.mallTL, "field 'mallTL'", TabLayout.class);
    target.mallOrderListsVP = Utils.findRequiredViewAsType(source, R.id.mallOrderListsVP, "field 'mallOrderListsVP'", ViewPager.class);
    // The description string names the method, so a missing back icon fails at bind time with a
    // message pointing at 'back'.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    viewMallBackIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.mallContactIV, "method 'showContractDialog'");
    viewMallContactIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showContractDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderListActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw here rather than detach
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;
    target.mallTL = null;
    target.mallOrderListsVP = null;

    // Removing the listeners drops their captured reference to the activity.
    viewMallBackIV.setOnClickListener(null);
    viewMallBackIV = null;
    viewMallContactIV.setOnClickListener(null);
    viewMallContactIV = null;
  }
}
