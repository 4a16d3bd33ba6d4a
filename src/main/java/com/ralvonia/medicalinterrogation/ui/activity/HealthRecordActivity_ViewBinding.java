/*
 * Connects the activity's annotated view fields and its click handler to views in a layout tree,
 * and later releases them. The constructor finds each id as a required view and stores it on the
 * target. For the five clickable ids it also attaches a debouncing listener that forwards to
 * target.onClick. unbind nulls those fields and detaches the listeners. Binding must run after the
 * layout exists, and each binding can be unbound only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class HealthRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; set to null afterwards to mark the binding as cleared.
   */
  private HealthRecordActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners. healthEditIV has no field on the
   * activity, so this is the only reference to it.
   */
  private View healthMeasureLLView;
  private View healthInfoTVView;
  private View electronicMedicalRecordTVView;
  private View reportTVView;
  private View healthEditIVView;

  @UiThread
  public HealthRecordActivity_ViewBinding(HealthRecordActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRecordActivity_ViewBinding(final HealthRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text argument names the
    // field in that error.
    target.patientInfoContainer = Utils.findRequiredView(source, R.id.patientInfoContainer, "field 'patientInfoContainer'");
    target.switchContainer = Utils.findRequiredView(source, R.id.switchContainer, "field 'switchContainer'");
    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.patientNameTV = Utils.findRequiredViewAsType(source, R.id.patientNameTV, "field 'patientNameTV'", TextView.class);
    target.patientAgeTV = Utils.findRequiredViewAsType(source, R.id.patientAgeTV, "field 'patientAgeTV'", TextView.class);
    target.patientSexTV = Utils.findRequiredViewAsType(source, R.id.patientSexTV, "field 'patientSexTV'", TextView.class);
    target.patientCityTV = Utils.findRequiredViewAsType(source, R.id.patientCityTV, "field 'patientCityTV'", TextView.class);
    target.ifGuardianTV = Utils.findRequiredViewAsType(source, R.id.ifGuardianTV, "field 'ifGuardianTV'", TextView.class);
    target.checkTimeTV = Utils.findRequiredViewAsType(source, R.id.checkTimeTV, "field 'checkTimeTV'", TextView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.healthMeasureLL, "field 'healthMeasureLL' and method 'onClick'");
    target.healthMeasureLL = view;
    healthMeasureLLView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick, which
    // forwards the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.healthMeasureTV = Utils.findRequiredViewAsType(source, R.id.healthMeasureTV, "field 'healthMeasureTV'", TextView.class);
    target.healthInfoRL = Utils.findRequiredView(source, R.id.healthInfoRL, "field 'healthInfoRL'");
    view = Utils.findRequiredView(source, R.id.healthInfoTV, "field 'healthInfoTV' and method 'onClick'");
    // castView checks the view already found against TextView and names the field in the error if
    // the type does not match.
    target.healthInfoTV = Utils.castView(view, R.id.healthInfoTV, "field 'healthInfoTV'", TextView.class);
    healthInfoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.healthInfoView = Utils.findRequiredView(source, R.id.healthInfoView, "field 'healthInfoView'");
    target.electronicMedicalRecordRL = Utils.findRequiredView(source, R.id.electronicMedicalRecordRL, "field 'electronicMedicalRecordRL'");
    view = Utils.findRequiredView(source, R.id.electronicMedicalRecordTV, "field 'electronicMedicalRecordTV' and method 'onClick'");
    target.electronicMedicalRecordTV = Utils.castView(view, R.id.electronicMedicalRecordTV, "field 'electronicMedicalRecordTV'", TextView.class);
    electronicMedicalRecordTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.electronicMedicalRecordView = Utils.findRequiredView(source, R.id.electronicMedicalRecordView, "field 'electronicMedicalRecordView'");
    target.reportRL = Utils.findRequiredView(source, R.id.reportRL, "field 'reportRL'");
    view = Utils.findRequiredView(source, R.id.reportTV, "field 'reportTV' and method 'onClick'");
    target.reportTV = Utils.castView(view, R.id.reportTV, "field 'reportTV'", TextView.class);
    reportTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reportView = Utils.findRequiredView(source, R.id.reportView, "field 'reportView'");
    target.emptyLL = Utils.findRequiredView(source, R.id.emptyLL, "field 'emptyLL'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.healthTipTV = Utils.findRequiredView(source, R.id.healthTipTV, "field 'healthTipTV'");
    target.emptyIV = Utils.findRequiredViewAsType(source, R.id.emptyIV, "field 'emptyIV'", ImageView.class);
    target.emptyTV = Utils.findRequiredViewAsType(source, R.id.emptyTV, "field 'emptyTV'", TextView.class);
    // This id only carries a click handler, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.healthEditIV, "method 'onClick'");
    healthEditIVView = view;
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
    HealthRecordActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity stops holding these views after unbinding.
    target.patientInfoContainer = null;
    target.switchContainer = null;
    target.fragmentContainer = null;
    target.patientNameTV = null;
    target.patientAgeTV = null;
    target.patientSexTV = null;
    target.patientCityTV = null;
    target.ifGuardianTV = null;
    target.checkTimeTV = null;
    target.healthMeasureLL = null;
    target.healthMeasureTV = null;
    target.healthInfoRL = null;
    target.healthInfoTV = null;
    target.healthInfoView = null;
    target.electronicMedicalRecordRL = null;
    target.electronicMedicalRecordTV = null;
    target.electronicMedicalRecordView = null;
    target.reportRL = null;
    target.reportTV = null;
    target.reportView = null;
    target.emptyLL = null;
    target.emptyView = null;
    target.healthTipTV = null;
    target.emptyIV = null;
    target.emptyTV = null;

    // Removing the listeners keeps the views from holding the anonymous classes, which refer to
    // the activity.
    healthMeasureLLView.setOnClickListener(null);
    healthMeasureLLView = null;
    healthInfoTVView.setOnClickListener(null);
    healthInfoTVView = null;
    electronicMedicalRecordTVView.setOnClickListener(null);
    electronicMedicalRecordTVView = null;
    reportTVView.setOnClickListener(null);
    reportTVView = null;
    healthEditIVView.setOnClickListener(null);
    healthEditIVView = null;
  }
}
