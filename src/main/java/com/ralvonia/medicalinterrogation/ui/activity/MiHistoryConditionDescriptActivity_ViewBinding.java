/*
 * Connects MiHistoryConditionDescriptActivity to its layout. The constructor looks up four
 * required views, stores them in the activity's fields, and attaches debounced click listeners
 * that call handleBack and handleAskQuestion. The clickable views are kept here so that unbind can
 * detach their listeners before it nulls the activity's fields and its own target.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiHistoryConditionDescriptActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding was already cleared.
   */
  private MiHistoryConditionDescriptActivity target;

  private View backView;

  private View askQuestionView;

  @UiThread
  public MiHistoryConditionDescriptActivity_ViewBinding(
      MiHistoryConditionDescriptActivity target) {
    // Looks views up in the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiHistoryConditionDescriptActivity_ViewBinding(final MiHistoryConditionDescriptActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.historyConditionRV = Utils.findRequiredViewAsType(source, R.id.historyConditionRV, "field 'historyConditionRV'", RecyclerView.class);
    target.noDataLL = Utils.findRequiredViewAsType(source, R.id.noDataLL, "field 'noDataLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'handleBack'");
    backView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls handleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.askQuestionTV, "method 'handleAskQuestion'");
    askQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleAskQuestion(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiHistoryConditionDescriptActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.smartRefreshLayout = null;
    target.historyConditionRV = null;
    target.noDataLL = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    askQuestionView.setOnClickListener(null);
    askQuestionView = null;
  }
}
