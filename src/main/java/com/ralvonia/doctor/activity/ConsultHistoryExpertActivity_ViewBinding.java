/*
 * Binds views of a ConsultHistoryExpertActivity to its fields and wires clicks to its methods,
 * then undoes both on unbind. The constructor looks up the title text, next text and next
 * container by id, failing if any is absent or of another type. It attaches debounced listeners
 * that call option() and exit(). The two clicked views are kept here so unbind() can detach their
 * listeners, and unbind() may run only once.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.x5.R;

public class ConsultHistoryExpertActivity_ViewBinding implements Unbinder {
  private ConsultHistoryExpertActivity target;

  private View nextRLView;

  private View backRLView;

  @UiThread
  public ConsultHistoryExpertActivity_ViewBinding(ConsultHistoryExpertActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultHistoryExpertActivity_ViewBinding(final ConsultHistoryExpertActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.nextTV = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.nextTV, "field 'nextTV'",
        TextView.class);
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.nextRL, "field 'nextRL' and method 'option'");
    target.nextRL = Utils.castView(view, com.ralvonia.doctor.R.id.nextRL, "field 'nextRL'", RelativeLayout.class);
    // Kept so unbind() can still remove the listener after the target's field is nulled.
    nextRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.option();
      }
    });
    // Only a click is bound for the back view; the target has no field for it.
    view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'exit'");
    backRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultHistoryExpertActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTV = null;
    target.nextTV = null;
    target.nextRL = null;

    nextRLView.setOnClickListener(null);
    nextRLView = null;
    backRLView.setOnClickListener(null);
    backRLView = null;
  }
}
