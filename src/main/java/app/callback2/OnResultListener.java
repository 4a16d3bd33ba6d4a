/*
 * Callback reporting whether an operation succeeded, with an accompanying message.
 */
package app.callback2;

public interface OnResultListener {
    void onResult(boolean isSuccess, String msg);
}
