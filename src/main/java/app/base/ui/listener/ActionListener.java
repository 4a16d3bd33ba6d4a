/*
 * Callbacks for retry, cancel and confirm actions, none taking arguments.
 */
package app.base.ui.listener;

public interface ActionListener {
    void onRetry();
    void onCancel();
    void onConfirm();
}
