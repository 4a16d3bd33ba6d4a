package app.net.retrofit;

import app.medical.net.HeaderInterceptor;

/**
 * Pieces shared by the app's Retrofit clients.
 */
public class ServiceFactory {

    /**
     * Adds the process-wide headers (Session, set up by AppInitializer from the app's
     * HeaderProvider) to every request: the HeaderInterceptor of the medical clients.
     */
    public static class GlobalHeaderInterceptor extends HeaderInterceptor {
    }
}
