/*
 * Binds the views of MiPerfectHealthInformationActivity into its public fields and routes taps on
 * headerLL and nextStepTV to selectVisitPerson and nextStep. Every view here is required, so a
 * layout lacking one of these ids fails when binding, and unbind reverses the binding exactly
 * once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MiPerfectHealthInformationActivity_ViewBinding implements Unbinder {
  private MiPerfectHealthInformationActivity target;

  /**
   * Kept only so that unbind can detach the listeners from these views.
   */
  private View nextStepView;

  private View headerLLView;

  @UiThread
  public MiPerfectHealthInformationActivity_ViewBinding(
      MiPerfectHealthInformationActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiPerfectHealthInformationActivity_ViewBinding(
      final MiPerfectHealthInformationActivity target, View source) {
    this.target = target;

    View view;
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.mySelfTV = Utils.findRequiredViewAsType(source, R.id.mySelfTV, "field 'mySelfTV'", TextView.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
    target.conditionDescriptionTV = Utils.findRequiredViewAsType(source, R.id.conditionDescriptionTV, "field 'conditionDescriptionTV'", EditText.class);
    target.contentFL = Utils.findRequiredViewAsType(source, R.id.contentFL, "field 'contentFL'", FrameLayout.class);
    target.addVisitPersonTV = Utils.findRequiredViewAsType(source, R.id.addVisitPersonTV, "field 'addVisitPersonTV'", TextView.class);
    // headerLL serves both as a field and as a click target, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.headerLL, "field 'headerLL' and method 'selectVisitPerson'");
    target.headerLL = Utils.castView(view, R.id.headerLL, "field 'headerLL'", LinearLayout.class);
    headerLLView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // fast double tap opens the editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectVisitPerson();
      }
    });
    // nextStepTV has no field in the activity; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.nextStepTV, "method 'nextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiPerfectHealthInformationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.mySelfTV = null;
    target.sexTV = null;
    target.ageTV = null;
    target.conditionDescriptionTV = null;
    target.contentFL = null;
    target.addVisitPersonTV = null;
    target.headerLL = null;

    // Removing the listeners drops the views' references to the activity held by the listener
    // closures.
    headerLLView.setOnClickListener(null);
    headerLLView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
