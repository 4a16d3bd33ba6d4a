/*
 * Binds the drug search activity's search box and button into its fields. It routes the button's
 * debounced clicks to searchOrFinish() and the ic_left view's clicks to onBackPressed(). The
 * clicked views are kept so unbind() can detach the listeners; unbind() then nulls the fields and
 * throws if called twice.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.jk.mall.R;
import com.jk.mall.view.MallSearchEditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MallSearchDrugActivity_ViewBinding implements Unbinder {
  private MallSearchDrugActivity target;

  private View searchBTClick;

  private View backClick;

  @UiThread
  public MallSearchDrugActivity_ViewBinding(MallSearchDrugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchDrugActivity_ViewBinding(final MallSearchDrugActivity target, View source) {
    this.target = target;

    View view;
    // The search box is only stored. Its text, focus and editor listeners are attached by the
    // activity's initViews.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", MallSearchEditText.class);
    view = Utils.findRequiredView(source, R.id.searchBT, "field 'searchBT' and method 'searchOrFinish'");
    target.searchBT = Utils.castView(view, R.id.searchBT, "field 'searchBT'", Button.class);
    searchBTClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOrFinish();
      }
    });
    // ic_left has no field; clicking it goes through the same onBackPressed logic as the system
    // back key.
    view = Utils.findRequiredView(source, R.id.ic_left, "method 'onBackPressed'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchDrugActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.searchBT = null;

    searchBTClick.setOnClickListener(null);
    searchBTClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
