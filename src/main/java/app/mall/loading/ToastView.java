/*
 * A single capability, showing a short message, which LoadingView builds on.
 */
package app.mall.loading;

public interface ToastView {
    void showToast(String msg);
}
