/*
 * Binds the search home activity's category grid and title into its fields. It routes debounced
 * clicks on the search bar to gotoSearch() and on the back area to onBack(). The two clicked views
 * are kept only so unbind() can remove their listeners; unbind() works once and throws on a repeat
 * call.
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

public class MallSearchHomeActivity_ViewBinding implements Unbinder {
  private MallSearchHomeActivity target;

  private View searchLLClick;

  private View backRLClick;

  @UiThread
  public MallSearchHomeActivity_ViewBinding(MallSearchHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchHomeActivity_ViewBinding(final MallSearchHomeActivity target, View source) {
    this.target = target;

    View view;
    // Both fields must exist in the layout, or findRequiredViewAsType throws while the activity is
    // being bound.
    target.drugSortRV = Utils.findRequiredViewAsType(source, R.id.drugSortRV, "field 'drugSortRV'", RecyclerView.class);
    target.sortTV = Utils.findRequiredViewAsType(source, R.id.sortTV, "field 'sortTV'", TextView.class);
    // searchLL and backRL get handlers only and have no fields in the activity.
    view = Utils.findRequiredView(source, R.id.searchLL, "method 'gotoSearch'");
    searchLLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onBack'");
    backRLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchHomeActivity target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drugSortRV = null;
    target.sortTV = null;

    searchLLClick.setOnClickListener(null);
    searchLLClick = null;
    backRLClick.setOnClickListener(null);
    backRLClick = null;
  }
}
