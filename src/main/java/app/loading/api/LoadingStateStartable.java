package app.loading.api;

/**
 * interface for a class which can start loading state.
 *
 */
public interface LoadingStateStartable {

    /**
     * Shows the loading state. In StateViewManager this hides any other state view.
     */
    public void startLoading();
}
