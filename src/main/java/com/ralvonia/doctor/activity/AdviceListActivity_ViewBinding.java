/*
 * Binds AdviceListActivity's recycler view and refresh layout to their layout views, with no click
 * listeners. The one-argument constructor searches the window's decor view, and unbind nulls both
 * fields.
 */
package com.ralvonia.doctor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.zallanex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AdviceListActivity_ViewBinding implements Unbinder {
  private AdviceListActivity target;

  @UiThread
  public AdviceListActivity_ViewBinding(AdviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceListActivity_ViewBinding(AdviceListActivity target, View source) {
    this.target = target;

    // The two ids come from different R classes, and each lookup fails when its view is absent
    // from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceListActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
