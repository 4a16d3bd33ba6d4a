package app.ui.popup;

/**
 * Images of a ProgressBarView's states (loading, no network, error, no data); 0 keeps the view's
 * own image. Setters chain.
 */
public class StatusViewConfig {
    private int loadingResId;
    private int noNetworkResId;
    private int errorResId;
    private int noDataResId;

    public int getLoadingResId() {
        return loadingResId;
    }


    public int getNoNetworkResId() {
        return noNetworkResId;
    }

    public StatusViewConfig setNoNetworkResId(int noNetworkResId) {
        this.noNetworkResId = noNetworkResId;
        return this;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public StatusViewConfig setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public int getNoDataResId() {
        return noDataResId;
    }

}
