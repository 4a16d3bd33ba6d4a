/*
 * Binds a SplashSecretDialog to its layout. seeDetailTV and okBT are looked up and stored in the
 * dialog, and clicks on okBT and on the cancel text are forwarded to the dialog's onClick through
 * debounced listeners. The ids come from two resource classes, the imported one and
 * com.ralvonia.x5.R, and each id must exist in the inflated layout. unbind undoes all of this,
 * once.
 */
package com.ralvonia.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashSecretDialog_ViewBinding implements Unbinder {
  private SplashSecretDialog target;

  private View okButtonView;
  private View cancelButtonView;

  @UiThread
  public SplashSecretDialog_ViewBinding(SplashSecretDialog target) {
    // The dialog window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashSecretDialog_ViewBinding(final SplashSecretDialog target, View source) {
    this.target = target;

    target.seeDetailTV = Utils.findRequiredViewAsType(source, R.id.seeDetailTV, "field 'seeDetailTV'", TextView.class);
    View view;
    // castView fails with a message naming okBT if the view found is not a Button.
    view = Utils.findRequiredView(source, com.ralvonia.x5.R.id.okBT, "field 'okBT' and method 'onClick'");
    target.okBT = Utils.castView(view, com.ralvonia.x5.R.id.okBT, "field 'okBT'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the view is kept for the cancel text, so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.cancelTV, "method 'onClick'");
    cancelButtonView = view;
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
    SplashSecretDialog target = this.target;
    // Throws on a second unbind, which SplashSecretDialog.dismiss avoids by nulling its unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeDetailTV = null;
    target.okBT = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
