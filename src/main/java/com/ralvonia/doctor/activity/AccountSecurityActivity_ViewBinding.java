/*
 * Binds AccountSecurityActivity's title and phone text views. It gives each of the five clickable
 * rows its own debouncing listener, and every listener forwards the clicked view to onClick, where
 * the switch on the view id picks the action. Each row is kept in its own field so that unbind can
 * detach its listener and drop the reference. The one-argument constructor uses the window's decor
 * view as the search root.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.x5.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View backView;

  private View changePhoneView;

  private View modifyPwdView;

  private View relationAccountView;

  private View cancellationView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    // The ids come from two R classes, and each lookup fails when its view is absent from the
    // layout.
    target.userPhoneTV = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.userPhoneTV, "field 'userPhoneTV'", TextView.class);
    view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.changePhoneRL, "method 'onClick'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.modifyPwdTV, "method 'onClick'");
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.relationAccoutTV, "method 'onClick'");
    relationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.cancellationLL, "method 'onClick'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.userPhoneTV = null;

    // Listeners are removed before the references are dropped, so a row clicked later no longer
    // calls into the finished activity.
    backView.setOnClickListener(null);
    backView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    relationAccountView.setOnClickListener(null);
    relationAccountView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
  }
}
