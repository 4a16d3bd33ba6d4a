/*
 * Lazily builds and caches a single LogisticsApi client for the logistics host, creating it on
 * first use.
 */
package mall.api;

import app.network.ApiClient;
import app.endpoint.MallUrl;
import app.network3.LogisticsApi;

public class LogisticsServices {
    private static volatile LogisticsApi logisticsApi;

    public static LogisticsApi getLogisticsApi() {
        // Volatile publication plus a recheck under the lock means the client is created once,
        // even when first calls race.
        if (logisticsApi == null) {
            synchronized (LogisticsServices.class) {
                if (logisticsApi == null) {
                    logisticsApi = ApiClient.fetchService(MallUrl.MALL_LOGISTICS_HOST.getBaseUrl(), LogisticsApi.class);
                }
            }
        }

        return logisticsApi;
    }
}
