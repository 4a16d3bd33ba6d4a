package app.ui.popup;

/**
 * The load a screen runs once its full-view loading state is shown (showFullViewLoading,
 * showLoadingOrNoNet, loadWithNetCheck): called only when the network is up.
 */
public interface FullViewLoader {
    void fullViewLoading();
}
