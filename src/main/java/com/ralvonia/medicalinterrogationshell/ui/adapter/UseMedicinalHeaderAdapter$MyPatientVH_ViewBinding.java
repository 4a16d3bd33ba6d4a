/*
 * Looks up the four views of UseMedicinalHeaderAdapter.MyPatientVH in a row and stores them;
 * unbind clears them again. Every lookup is optional, so a field stays null when the inflated
 * layout lacks that id. This lets one holder class serve both the header layout and the normal row
 * layout.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogationshell.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class UseMedicinalHeaderAdapter$MyPatientVH_ViewBinding implements Unbinder {
    private UseMedicinalHeaderAdapter.MyPatientVH target;

    @UiThread
    public UseMedicinalHeaderAdapter$MyPatientVH_ViewBinding(
            UseMedicinalHeaderAdapter.MyPatientVH target, View source) {
        this.target = target;

        target.diagnoseTV = Utils.findOptionalViewAsType(source, R.id.diagnoseTV, "field \'diagnoseTV\'", TextView.class);
        target.suggestTV = Utils.findOptionalViewAsType(source, R.id.suggestTV, "field \'suggestTV\'", TextView.class);
        target.buyMedBtn = Utils.findOptionalViewAsType(source, R.id.buyMedBtn, "field \'buyMedBtn\'", Button.class);
        target.singlePackNameTV = Utils.findOptionalViewAsType(source, R.id.singlePackNameTV, "field " +
                "\'singlePackNameTV\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UseMedicinalHeaderAdapter.MyPatientVH target = this.target;
        // unbind can succeed only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.diagnoseTV = null;
        target.suggestTV = null;
        target.buyMedBtn = null;
        target.singlePackNameTV = null;
    }
}
