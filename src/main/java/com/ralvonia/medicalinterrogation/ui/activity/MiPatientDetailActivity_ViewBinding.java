/*
 * Fills each of MiPatientDetailActivity's nineteen view fields from its layout and clears them
 * again. The constructor finds every id under the source view and fails at once if one is missing
 * or its type differs from the field's, so the layout and the fields must stay in step. No
 * listeners are set, so unbind only sets the fields to null, and it refuses to run a second time.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.UserInfoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class MiPatientDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private MiPatientDetailActivity target;

  @UiThread
  public MiPatientDetailActivity_ViewBinding(MiPatientDetailActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiPatientDetailActivity_ViewBinding(MiPatientDetailActivity target, View source) {
    this.target = target;

    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataTV, "field 'noDataView'", TextView.class);
    // Bound as a plain View with no type check, because the activity only changes its visibility.
    target.miPatientDetailSV = Utils.findRequiredView(source, R.id.miPatientDetailSV, "field 'miPatientDetailSV'");
    target.imaIv = Utils.findRequiredViewAsType(source, R.id.imaIv, "field 'imaIv'", ImageView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
    target.cityTV = Utils.findRequiredViewAsType(source, R.id.cityTV, "field 'cityTV'", TextView.class);
    target.identityTV = Utils.findRequiredViewAsType(source, R.id.identityTV, "field 'identityTV'", TextView.class);
    // Height through smoking history must be UserInfoView in the layout; a view of another type
    // with these ids fails the type check.
    target.heightTV = Utils.findRequiredViewAsType(source, R.id.heightTV, "field 'heightTV'", UserInfoView.class);
    target.weightTV = Utils.findRequiredViewAsType(source, R.id.weightTV, "field 'weightTV'", UserInfoView.class);
    target.livingHabitsTV = Utils.findRequiredViewAsType(source, R.id.livingHabitsTV, "field 'livingHabitsTV'", UserInfoView.class);
    target.marriageStatusTV = Utils.findRequiredViewAsType(source, R.id.marriageStatusTV, "field 'marriageStatusTV'", UserInfoView.class);
    target.injuryTV = Utils.findRequiredViewAsType(source, R.id.injuryTV, "field 'injuryTV'", UserInfoView.class);
    target.historyTV = Utils.findRequiredViewAsType(source, R.id.historyTV, "field 'historyTV'", UserInfoView.class);
    target.medicineAllergyTV = Utils.findRequiredViewAsType(source, R.id.medicineAllergyTV, "field 'medicineAllergyTV'", UserInfoView.class);
    target.footAllergyTV = Utils.findRequiredViewAsType(source, R.id.footAllergyTV, "field 'footAllergyTV'", UserInfoView.class);
    target.previousHisTV = Utils.findRequiredViewAsType(source, R.id.previousHisTV, "field 'previousHisTV'", UserInfoView.class);
    target.drinkingHistoryTV = Utils.findRequiredViewAsType(source, R.id.drinkingHistoryTV, "field 'drinkingHistoryTV'", UserInfoView.class);
    target.smokingHistoryTV = Utils.findRequiredViewAsType(source, R.id.smokingHistoryTV, "field 'smokingHistoryTV'", UserInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiPatientDetailActivity target = this.target;
    // unbind is allowed only once per binding; a repeat call throws here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code that touches them later
    // fails with a NullPointerException.
    target.noDataView = null;
    target.miPatientDetailSV = null;
    target.imaIv = null;
    target.userNameTV = null;
    target.sexTV = null;
    target.ageTV = null;
    target.cityTV = null;
    target.identityTV = null;
    target.heightTV = null;
    target.weightTV = null;
    target.livingHabitsTV = null;
    target.marriageStatusTV = null;
    target.injuryTV = null;
    target.historyTV = null;
    target.medicineAllergyTV = null;
    target.footAllergyTV = null;
    target.previousHisTV = null;
    target.drinkingHistoryTV = null;
    target.smokingHistoryTV = null;
  }
}
