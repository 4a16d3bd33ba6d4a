/*
 * Fills and clears the four view fields of a MutUseMedicinalAdapter.MyPatientVH from one row view.
 * The lookups are optional because the holder is used with two row layouts, each holding only some
 * of these ids, and a missing id leaves its field null. unbind nulls every field and throws if
 * called twice.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class MutUseMedicinalAdapter$MyPatientVH_ViewBinding implements Unbinder {
  private MutUseMedicinalAdapter.MyPatientVH target;

  @UiThread
  public MutUseMedicinalAdapter$MyPatientVH_ViewBinding(MutUseMedicinalAdapter.MyPatientVH target,
      View source) {
    this.target = target;

    target.mutPackNameTV = Utils.findOptionalViewAsType(source, R.id.mutPackNameTV, "field 'mutPackNameTV'", TextView.class);
    target.seeDetailBT = Utils.findOptionalViewAsType(source, R.id.seeDetailBT, "field 'seeDetailBT'", Button.class);
    // This is the nested list that single-type rows use. It stays null in any row whose layout
    // lacks the subRV id.
    target.subRV = Utils.findOptionalViewAsType(source, R.id.subRV, "field 'subRV'", RecyclerView.class);
    target.singlePackNameTV = Utils.findOptionalViewAsType(source, R.id.singlePackNameTV, "field 'singlePackNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MutUseMedicinalAdapter.MyPatientVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mutPackNameTV = null;
    target.seeDetailBT = null;
    target.subRV = null;
    target.singlePackNameTV = null;
  }
}
