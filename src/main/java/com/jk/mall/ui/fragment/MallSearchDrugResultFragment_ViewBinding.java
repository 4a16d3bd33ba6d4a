/*
 * Connects MallSearchDrugResultFragment's refresh layout and recycler view. The constructor finds
 * both views in the source view by id and assigns them to the fragment's fields; unbind sets those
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

public class MallSearchDrugResultFragment_ViewBinding implements Unbinder {
  private MallSearchDrugResultFragment target;

  @UiThread
  public MallSearchDrugResultFragment_ViewBinding(MallSearchDrugResultFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.drugListRV = Utils.findRequiredViewAsType(source, R.id.drugListRV, "field 'drugListRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchDrugResultFragment target = this.target;
    // The target is cleared before the fields are set to null, so a second unbind call fails here
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.drugListRV = null;
  }
}
