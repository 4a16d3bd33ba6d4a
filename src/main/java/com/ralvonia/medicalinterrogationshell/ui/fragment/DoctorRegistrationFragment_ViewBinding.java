/*
 * Connects DoctorRegistrationFragment's annotated view fields and tap handlers to the inflated
 * layout, and later undoes it. The constructor looks up each required view in source and casts it
 * into the fragment's field. For the refresh text and the two count labels, it also installs a
 * listener that calls the matching onClick method. unbind may run only once; it nulls the fragment
 * fields and removes the three listeners.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class DoctorRegistrationFragment_ViewBinding implements Unbinder {
  private DoctorRegistrationFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after it clears
   * the fragment's fields.
   */
  private View viewRegistrationRefreshTV;

  private View viewAmDutyNumTV;

  private View viewPmDutyNumTV;

  @UiThread
  public DoctorRegistrationFragment_ViewBinding(final DoctorRegistrationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.registrationRefreshTV, "field 'registrationRefreshTV' and method 'onClickRegistrationRefresh'");
    target.registrationRefreshTV = Utils.castView(view, R.id.registrationRefreshTV, "field 'registrationRefreshTV'", TextView.class);
    viewRegistrationRefreshTV = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // being handled, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegistrationRefresh();
      }
    });
    target.registrationDutyRV = Utils.findRequiredViewAsType(source, R.id.registrationDutyRV, "field 'registrationDutyRV'", RecyclerView.class);
    target.amDutyFeeTV = Utils.findRequiredViewAsType(source, R.id.amDutyFeeTV, "field 'amDutyFeeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amDutyNumTV, "field 'amDutyNumTV' and method 'onClickAmDutyNumTV'");
    target.amDutyNumTV = Utils.castView(view, R.id.amDutyNumTV, "field 'amDutyNumTV'", TextView.class);
    viewAmDutyNumTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAmDutyNumTV();
      }
    });
    target.pmDutyFeeTV = Utils.findRequiredViewAsType(source, R.id.pmDutyFeeTV, "field 'pmDutyFeeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pmDutyNumTV, "field 'pmDutyNumTV' and method 'onClickPmDutyNumTV'");
    target.pmDutyNumTV = Utils.castView(view, R.id.pmDutyNumTV, "field 'pmDutyNumTV'", TextView.class);
    viewPmDutyNumTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPmDutyNumTV();
      }
    });
    target.registrationErrorTV = Utils.findRequiredViewAsType(source, R.id.registrationErrorTV, "field 'registrationErrorTV'", TextView.class);
    target.registrationTotalDutyLL = Utils.findRequiredViewAsType(source, R.id.registrationTotalDutyLL, "field 'registrationTotalDutyLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorRegistrationFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registrationRefreshTV = null;
    target.registrationDutyRV = null;
    target.amDutyFeeTV = null;
    target.amDutyNumTV = null;
    target.pmDutyFeeTV = null;
    target.pmDutyNumTV = null;
    target.registrationErrorTV = null;
    target.registrationTotalDutyLL = null;

    // Removing the listeners drops their references to the fragment.
    viewRegistrationRefreshTV.setOnClickListener(null);
    viewRegistrationRefreshTV = null;
    viewAmDutyNumTV.setOnClickListener(null);
    viewAmDutyNumTV = null;
    viewPmDutyNumTV.setOnClickListener(null);
    viewPmDutyNumTV = null;
  }
}
