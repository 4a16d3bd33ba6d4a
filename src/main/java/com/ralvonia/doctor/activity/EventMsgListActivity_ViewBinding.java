/*
 * Wires the event list activity's recycler view and refresh layout fields from the view tree and
 * clears them on unbind. Each lookup fails fast if its view is absent or of another type. A second
 * unbind() throws because the first one nulls the target reference.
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

public class EventMsgListActivity_ViewBinding implements Unbinder {
  private EventMsgListActivity target;

  @UiThread
  public EventMsgListActivity_ViewBinding(EventMsgListActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventMsgListActivity_ViewBinding(EventMsgListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.ralvonia.live.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventMsgListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields are cleared so any later unbind() call fails the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
