/*
 * Connects MiPrefectHealthInfoActivity to its layout. The constructor finds each required view by
 * id under the source view and stores it in the activity's public field. It also gives the Save
 * view a listener that calls saveTV. unbind undoes all of this and may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiPrefectHealthInfoActivity_ViewBinding implements Unbinder {
    private MiPrefectHealthInfoActivity target;

    private View saveView;

    @UiThread
    public MiPrefectHealthInfoActivity_ViewBinding(MiPrefectHealthInfoActivity target) {
        // With no source given, the search covers the whole window, from the decor view down.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiPrefectHealthInfoActivity_ViewBinding(final MiPrefectHealthInfoActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has another type.
        target.patientNameTV = Utils.findRequiredViewAsType(source, R.id.patientNameTV, "field 'patientNameTV'", TextView.class);
        target.patientSexAndAgeTV = Utils.findRequiredViewAsType(source, R.id.patientSexAndAgeTV, "field 'patientSexAndAgeTV'", TextView.class);
        target.relationshipTV = Utils.findRequiredViewAsType(source, R.id.relationshipTV, "field 'relationshipTV'", TextView.class);
        target.ifGuardianTV = Utils.findRequiredViewAsType(source, R.id.ifGuardianTV, "field 'ifGuardianTV'", TextView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);

        saveView = Utils.findRequiredView(source, R.id.saveTV, "method 'saveTV'");
        // Taps that come in quick succession after one that was handled are dropped, so one Save
        // press is not sent twice.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveTV();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiPrefectHealthInfoActivity target = this.target;
        // target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patientNameTV = null;
        target.patientSexAndAgeTV = null;
        target.relationshipTV = null;
        target.ifGuardianTV = null;
        target.fragmentContainer = null;

        // Removing the listener drops the listener's hold on the activity, so the activity can be
        // freed.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
