/*
 * Binds the live list fragment's empty and offline views, its refresh layout and its RecyclerView
 * from the inflated tree, and wires the reload button to onReloadClick. unbind nulls those fields
 * and detaches the reload listener, and a second call throws.
 */
package com.ralvonia.live.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  private View reloadView;

  @UiThread
  public LiveListFragment_ViewBinding(final LiveListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type for the typed lookups, throws
    // IllegalStateException naming the field.
    target.emptyLL = Utils.findRequiredView(source, R.id.emptyLL, "field 'emptyLL'");
    target.emptyTipTV = Utils.findRequiredViewAsType(source, R.id.emptyTipTV, "field 'emptyTipTV'", TextView.class);
    target.noNetRL = Utils.findRequiredView(source, R.id.noNetRL, "field 'noNetRL'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.liveListRV = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'liveListRV'", RecyclerView.class);
    // The reload button is not stored on the fragment; only its listener is attached, and
    // reloadView is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.reloadBtn, "method 'onReloadClick'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.emptyLL = null;
    target.emptyTipTV = null;
    target.noNetRL = null;
    target.smartRefreshLayout = null;
    target.liveListRV = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
