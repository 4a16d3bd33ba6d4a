/*
 * Binds the views of PurchaseListFragment's layout into its public fields and routes taps on two
 * views to gotoContinue and reLoad, then reverses both in unbind. The two clickable views are kept
 * in private fields so that unbind can detach their listeners. unbind works once per instance and
 * throws on a second call.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.IconTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PurchaseListFragment_ViewBinding implements Unbinder {
  private PurchaseListFragment target;

  /**
   * Click-only views: the fragment stores no field for them, so these are the only references
   * unbind can use.
   */
  private View emptyView;
  private View reloadView;

  @UiThread
  public PurchaseListFragment_ViewBinding(final PurchaseListFragment target, View source) {
    this.target = target;

    target.fragmentRoot = Utils.findRequiredView(source, R.id.fragmentRoot, "field 'fragmentRoot'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // backTv is bound to the ic_left id, not to an id named after the field.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.ic_left, "field 'backTv'", IconTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.presrciptionListRV = Utils.findRequiredViewAsType(source, R.id.presrciptionListRV, "field 'presrciptionListRV'", RecyclerView.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.emptyLL, "field 'emptyLL'", LinearLayout.class);
    // rlNoNetBlock and btnReloading come from com.ralvonia.medicalinterrogation.R, so the layout
    // must include views with those ids.
    target.rlNoNetBlock = Utils.findRequiredViewAsType(source, com.ralvonia.medicalinterrogation.R.id.rlNoNetBlock, "field 'rlNoNetBlock'", RelativeLayout.class);
    // This view only triggers gotoContinue. Each debounced listener drops taps that arrive before
    // its posted re-enable task has run, so a double tap starts the activity once.
    emptyView = Utils.findRequiredView(source, R.id.emptyTV, "method 'gotoContinue'");
    emptyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoContinue();
      }
    });
    reloadView = Utils.findRequiredView(source, com.ralvonia.medicalinterrogation.R.id.btnReloading, "method 'reLoad'");
    reloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reLoad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseListFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRoot = null;
    target.tv_title = null;
    target.backTv = null;
    target.refreshLayout = null;
    target.presrciptionListRV = null;
    target.emptyLL = null;
    target.rlNoNetBlock = null;

    // Detaching the listeners removes their captured references to the fragment.
    emptyView.setOnClickListener(null);
    emptyView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
