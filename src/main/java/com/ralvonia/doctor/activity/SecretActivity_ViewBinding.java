/*
 * Finds both rows of the privacy screen and gives each a debouncing click listener that forwards
 * to the activity's onViewClick. It keeps the row views so unbind can detach those listeners and
 * release the activity.
 */
package com.ralvonia.doctor.activity;

import android.view.View;

import butterknife.Unbinder;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecretActivity_ViewBinding implements Unbinder {
  private SecretActivity activity;

  /**
   * Kept only so unbind can remove this row's listener.
   */
  private View privacyPolicyView;

  private View systemAuthorityView;

  @UiThread
  public SecretActivity_ViewBinding(SecretActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SecretActivity_ViewBinding(SecretActivity activity, View source) {
    this.activity = activity;
    View view;
    view = Utils.findRequiredView(source, R.id.systemAuthorityLL, "method 'onViewClick'");
    systemAuthorityView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not start
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyLL, "method 'onViewClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the first call set the stored activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;
    // Each listener refers to the activity, so clearing it lets the activity be released.
    systemAuthorityView.setOnClickListener(null);
    systemAuthorityView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
