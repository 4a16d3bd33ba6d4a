/*
 * Binds SearchSortPop's sortRV from the inflated layout and makes taps on outerLL call the
 * target's no-argument onClick, with repeated taps debounced. unbind clears the field and listener
 * once, and calling it again throws an IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class SearchSortPop_ViewBinding implements Unbinder {
  private SearchSortPop target;

  /**
   * Kept so unbind can detach the click listener after the target's references are gone.
   */
  private View outerLL;

  @UiThread
  public SearchSortPop_ViewBinding(final SearchSortPop target, View source) {
    this.target = target;

    target.sortRV = Utils.findRequiredViewAsType(source, R.id.sortRV, "field 'sortRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.outerLL, "method 'onClick'");
    outerLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSortPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortRV = null;

    outerLL.setOnClickListener(null);
    outerLL = null;
  }
}
