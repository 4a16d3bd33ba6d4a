/*
 * Wires the activity's annotated fields to views found in its layout and routes back-button clicks
 * to handleBack; unbind undoes all of it. Binding must run after the content view is set, because
 * each lookup fails when an id is missing. After unbind the activity's view fields are null, which
 * is what the activity's null checks on tipsCTV cover.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;

public class MiProblemDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * unbind clears this, and a null value marks the binding as already released.
	 */
	private MiProblemDetailsActivity target;

	/**
	 * Kept so unbind can remove the click listener set on it.
	 */
	private View backView;

	@UiThread
	public MiProblemDetailsActivity_ViewBinding(MiProblemDetailsActivity target) {
		// Uses the window's decor view as the root to search, which covers the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MiProblemDetailsActivity_ViewBinding(final MiProblemDetailsActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws IllegalStateException, naming the field, when the id is absent or the
		// view has the wrong type.
		target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
		target.tipsCTV = Utils.findRequiredViewAsType(source, R.id.tipsCTV, "field 'tipsCTV'", CountdownTextView.class);
		target.consultationDoctorTV = Utils.findRequiredViewAsType(source, R.id.consultationDoctorTV, "field 'consultationDoctorTV'", TextView.class);
		target.visitingPersonNameTV = Utils.findRequiredViewAsType(source, R.id.visitingPersonNameTV, "field 'visitingPersonNameTV'", TextView.class);
		target.visitingPersonSexTV = Utils.findRequiredViewAsType(source, R.id.visitingPersonSexTV, "field 'visitingPersonSexTV'", TextView.class);
		target.visitingPersonAgeTV = Utils.findRequiredViewAsType(source, R.id.visitingPersonAgeTV, "field 'visitingPersonAgeTV'", TextView.class);
		target.treatmentTimeTV = Utils.findRequiredViewAsType(source, R.id.treatmentTimeTV, "field 'treatmentTimeTV'", TextView.class);
		target.conditionDescriptionTV = Utils.findRequiredViewAsType(source, R.id.conditionDescriptionTV, "field 'conditionDescriptionTV'", TextView.class);
		target.bottomContainerFL = Utils.findRequiredViewAsType(source, R.id.bottomContainerFL, "field 'bottomContainerFL'", FrameLayout.class);
		target.conditionDesRV = Utils.findRequiredViewAsType(source, R.id.conditionDesRV, "field 'conditionDesRV'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.backRL, "method 'handleBack'");
		backView = view;
		// DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
		// handled, so a quick double tap calls handleBack once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.handleBack(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MiProblemDetailsActivity target = this.target;
		// A second call to unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTV = null;
		target.tipsCTV = null;
		target.consultationDoctorTV = null;
		target.visitingPersonNameTV = null;
		target.visitingPersonSexTV = null;
		target.visitingPersonAgeTV = null;
		target.treatmentTimeTV = null;
		target.conditionDescriptionTV = null;
		target.bottomContainerFL = null;
		target.conditionDesRV = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
