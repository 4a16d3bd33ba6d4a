/*
 * Binds the consult-history views into a ConsultHistoryFreeFragment and releases them again. The
 * constructor fills seven view fields, and it routes clicks on deleteBtn and btnReloading through
 * debouncing listeners to onViewClick, which switches on the view id. unbind clears the fragment's
 * fields and both listeners, and throws if it is called a second time.
 */
package com.ralvonia.fragment.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultHistoryFreeFragment_ViewBinding implements Unbinder {
  private ConsultHistoryFreeFragment target;

  private View deleteBtnView;

  /**
   * btnReloading has no fragment field; this reference exists so that unbind can remove its
   * listener.
   */
  private View reloadBtnView;

  /**
   * If an id is missing from source, or a view is of the wrong class, the lookup throws before the
   * remaining fields are set.
   */
  @UiThread
  public ConsultHistoryFreeFragment_ViewBinding(final ConsultHistoryFreeFragment target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.consultHistorySRL, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.consultHistoryRV = Utils.findRequiredViewAsType(source, R.id.consultHistoryRV, "field 'consultHistoryRV'", RecyclerView.class);
    target.rlNoNetBlock = Utils.findRequiredViewAsType(source, R.id.rlNoNetBlock, "field 'rlNoNetBlock'", RelativeLayout.class);
    target.rlNotMsg = Utils.findRequiredViewAsType(source, R.id.rlNotMsg, "field 'rlNotMsg'", RelativeLayout.class);
    target.deleteRL = Utils.findRequiredViewAsType(source, R.id.deleteRL, "field 'deleteRL'", RelativeLayout.class);
    target.allselectCB = Utils.findRequiredViewAsType(source, R.id.allselectCB, "field 'allselectCB'", CheckBox.class);
    // Fetched untyped because this view both fills deleteBtn after the cast and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onViewClick'");
    target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", Button.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReloading, "method 'onViewClick'");
    reloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultHistoryFreeFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.consultHistoryRV = null;
    target.rlNoNetBlock = null;
    target.rlNotMsg = null;
    target.deleteRL = null;
    target.allselectCB = null;
    target.deleteBtn = null;

    // Clearing the listeners drops the references to the fragment that they captured.
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
