/*
 * Binds the find-drug-need activity's views by id into its fields, and routes taps on four of them
 * to the activity's single onViewClicked handler. The constructor looks up each view under the
 * given root, assigns it to the activity, and keeps a reference to each clickable view in this
 * object. unbind reverses that work: it nulls the activity's fields and removes the click
 * listeners it installed. unbind may be called once only.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.GridViewInScrollView;
import com.ralvonia.ui.widget.IconTextView;

public class FindDrugNeedActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings have already
   * been released.
   */
  private FindDrugNeedActivity target;

  /**
   * This and the other view fields hold the clickable views so unbind can still remove their
   * listeners after the activity's own fields are nulled.
   */
  private View viewPersonalFilesInfoLL;

  private View viewAddPatientTV;

  private View viewDefaultPicsIV;

  private View viewCommitBT;

  @UiThread
  public FindDrugNeedActivity_ViewBinding(FindDrugNeedActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDrugNeedActivity_ViewBinding(final FindDrugNeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // type. The quoted text only names the field in that error message.
    target.patientInfoTitleInfo = Utils.findRequiredViewAsType(source, R.id.patientInfoTitleInfo, "field 'patientInfoTitleInfo'", TextView.class);
    target.choosePatientNameTV = Utils.findRequiredViewAsType(source, R.id.choosePatientNameTV, "field 'choosePatientNameTV'", TextView.class);
    target.choosePatientSexAgeTV = Utils.findRequiredViewAsType(source, R.id.choosePatientSexAgeTV, "field 'choosePatientSexAgeTV'", TextView.class);
    // Lookup and cast are separate steps because the raw view is also needed below to attach the
    // listener and to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.personalFilesInfoLL, "field 'personalFilesInfoLL' and method 'onViewClicked'");
    target.personalFilesInfoLL = Utils.castView(view, R.id.personalFilesInfoLL, "field 'personalFilesInfoLL'", LinearLayout.class);
    viewPersonalFilesInfoLL = view;
    // The debouncing listener lets a fast double tap produce only one call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so onViewClicked can tell by its id which of the four views
        // was hit.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addPatientTV, "field 'addPatientTV' and method 'onViewClicked'");
    target.addPatientTV = Utils.castView(view, R.id.addPatientTV, "field 'addPatientTV'", TextView.class);
    viewAddPatientTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.enterIV = Utils.findRequiredViewAsType(source, R.id.enterIV, "field 'enterIV'", IconTextView.class);
    target.patientRL = Utils.findRequiredViewAsType(source, R.id.patientRL, "field 'patientRL'", RelativeLayout.class);
    target.phoneTitleTV = Utils.findRequiredViewAsType(source, R.id.phoneTitleTV, "field 'phoneTitleTV'", TextView.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.phoneET, "field 'phoneET'", EditText.class);
    target.drugNameTitleTV = Utils.findRequiredViewAsType(source, R.id.drugNameTitleTV, "field 'drugNameTitleTV'", TextView.class);
    target.drugNameET = Utils.findRequiredViewAsType(source, R.id.drugNameET, "field 'drugNameET'", EditText.class);
    target.factoryNameTitleTV = Utils.findRequiredViewAsType(source, R.id.factoryNameTitleTV, "field 'factoryNameTitleTV'", TextView.class);
    target.factoryNameET = Utils.findRequiredViewAsType(source, R.id.factoryNameET, "field 'factoryNameET'", EditText.class);
    target.drugSizeTitleTV = Utils.findRequiredViewAsType(source, R.id.drugSizeTitleTV, "field 'drugSizeTitleTV'", TextView.class);
    target.drugSizeET = Utils.findRequiredViewAsType(source, R.id.drugSizeET, "field 'drugSizeET'", EditText.class);
    target.drugAmountTitleTV = Utils.findRequiredViewAsType(source, R.id.drugAmountTitleTV, "field 'drugAmountTitleTV'", TextView.class);
    target.drugAmountET = Utils.findRequiredViewAsType(source, R.id.drugAmountET, "field 'drugAmountET'", EditText.class);
    target.contentET = Utils.findRequiredViewAsType(source, R.id.contentET, "field 'contentET'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.defaultPicsIV, "field 'defaultPicsIV' and method 'onViewClicked'");
    target.defaultPicsIV = Utils.castView(view, R.id.defaultPicsIV, "field 'defaultPicsIV'", ImageView.class);
    viewDefaultPicsIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageItemsGV = Utils.findRequiredViewAsType(source, R.id.imageItemsGV, "field 'imageItemsGV'", GridViewInScrollView.class);
    target.defaultPicsLL = Utils.findRequiredViewAsType(source, R.id.defaultPicsLL, "field 'defaultPicsLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.commitBT, "field 'commitBT' and method 'onViewClicked'");
    target.commitBT = Utils.castView(view, R.id.commitBT, "field 'commitBT'", Button.class);
    viewCommitBT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDrugNeedActivity target = this.target;
    // A second unbind fails fast here. The target is cleared before the fields, so later calls see
    // null even if the code below throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientInfoTitleInfo = null;
    target.choosePatientNameTV = null;
    target.choosePatientSexAgeTV = null;
    target.personalFilesInfoLL = null;
    target.addPatientTV = null;
    target.enterIV = null;
    target.patientRL = null;
    target.phoneTitleTV = null;
    target.phoneET = null;
    target.drugNameTitleTV = null;
    target.drugNameET = null;
    target.factoryNameTitleTV = null;
    target.factoryNameET = null;
    target.drugSizeTitleTV = null;
    target.drugSizeET = null;
    target.drugAmountTitleTV = null;
    target.drugAmountET = null;
    target.contentET = null;
    target.defaultPicsIV = null;
    target.imageItemsGV = null;
    target.defaultPicsLL = null;
    target.commitBT = null;

    // Each anonymous listener captures the activity, so detaching the listeners stops these views
    // from keeping the activity reachable.
    viewPersonalFilesInfoLL.setOnClickListener(null);
    viewPersonalFilesInfoLL = null;
    viewAddPatientTV.setOnClickListener(null);
    viewAddPatientTV = null;
    viewDefaultPicsIV.setOnClickListener(null);
    viewDefaultPicsIV = null;
    viewCommitBT.setOnClickListener(null);
    viewCommitBT = null;
  }
}
