/*
 * Connects a click on okTV to LiveStateKickedOutFragment.onOkClick through a debouncing listener,
 * and removes that listener on unbind.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveStateKickedOutFragment_ViewBinding implements Unbinder {
    private LiveStateKickedOutFragment target;

    /**
     * Kept so unbind can detach the click listener installed in the constructor.
     */
    private View okView;

    @UiThread
    public LiveStateKickedOutFragment_ViewBinding(final LiveStateKickedOutFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.okTV, "method 'onOkClick'");
        okView = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a fast double
        // tap does not call onOkClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind twice throws; target is cleared first so that any repeat call reaches
        // this check before touching okView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
