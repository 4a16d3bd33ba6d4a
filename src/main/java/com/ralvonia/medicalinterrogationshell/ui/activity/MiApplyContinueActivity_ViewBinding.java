/*
 * Connects MiApplyContinueActivity's annotated fields and handlers to views inside a given root
 * view. Each required view is looked up by id and cast to the field's type. Text changes on the
 * comments field go to onCommentsChanged, and clicks on the patient container and the submit
 * button go to choosePatient and submitApply. Every view that gets a listener is also kept in a
 * field of its own, so that unbind can detach the listeners after clearing the activity's fields.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.CircleImageView;
import com.ralvonia.ui.widget.IconTextView;

public class MiApplyContinueActivity_ViewBinding implements Unbinder {
    private MiApplyContinueActivity target;

    /**
     * These references stay here even after unbind clears the activity's own fields, so the
     * listeners can still be removed.
     */
    private View commentsView;
    private TextWatcher commentsWatcher;
    private View patientContainerView;
    private View submitView;

    @UiThread
    public MiApplyContinueActivity_ViewBinding(MiApplyContinueActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiApplyContinueActivity_ViewBinding(final MiApplyContinueActivity target, View source) {
        this.target = target;

        View view;
        target.patientInfoTitleTV = Utils.findRequiredViewAsType(source, R.id.patientInfoTitleTV, "field 'patientInfoTitleTV'", TextView.class);
        target.patientInfoTV = Utils.findRequiredViewAsType(source, R.id.patientInfoTV, "field 'patientInfoTV'", TextView.class);
        // A required lookup fails with an error that includes the description text when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.commentsET, "field 'commentsET' and method 'onCommentsChanged'");
        target.commentsET = Utils.castView(view, R.id.commentsET, "field 'commentsET'", EditText.class);
        commentsView = view;
        // Only onTextChanged forwards to the activity; the before and after callbacks are left
        // empty.
        commentsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCommentsChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(commentsWatcher);
        target.countTV = Utils.findRequiredViewAsType(source, R.id.countTV, "field 'countTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.patientInfoContainer, "field 'patientInfoContainer' and method 'choosePatient'");
        target.patientInfoContainer = Utils.castView(view, R.id.patientInfoContainer, "field 'patientInfoContainer'", RelativeLayout.class);
        patientContainerView = view;
        // The debouncing listener ignores a second click that arrives in quick succession, so a
        // double tap does not open the selector twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.choosePatient();
            }
        });
        target.patientInfoArrow = Utils.findRequiredViewAsType(source, R.id.patientInfoArrow, "field 'patientInfoArrow'", IconTextView.class);
        target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
        target.applyTipsTV = Utils.findRequiredViewAsType(source, R.id.applyTipsTV, "field 'applyTipsTV'", TextView.class);
        target.medicineListLL = Utils.findRequiredViewAsType(source, R.id.medicineListLL, "field 'medicineListLL'", LinearLayout.class);
        target.medicineRV = Utils.findRequiredViewAsType(source, R.id.medicineRV, "field 'medicineRV'", RecyclerView.class);
        target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctorAvatar, "field 'doctorAvatar'", CircleImageView.class);
        // The submit button has no field in the activity; it is kept here only so unbind can clear
        // its listener.
        view = Utils.findRequiredView(source, R.id.submitApplyTV, "method 'submitApply'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitApply();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call throws IllegalStateException because target is already null.
        MiApplyContinueActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, which is what makes any later unbind call fail fast.
        this.target = null;

        target.patientInfoTitleTV = null;
        target.patientInfoTV = null;
        target.commentsET = null;
        target.countTV = null;
        target.patientInfoContainer = null;
        target.patientInfoArrow = null;
        target.doctorNameTV = null;
        target.applyTipsTV = null;
        target.medicineListLL = null;
        target.medicineRV = null;
        target.doctorAvatar = null;

        ((TextView) commentsView).removeTextChangedListener(commentsWatcher);
        commentsWatcher = null;
        commentsView = null;
        patientContainerView.setOnClickListener(null);
        patientContainerView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
