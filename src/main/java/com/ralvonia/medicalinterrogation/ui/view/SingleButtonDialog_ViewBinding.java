/*
 * Connects SingleButtonDialog's view fields and its confirm click to the views under a given root,
 * and undoes that on unbind. The one-argument constructor searches the dialog window's decor view,
 * so the dialog's content must already be set; each lookup throws if the id is missing or the view
 * has the wrong type.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleButtonDialog_ViewBinding implements Unbinder {
	private SingleButtonDialog target;

	private View okBTView;

	@UiThread
	public SingleButtonDialog_ViewBinding(SingleButtonDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SingleButtonDialog_ViewBinding(final SingleButtonDialog target, View source) {
		this.target = target;

		target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'onClick'");
		target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
		okBTView = view;
		// The debouncing listener drops further clicks until the main thread has handled the first
		// one, then forwards the click to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
		target.divider = Utils.findRequiredView(source, R.id.title_divider, "field 'divider'");
	}

	@Override
	@CallSuper
	public void unbind() {
		SingleButtonDialog target = this.target;
		// A second unbind throws; nulling target first is what marks this binding as used.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTV = null;
		target.okBT = null;
		target.contentTV = null;
		target.divider = null;

		okBTView.setOnClickListener(null);
		okBTView = null;
	}
}
