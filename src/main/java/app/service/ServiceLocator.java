/*
 * Lazily builds and caches two API clients with ApiClient.fetchService: a LiveApi from the apiUrl
 * of ApiUrls.getInstance(3) and a BffLiveApi from its cgiUrl. Each getter uses double-checked
 * locking on the class monitor, and the volatile fields let other threads see a fully built
 * client.
 */
package app.service;

import app.config.domain.ApiUrls;
import app.network.ApiClient;
import app.live.api.BffLiveApi;
import app.live.api.LiveApi;

public class ServiceLocator {

    private static volatile LiveApi service;
    private static volatile BffLiveApi webinarService;

    public static LiveApi getService() {
        if (service == null) {
            synchronized (ServiceLocator.class) {
                if (service == null) {
                    service = ApiClient.fetchService(ApiUrls.getInstance(3).apiUrl, LiveApi.class);
                }
            }
        }
        return service;
    }

    public static BffLiveApi getWebinarService() {
        if (webinarService == null) {
            synchronized (ServiceLocator.class) {
                if (webinarService == null) {
                    webinarService = ApiClient.fetchService(ApiUrls.getInstance(3).cgiUrl, BffLiveApi.class);
                }
            }
        }
        return webinarService;
    }
}
