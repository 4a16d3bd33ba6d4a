/*
 * Callback with no arguments, signalling that some operation has finished.
 */
package app.callback2;

public interface OnDoneListener {
    void onDone();
}
