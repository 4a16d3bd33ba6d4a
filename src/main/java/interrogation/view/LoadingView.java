/*
 * Callbacks for the stages of a load: started, succeeded, failed with a message, or no network.
 */
package interrogation.view;

public interface LoadingView {
    void startLoading();

    void loadSuccess();

    void showError(String errMsg);

    void noNet();
}
