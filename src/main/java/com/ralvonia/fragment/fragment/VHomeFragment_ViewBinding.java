/*
 * Attaches debounced click listeners that pass clicks on the search and message views to
 * VHomeFragment, and removes them on unbind. The fragment gets no view fields, so this class keeps
 * the two views itself in order to detach their listeners.
 */
package com.ralvonia.fragment.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

public final class VHomeFragment_ViewBinding implements Unbinder {

    private VHomeFragment target;
    private View searchTvView;
    private View messageIvView;

    @UiThread
    public VHomeFragment_ViewBinding(VHomeFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.search_tv, "method 'startSearchActivity'");
        searchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startSearchActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.messageIv, "method 'startMessageCenter'");
        messageIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startMessageCenter();
            }
        });
    }

    @Override
    public void unbind() {
        if (target != null) {
            target = null;
            searchTvView.setOnClickListener(null);
            searchTvView = null;
            messageIvView.setOnClickListener(null);
            messageIvView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
