/*
 * Binds and later clears the single text view of a search history row holder; unbind may run only
 * once after construction.
 */
package com.jk.mall.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallSearchHistoryAdapter$VH_ViewBinding implements Unbinder {
  private MallSearchHistoryAdapter.VH target;

  @UiThread
  public MallSearchHistoryAdapter$VH_ViewBinding(MallSearchHistoryAdapter.VH target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or the view is not a TextView, and names
    // the field in the message.
    target.mallHotwordsTV = Utils.findRequiredViewAsType(source, R.id.mallHotwordsTV, "field 'mallHotwordsTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchHistoryAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallHotwordsTV = null;
  }
}
