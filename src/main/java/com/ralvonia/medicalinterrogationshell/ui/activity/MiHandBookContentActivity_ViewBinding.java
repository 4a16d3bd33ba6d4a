/*
 * Binds MiHandBookContentActivity's title, WebView and left icon by id under a root view, the
 * window decor view by default. Clicks on the icon go through a debouncing listener to onClick.
 * unbind clears those fields and the listener, and it can succeed only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;

public class MiHandBookContentActivity_ViewBinding implements Unbinder {
  private MiHandBookContentActivity target;

  private View closeView;

  @UiThread
  public MiHandBookContentActivity_ViewBinding(MiHandBookContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiHandBookContentActivity_ViewBinding(final MiHandBookContentActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mIcLeft field and the click handler; castView then throws if the
    // view is not an IconTextView.
    view = Utils.findRequiredView(source, R.id.ic_left, "field 'mIcLeft' and method 'onClick'");
    target.mIcLeft = Utils.castView(view, R.id.ic_left, "field 'mIcLeft'", IconTextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, although onClick does not use it.
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiHandBookContentActivity target = this.target;
    // A repeated unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcLeft = null;
    target.mTvTitle = null;
    target.mWebView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
