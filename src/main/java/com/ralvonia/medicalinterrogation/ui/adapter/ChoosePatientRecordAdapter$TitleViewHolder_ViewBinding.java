/*
 * Fills the single text field of a title row holder from its item view and clears it again in
 * unbind, which throws if it is called twice.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class ChoosePatientRecordAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private ChoosePatientRecordAdapter.TitleViewHolder target;

    @UiThread
    public ChoosePatientRecordAdapter$TitleViewHolder_ViewBinding(
            ChoosePatientRecordAdapter.TitleViewHolder target, View source) {
        this.target = target;

        // Throws during construction if patientTitleTv is missing from source or is not a
        // TextView.
        target.patientTitleTv = Utils.findRequiredViewAsType(source, R.id.patientTitleTv, "field 'patientTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePatientRecordAdapter.TitleViewHolder target = this.target;
        // The null target left by an earlier unbind marks the bindings as already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patientTitleTv = null;
    }
}
