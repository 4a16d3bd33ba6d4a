/*
 * Connects a SecretDialog to its layout. The constructor looks up the text views and buttons under
 * the given root, stores them in the dialog's public fields and routes clicks on both buttons to
 * the dialog's onClick. unbind reverses this by nulling the fields and removing the click
 * listeners, and it may be called only once.
 */
package com.ralvonia.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.x5.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecretDialog_ViewBinding implements Unbinder {
  private SecretDialog target;

  private View cancelButtonView;
  private View okButtonView;

  @UiThread
  public SecretDialog_ViewBinding(SecretDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretDialog_ViewBinding(final SecretDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
    target.remarkTV = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.remarkTV, "field 'remarkTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancelBT, "field 'cancelBT' and method 'onClick'");
    target.cancelBT = Utils.castView(view, R.id.cancelBT, "field 'cancelBT'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'onClick'");
    target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTV = null;
    target.remarkTV = null;
    target.cancelBT = null;
    target.okBT = null;

    // The button views are kept in their own fields so that their listeners can still be removed
    // here after the dialog's fields are cleared.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
