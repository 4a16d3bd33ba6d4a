/*
 * Wires a click on the contact-doctor text view to handleContactDoctor through a debouncing
 * listener, and undoes it in unbind; only the listener is bound, not any field of the fragment.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class MiContactDoctorFragment_ViewBinding implements Unbinder {

    private MiContactDoctorFragment target;
    /**
     * Held so unbind can clear the listener and drop the reference to the fragment that the
     * listener captures.
     */
    private View contactDoctorView;

    @UiThread
    public MiContactDoctorFragment_ViewBinding(final MiContactDoctorFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.contactDoctorTV, "method 'handleContactDoctor'");
        contactDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleContactDoctor();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws before touching the view.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        contactDoctorView.setOnClickListener(null);
        contactDoctorView = null;
    }
}
