/*
 * Connects a JKSupportXjTipDialog to its layout with ButterKnife helpers. The constructor looks up
 * the content text, three button texts and three divider views under a root view, stores them in
 * the dialog's fields, and routes each button's clicks to the matching dialog method. unbind
 * reverses this once, clearing those fields and the listeners. The three view holder fields exist
 * only so unbind can detach the click listeners.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JKSupportXjTipDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private JKSupportXjTipDialog target;

  private View btn1TvView;
  private View btn2TvView;
  private View btnCancelTvView;

  @UiThread
  public JKSupportXjTipDialog_ViewBinding(JKSupportXjTipDialog target) {
    // Uses the dialog window's decor view as the root, so the window must exist and its content
    // must be set before construction, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JKSupportXjTipDialog_ViewBinding(final JKSupportXjTipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn1Tv, "field 'btn1Tv' and method 'onBtn1TvClicked'");
    target.btn1Tv = Utils.castView(view, R.id.btn1Tv, "field 'btn1Tv'", TextView.class);
    btn1TvView = view;
    // Debounced, so taps that come in rapid succession after the first are dropped and a double
    // tap calls onBtn1TvClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtn1TvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2Tv, "field 'btn2Tv' and method 'onBtn2TvClicked'");
    target.btn2Tv = Utils.castView(view, R.id.btn2Tv, "field 'btn2Tv'", TextView.class);
    btn2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtn2TvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelTv, "field 'btnCancelTv' and method 'onBtnCancelTvClicked'");
    target.btnCancelTv = Utils.castView(view, R.id.btnCancelTv, "field 'btnCancelTv'", TextView.class);
    btnCancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelTvClicked();
      }
    });
    // Divider views are bound as plain View, with no cast.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.lineCancel = Utils.findRequiredView(source, R.id.lineCancel, "field 'lineCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JKSupportXjTipDialog target = this.target;
    // A second unbind call lands here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.btn1Tv = null;
    target.btn2Tv = null;
    target.btnCancelTv = null;
    target.line1 = null;
    target.line2 = null;
    target.lineCancel = null;

    // Removing each listener drops the anonymous class that holds the dialog, so the released
    // views no longer reference it.
    btn1TvView.setOnClickListener(null);
    btn1TvView = null;
    btn2TvView.setOnClickListener(null);
    btn2TvView = null;
    btnCancelTvView.setOnClickListener(null);
    btnCancelTvView = null;
  }
}
