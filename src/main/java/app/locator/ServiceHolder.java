/*
 * Lazily builds one ZallanexApi client for ApiConfig.BASE_URL through ApiClient.fetchService; the
 * volatile field and the locked recheck mean that concurrent first calls create it once and then
 * share it.
 */
package app.locator;

import app.network.ApiClient;
import app.zallanex.data.ApiConfig;
import app.zallanex.data.api.ZallanexApi;

public class ServiceHolder {
    private static volatile ZallanexApi service;

    public static ZallanexApi getService() {
        if (service == null) {
            synchronized (ServiceHolder.class) {
                if (service == null) {
                    service =
                            ApiClient.fetchService(
                                    ApiConfig.BASE_URL, ZallanexApi.class);
                }
            }
        }
        return service;
    }
}
