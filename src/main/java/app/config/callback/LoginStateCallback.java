/*
 * Listener told when the host forwards start and stop lifecycle events.
 */
package app.config.callback;

public interface LoginStateCallback {
    void onStart();

    void onStop();
}
