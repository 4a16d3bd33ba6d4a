package app.config.callback;

/**
 * Single hook run when a refresh is requested, such as on an IM error code.
 */
public interface RefreshCallback {
    void onRefresh();
}
