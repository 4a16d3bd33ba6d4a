/*
 * Connects five HnSharePopWindow views to its methods: container and cancelTV call dismiss,
 * contentContainer calls nothing, and the two share views call their share handlers. Each view is
 * found under the popup's inflated content and kept in a field, so unbind can remove its listener.
 * The popup has only method bindings, so none of its fields are set.
 */
package com.ralvonia.healthnews.widget;

import android.view.View;

import butterknife.Unbinder;

import com.ralvonia.healthnews.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HnSharePopWindow_ViewBinding implements Unbinder {
    private HnSharePopWindow target;

    private View containerView;
    private View cancelView;
    private View shareMomentView;
    private View contentContainerView;
    private View shareWeChatView;

    @UiThread
    public HnSharePopWindow_ViewBinding(HnSharePopWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with its description string when the id is missing from the layout;
        // each listener is debounced, so clicks in quick succession are dropped.
        view = Utils.findRequiredView(source, R.id.container, "method 'dismiss'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelTV, "method 'dismiss'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        view = Utils.findRequiredView(source, R.id.contentContainer, "method 'nothing'");
        contentContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nothing();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareWeChatTV, "method 'onShareWeChatTVClicked'");
        shareWeChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareWeChatTVClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareMoment, "method 'onShareMomentClicked'");
        shareMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareMomentClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call; clearing the listeners stops the views from holding the popup
        // through these anonymous classes, which capture target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        containerView.setOnClickListener(null);
        containerView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        contentContainerView.setOnClickListener(null);
        contentContainerView = null;
        shareWeChatView.setOnClickListener(null);
        shareWeChatView = null;
        shareMomentView.setOnClickListener(null);
        shareMomentView = null;
    }
}
