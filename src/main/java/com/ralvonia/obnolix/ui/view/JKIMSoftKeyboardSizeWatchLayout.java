/*
 * Derives the soft keyboard height on every global layout pass. It takes the root view height
 * minus the bottom of the window's visible frame, and counts anything up to a sixth of the root
 * height as zero. Listeners are called only when that derived height changes: onResize with the
 * new height, or onHide when it falls to zero. The watcher is registered only while the view is
 * attached to a window.
 */
package com.ralvonia.obnolix.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chat input views: a vertical LinearLayout that watches the window's visible height
 * and tells its listeners when the soft keyboard opens (with its height) or closes.
 */
public class JKIMSoftKeyboardSizeWatchLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResize(int keyboardHeight);

        void onHide();
    }

    private final List<OnResizeListener> resizeListeners = new ArrayList<>();
    /**
     * Height last reported to the listeners, 0 while the keyboard is closed. isSoftKeyboardShown
     * reads it.
     */
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutWatcher = () -> {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        // For example, root 2000 with a visible bottom of 1200 gives 800, which is above 333, so
        // the keyboard is 800. A visible bottom of 1900 gives 100, which counts as 0.
        int height = getRootView().getHeight() - visible.bottom;
        // A change of less than a sixth of the screen is a bar appearing, not the keyboard.
        int newHeight = height > getRootView().getHeight() / 6 ? height : 0;
        if (newHeight != keyboardHeight) {
            keyboardHeight = newHeight;
            // Looping over a copy lets a listener add listeners during its callback without a
            // ConcurrentModificationException.
            for (OnResizeListener listener : new ArrayList<>(resizeListeners)) {
                if (newHeight > 0) {
                    listener.onResize(newHeight);
                } else {
                    listener.onHide();
                }
            }
        }
    };

    public JKIMSoftKeyboardSizeWatchLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public JKIMSoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public JKIMSoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed here so the observer stops calling the watcher once the view has left the
        // window.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutWatcher);
        super.onDetachedFromWindow();
    }

    public void addOnResizeListener(OnResizeListener listener) {
        // Null and already-added listeners are skipped, so each listener is called once per
        // change.
        if (listener != null && !resizeListeners.contains(listener)) {
            resizeListeners.add(listener);
        }
    }

    public boolean isSoftKeyboardShown() {
        return keyboardHeight > 0;
    }
}
