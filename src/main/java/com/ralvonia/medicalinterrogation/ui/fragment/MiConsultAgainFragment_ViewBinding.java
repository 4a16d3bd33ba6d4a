/*
 * Connects the two action views of MiConsultAgainFragment to its handlers through debouncing click
 * listeners, which drop rapid repeat taps. No view fields are injected, so unbind only removes the
 * two listeners and drops the target. Only the two-argument constructor exists, so the caller must
 * pass the fragment's inflated root as source. Both views are required, and a layout missing
 * either one makes the constructor fail.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiConsultAgainFragment_ViewBinding implements Unbinder {
  private MiConsultAgainFragment target;

  private View consultAgainView;

  private View recommendDoctorView;

  @UiThread
  public MiConsultAgainFragment_ViewBinding(final MiConsultAgainFragment target, View source) {
    this.target = target;

    View view;
    // The description string is the text used in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.consultAgainTV, "method 'handlConsultAgain'");
    consultAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handlConsultAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommendDoctorTV, "method 'handleRecommendDoctor'");
    recommendDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleRecommendDoctor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice is treated as an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    consultAgainView.setOnClickListener(null);
    consultAgainView = null;
    recommendDoctorView.setOnClickListener(null);
    recommendDoctorView = null;
  }
}
