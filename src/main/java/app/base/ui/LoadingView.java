/*
 * Contract for showing a loading indicator with a message and dismissing it.
 */
package app.base.ui;

public interface LoadingView {
    void showLoading(String msg);

    void dismissLoading();
}
