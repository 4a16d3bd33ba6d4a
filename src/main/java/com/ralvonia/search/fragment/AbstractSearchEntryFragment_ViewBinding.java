/*
 * Binds AbstractSearchEntryFragment to its inflated layout in ButterKnife style. The constructor
 * finds each view by id, stores it in the fragment's public fields, and attaches debounced click
 * listeners that call onMoreHistoryTVClicked and clearHistory. The clickable views are kept so
 * that unbind can detach their listeners; unbind also sets every field back to null and may run
 * only once.
 */
package com.ralvonia.search.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvonia.search.R;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class AbstractSearchEntryFragment_ViewBinding implements Unbinder {
  private AbstractSearchEntryFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View moreHistoryView;

  private View clearHistoryView;

  @UiThread
  public AbstractSearchEntryFragment_ViewBinding(final AbstractSearchEntryFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string is
    // used in that error message.
    target.historyAndRecommendContainer = Utils.findRequiredView(source, R.id.historyAndRecommendContainer, "field 'historyAndRecommendContainer'");
    target.searchHistoryContainer = Utils.findRequiredView(source, R.id.searchHistoryContainer, "field 'searchHistoryContainer'");
    target.historyTFL = Utils.findRequiredViewAsType(source, R.id.historyTFL, "field 'historyTFL'", TagFlowLayout.class);
    // One lookup serves both the field and the click method; it is cast to TextView only for the
    // field.
    view = Utils.findRequiredView(source, R.id.moreHistoryTV, "field 'moreHistoryTV' and method 'onMoreHistoryTVClicked'");
    target.moreHistoryTV = Utils.castView(view, R.id.moreHistoryTV, "field 'moreHistoryTV'", TextView.class);
    moreHistoryView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not toggle the
    // layout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreHistoryTVClicked();
      }
    });
    target.recommendContainer = Utils.findRequiredView(source, R.id.recommendContainer, "field 'recommendContainer'");
    target.recommendTFL = Utils.findRequiredViewAsType(source, R.id.recommendTFL, "field 'recommendTFL'", TagFlowLayout.class);
    target.relateKeywordRV = Utils.findRequiredViewAsType(source, R.id.relateKeywordRV, "field 'relateKeywordRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clearHistoryIV, "method 'clearHistory'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractSearchEntryFragment target = this.target;
    // A second call throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These null fields are what the fragment's null checks detect in late presenter callbacks.
    target.historyAndRecommendContainer = null;
    target.searchHistoryContainer = null;
    target.historyTFL = null;
    target.moreHistoryTV = null;
    target.recommendContainer = null;
    target.recommendTFL = null;
    target.relateKeywordRV = null;

    moreHistoryView.setOnClickListener(null);
    moreHistoryView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
