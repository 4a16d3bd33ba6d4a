/*
 * Fills the activity's recycler view and refresh layout fields from the view tree and clears them
 * again on unbind. Both lookups throw if a view is missing or of the wrong type, and unbind()
 * throws if called a second time.
 */
package com.ralvonia.doctor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContinueMsgListActivity_ViewBinding implements Unbinder {
  private ContinueMsgListActivity target;

  @UiThread
  public ContinueMsgListActivity_ViewBinding(ContinueMsgListActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueMsgListActivity_ViewBinding(ContinueMsgListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueMsgListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a repeat call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
