package com.ralvonia.search.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvonia.search.R;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * The click views are kept in their own fields so unbind can detach their listeners after the
 * target fields are nulled.
 */
public class AbstractSearchEntryFragment_ViewBinding implements Unbinder {
  private AbstractSearchEntryFragment target;

  private View moreHistoryView;

  private View clearHistoryView;

  @x0
  public AbstractSearchEntryFragment_ViewBinding(final AbstractSearchEntryFragment target,
      View source) {
    this.target = target;

    View view;
    target.historyAndRecommendContainer = g_2.e(source, R.id.historyAndRecommendContainer, "field 'historyAndRecommendContainer'");
    target.searchHistoryContainer = g_2.e(source, R.id.searchHistoryContainer, "field 'searchHistoryContainer'");
    target.historyTFL = g_2.f(source, R.id.historyTFL, "field 'historyTFL'", TagFlowLayout.class);
    // moreHistoryTV is both a field and a click target, so the same view is stored as the field
    // and as moreHistoryView.
    view = g_2.e(source, R.id.moreHistoryTV, "field 'moreHistoryTV' and method 'onMoreHistoryTVClicked'");
    target.moreHistoryTV = g_2.c(view, R.id.moreHistoryTV, "field 'moreHistoryTV'", TextView.class);
    moreHistoryView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, so a
    // double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreHistoryTVClicked();
      }
    });
    target.recommendContainer = g_2.e(source, R.id.recommendContainer, "field 'recommendContainer'");
    target.recommendTFL = g_2.f(source, R.id.recommendTFL, "field 'recommendTFL'", TagFlowLayout.class);
    target.relateKeywordRV = g_2.f(source, R.id.relateKeywordRV, "field 'relateKeywordRV'", RecyclerView.class);
    // clearHistoryIV has no field and is bound only for its click.
    view = g_2.e(source, R.id.clearHistoryIV, "method 'clearHistory'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    AbstractSearchEntryFragment target = this.target;
    // A second unbind throws. The target is cleared first so that this check catches a repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
