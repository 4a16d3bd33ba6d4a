/*
 * Adds a toast message callback to the loading callbacks of this package's LoadingView.
 */
package interrogation.view;

import interrogation.view.LoadingView;
public interface ToastView extends LoadingView {
    void showToast(String s);
}
