/*
 * Callback that reports a visibility change as a single boolean.
 */
package app.base.ui.listener;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
