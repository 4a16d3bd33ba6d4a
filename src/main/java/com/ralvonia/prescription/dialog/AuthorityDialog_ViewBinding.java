/*
 * Fills the AuthorityDialog view fields and routes clicks on both buttons to its onClick, and
 * unbind undoes all of it. The one-argument constructor searches the dialog's window decor view,
 * so the dialog's content must already be set when binding happens. Each required lookup throws an
 * exception naming the field if the id is missing from the layout.
 */
package com.ralvonia.prescription.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.x5.R;

public class AuthorityDialog_ViewBinding implements Unbinder {
  private AuthorityDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public AuthorityDialog_ViewBinding(AuthorityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityDialog_ViewBinding(final AuthorityDialog target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancelBT, "field 'cancelBT' and method 'onClick'");
    target.cancelBT = Utils.castView(view, R.id.cancelBT, "field 'cancelBT'", Button.class);
    cancelView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap does not run the dialog's action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'onClick'");
    target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.contentTV = null;
    target.cancelBT = null;
    target.okBT = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
