/*
 * Binds CompleteArchivesActivity's name, sex and birth date views by id. It routes clicks on the
 * birth date row and the save button, through debouncing listeners, to the activity's single
 * onClick, which tells them apart by view id. unbind clears those fields and listeners and throws
 * if it is called twice.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class CompleteArchivesActivity_ViewBinding implements Unbinder {
    private CompleteArchivesActivity target;

    private View birthDateView;
    private View saveView;

    @UiThread
    public CompleteArchivesActivity_ViewBinding(CompleteArchivesActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteArchivesActivity_ViewBinding(final CompleteArchivesActivity target, View source) {
        this.target = target;

        View view;
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
        target.sexRG = Utils.findRequiredViewAsType(source, R.id.sexRG, "field 'sexRG'", RadioGroup.class);
        target.birthDateTV = Utils.findRequiredViewAsType(source, R.id.birthDateTV, "field 'birthDateTV'", TextView.class);
        // Both clickable views call the same onClick, which switches on the id of the clicked
        // view.
        view = Utils.findRequiredView(source, R.id.birthDateLL, "method 'onClick'");
        birthDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.saveBT, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CompleteArchivesActivity target = this.target;
        // The target is cleared on the first unbind, so a repeated call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameTV = null;
        target.sexRG = null;
        target.birthDateTV = null;

        // Removing the listeners drops their references to the activity so it can be released.
        birthDateView.setOnClickListener(null);
        birthDateView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
