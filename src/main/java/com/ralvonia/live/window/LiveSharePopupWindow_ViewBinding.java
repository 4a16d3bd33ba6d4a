/*
 * Connects LiveSharePopupWindow's three tappable text views to its handler methods, and can later
 * undo that connection. The constructor looks up each required view in the inflated content and
 * installs a debouncing click listener that calls the matching method on target; unbind detaches
 * those listeners.
 */
package com.ralvonia.live.window;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveSharePopupWindow_ViewBinding implements Unbinder {
    private LiveSharePopupWindow target;

    private View cancelView;
    private View shareMomentView;
    private View shareWeChatView;

    @UiThread
    public LiveSharePopupWindow_ViewBinding(final LiveSharePopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description names the handler in that
        // error.
        view = Utils.findRequiredView(source, R.id.cancelTV, "method 'onCloseClicked'");
        cancelView = view;
        // DebouncingOnClickListener keeps a quick double tap from calling a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareMomentTV, "method 'onLlCircleOfFriendsClicked'");
        shareMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlCircleOfFriendsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareWeChatTV, "method 'onLlWeChatClicked'");
        shareWeChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlWeChatClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails fast, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        shareMomentView.setOnClickListener(null);
        shareMomentView = null;
        shareWeChatView.setOnClickListener(null);
        shareWeChatView = null;
    }
}
