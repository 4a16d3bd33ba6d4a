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
 * Fills the holder's view fields from the row view. Unbind nulls them so the holder stops
 * referencing the views.
 */
public class MiOutPatientAdapter$MiOutPatientVH_ViewBinding implements Unbinder {
  private MiOutPatientAdapter.MiOutPatientVH target;

  @x0
  public MiOutPatientAdapter$MiOutPatientVH_ViewBinding(MiOutPatientAdapter.MiOutPatientVH target,
      View source) {
    this.target = target;

    // Plain findViewById is used here, so a layout without topLineView leaves this field null
    // instead of failing.
    target.topLineView = source.findViewById(R.id.topLineView);
    target.dateTV = g_2.d(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.chineseMedicineTV = g_2.d(source, R.id.chineseMedicineTV, "field 'chineseMedicineTV'", TextView.class);
    target.westernMedicineTV = g_2.d(source, R.id.westernMedicineTV, "field 'westernMedicineTV'", TextView.class);
    target.nameTV = g_2.d(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.hospitalTV = g_2.d(source, R.id.hospitalTV, "field 'hospitalTV'", TextView.class);
    target.itemOutPatientLL = g_2.d(source, R.id.itemOutPatientLL, "field 'itemOutPatientLL'", LinearLayout.class);
  }

  @Override
  @i_2
  public void unbind() {
    MiOutPatientAdapter.MiOutPatientVH target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLineView = null;
    target.dateTV = null;
    target.chineseMedicineTV = null;
    target.westernMedicineTV = null;
    target.nameTV = null;
    target.hospitalTV = null;
    target.itemOutPatientLL = null;
  }
}
