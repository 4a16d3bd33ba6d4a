/*
 * Connects MallMyOrderListFragment's recycler view and refresh layout. The constructor finds both
 * views in the source view by id and assigns them to the fragment's fields; unbind sets those
 * fields to null and releases the target. unbind may run only once per binding.
 */
package com.jk.mall.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallMyOrderListFragment_ViewBinding implements Unbinder {
  private MallMyOrderListFragment target;

  @UiThread
  public MallMyOrderListFragment_ViewBinding(MallMyOrderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallMyOrderListFragment target = this.target;
    // The target is cleared before the fields are set to null, so a second unbind call fails here
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
