/*
 * Extends the parent screen's ButterKnife binding with the three free-question tile views and the
 * two tile click handlers of MedicalInterrogationActivity. The parent constructor binds the
 * inherited views first, and then this class binds its own. unbind() runs in reverse, clearing
 * this level's fields and listeners before calling the parent's unbind().
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.medicalinterrogationshell.R;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MedicalInterrogationActivity_ViewBinding extends DoctorDepartmentSortActivity_ViewBinding {
  /**
   * Null after unbind(), which then throws on a repeated call.
   */
  private MedicalInterrogationActivity target4;

  private View viewExpertsAskContainerRL;

  private View viewFastAskContainerRL;

  @UiThread
  public MedicalInterrogationActivity_ViewBinding(MedicalInterrogationActivity target4) {
    this(target4, target4.getWindow().getDecorView());
  }

  @UiThread
  public MedicalInterrogationActivity_ViewBinding(final MedicalInterrogationActivity target4,
      View source) {
    super(target4, source);

    this.target4 = target4;

    View view;
    target4.fastAskIconIV = Utils.findRequiredViewAsType(source, R.id.fastAskIconIV, "field 'fastAskIconIV'", ImageView.class);
    target4.fastAskTitleTV = Utils.findRequiredViewAsType(source, R.id.fastAskTitleTV, "field 'fastAskTitleTV'", TextView.class);
    target4.fastAskDescTV = Utils.findRequiredViewAsType(source, R.id.fastAskDescTV, "field 'fastAskDescTV'", TextView.class);
    // The container has no activity field, so the reference saved below exists only so unbind()
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.expertsAskContainerRL, "method 'startDoctorListActivity'");
    viewExpertsAskContainerRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target4.startDoctorListActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.fastAskContainerRL, "method 'startFreeAskActivity'");
    viewFastAskContainerRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target4.startFreeAskActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MedicalInterrogationActivity target4 = this.target4;
    // Throws before touching the parent, so a repeated unbind() fails here and never reaches
    // super.unbind().
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.fastAskIconIV = null;
    target4.fastAskTitleTV = null;
    target4.fastAskDescTV = null;

    viewExpertsAskContainerRL.setOnClickListener(null);
    viewExpertsAskContainerRL = null;
    viewFastAskContainerRL.setOnClickListener(null);
    viewFastAskContainerRL = null;

    // Parent cleanup comes last, after this level's views and listeners are released.
    super.unbind();
  }
}
