/*
 * Fills the outpatient-list holder's date, diagnosis, doctor, hospital and row-container fields
 * from a row view, and nulls them all on unbind. Every lookup is optional, so the shared footer
 * layout, which lacks these ids, yields null fields rather than an error.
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

public class MiOutPatientAdapter$MiOutPatientVH_ViewBinding implements Unbinder {
  private MiOutPatientAdapter.MiOutPatientVH target;

  @UiThread
  public MiOutPatientAdapter$MiOutPatientVH_ViewBinding(MiOutPatientAdapter.MiOutPatientVH target,
      View source) {
    this.target = target;

    // A direct lookup suffices because the field is a plain View and needs no type check.
    target.topLineView = source.findViewById(R.id.topLineView);
    target.dateTV = Utils.findOptionalViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.chineseMedicineTV = Utils.findOptionalViewAsType(source, R.id.chineseMedicineTV, "field 'chineseMedicineTV'", TextView.class);
    target.westernMedicineTV = Utils.findOptionalViewAsType(source, R.id.westernMedicineTV, "field 'westernMedicineTV'", TextView.class);
    target.nameTV = Utils.findOptionalViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.hospitalTV = Utils.findOptionalViewAsType(source, R.id.hospitalTV, "field 'hospitalTV'", TextView.class);
    target.itemOutPatientLL = Utils.findOptionalViewAsType(source, R.id.itemOutPatientLL, "field 'itemOutPatientLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiOutPatientAdapter.MiOutPatientVH target = this.target;
    // Target is cleared before its fields, so calling unbind twice throws here rather than
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLineView = null;
    target.dateTV = null;
    target.chineseMedicineTV = null;
    target.westernMedicineTV = null;
    target.nameTV = null;
    target.hospitalTV = null;
    // Only the fields are released here; the holder object itself stays with the list.
    target.itemOutPatientLL = null;
  }
}
