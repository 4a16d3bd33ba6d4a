/*
 * Binds this screen's extra views on top of the base question-screen bindings. The constructor
 * lets the parent bind its fields first, then looks up detailTV, riskTV and chooseRecordV. It
 * attaches click handlers for the record chooser and the two dialog buttons, each a
 * DebouncingOnClickListener that ignores rapid repeat taps. unbind() clears these fields and
 * listeners before delegating to the parent.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiMedicalInsuranceAskSubmitQuestionActivity_ViewBinding extends AskSubmitQuestionActivity_ViewBinding {
  private MiMedicalInsuranceAskSubmitQuestionActivity target;

  private View chooseRecordView;

  private View noInsuranceView;

  private View noConfirmView;

  @UiThread
  public MiMedicalInsuranceAskSubmitQuestionActivity_ViewBinding(
      MiMedicalInsuranceAskSubmitQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiMedicalInsuranceAskSubmitQuestionActivity_ViewBinding(
      final MiMedicalInsuranceAskSubmitQuestionActivity target, View source) {
    // Parent bindings come first so that inherited fields exist before this subclass adds its own.
    super(target, source);

    this.target = target;

    target.detailTV = Utils.findRequiredViewAsType(source, R.id.detailTV, "field 'detailTV'", TextView.class);
    target.riskTV = Utils.findRequiredViewAsType(source, R.id.riskTV, "field 'riskTV'", TextView.class);
    View view;
    // chooseRecordV is both stored on the activity and given a handler, so if the view is missing
    // the error names the field and createPatient.
    view = Utils.findRequiredView(source, R.id.chooseRecordV, "field 'chooseRecordV' and method 'createPatient'");
    target.chooseRecordV = view;
    // Views with listeners are kept in this binding so unbind() can detach them. noInsuranceTV and
    // noConfirmTV are never stored on the activity.
    chooseRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPatient();
      }
    });
    view = Utils.findRequiredView(source, R.id.noInsuranceTV, "method 'showMedicalInsuranceDialog'");
    noInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMedicalInsuranceDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.noConfirmTV, "method 'showConfirmDialog'");
    noConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConfirmDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MiMedicalInsuranceAskSubmitQuestionActivity target = this.target;
    // A repeated unbind throws here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTV = null;
    target.riskTV = null;
    target.chooseRecordV = null;

    // Removing the listeners drops the anonymous handlers that hold a reference to target.
    chooseRecordView.setOnClickListener(null);
    chooseRecordView = null;
    noInsuranceView.setOnClickListener(null);
    noInsuranceView = null;
    noConfirmView.setOnClickListener(null);
    noConfirmView = null;

    // The parent's unbind runs last and clears the base fields.
    super.unbind();
  }
}
