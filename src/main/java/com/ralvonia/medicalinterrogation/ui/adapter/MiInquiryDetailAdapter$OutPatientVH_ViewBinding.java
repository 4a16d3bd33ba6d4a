package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

/**
 * Assigns the holder's view fields from the row view and clears them again on unbind.
 */
public class MiInquiryDetailAdapter$OutPatientVH_ViewBinding implements Unbinder {
  private MiInquiryDetailAdapter.OutPatientVH target;

  @x0
  public MiInquiryDetailAdapter$OutPatientVH_ViewBinding(MiInquiryDetailAdapter.OutPatientVH target,
      View source) {
    this.target = target;

    // Looked up with plain findViewById, so a layout without this id leaves the field null.
    target.topLineView = source.findViewById(R.id.topLineView);
    target.dateTV = g_2.d(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.diagnosisTV = g_2.d(source, R.id.diagnosisTV, "field 'diagnosisTV'", TextView.class);
    target.itemOutPatientLL = g_2.d(source, R.id.itemOutPatientLL, "field 'itemOutPatientLL'", LinearLayout.class);
  }

  @Override
  @i_2
  public void unbind() {
    MiInquiryDetailAdapter.OutPatientVH target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLineView = null;
    target.dateTV = null;
    target.diagnosisTV = null;
    target.itemOutPatientLL = null;
  }
}
