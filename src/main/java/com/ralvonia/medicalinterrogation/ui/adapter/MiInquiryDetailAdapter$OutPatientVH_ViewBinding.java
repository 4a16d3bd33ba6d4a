/*
 * Copies the row views of an outpatient-detail holder into its public fields and clears them again
 * on unbind. Each lookup is optional, so a layout without an id, such as the footer, leaves that
 * field null instead of failing.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class MiInquiryDetailAdapter$OutPatientVH_ViewBinding implements Unbinder {
  private MiInquiryDetailAdapter.OutPatientVH target;

  @UiThread
  public MiInquiryDetailAdapter$OutPatientVH_ViewBinding(MiInquiryDetailAdapter.OutPatientVH target,
      View source) {
    this.target = target;

    // A plain lookup is enough here because the field's type is View, so no type check or cast is
    // needed.
    target.topLineView = source.findViewById(R.id.topLineView);
    target.dateTV = Utils.findOptionalViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.diagnosisTV = Utils.findOptionalViewAsType(source, R.id.diagnosisTV, "field 'diagnosisTV'", TextView.class);
    target.itemOutPatientLL = Utils.findOptionalViewAsType(source, R.id.itemOutPatientLL, "field 'itemOutPatientLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiInquiryDetailAdapter.OutPatientVH target = this.target;
    // Target is cleared before the fields, so a second unbind call throws here instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLineView = null;
    target.dateTV = null;
    target.diagnosisTV = null;
    target.itemOutPatientLL = null;
  }
}
