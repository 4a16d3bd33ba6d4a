/*
 * Looks up the four LinearLayouts of the reception timetable by id, stores them on a
 * ReceptionTimeActivity, and clears them again in unbind. Every lookup is required, so a missing
 * id or a view that is not a LinearLayout fails at bind time. showReceptionInfo depends on col0
 * and tableContainer being set by this binding.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class ReceptionTimeActivity_ViewBinding implements Unbinder {
    private ReceptionTimeActivity target;

    @UiThread
    public ReceptionTimeActivity_ViewBinding(ReceptionTimeActivity target) {
        // Binding against the decor view requires that the content view has already been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceptionTimeActivity_ViewBinding(ReceptionTimeActivity target, View source) {
        this.target = target;

        target.col0 = Utils.findRequiredViewAsType(source, R.id.col_0, "field 'col0'", LinearLayout.class);
        target.col1 = Utils.findRequiredViewAsType(source, R.id.col_1, "field 'col1'", LinearLayout.class);
        target.col2 = Utils.findRequiredViewAsType(source, R.id.col_2, "field 'col2'", LinearLayout.class);
        target.tableContainer = Utils.findRequiredViewAsType(source, R.id.table_container, "field 'tableContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceptionTimeActivity target = this.target;
        // unbind may run only once; a second call throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.col0 = null;
            target.col1 = null;
            target.col2 = null;
            target.tableContainer = null;
        }
    }
}
