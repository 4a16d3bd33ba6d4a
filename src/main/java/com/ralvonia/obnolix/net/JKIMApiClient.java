package com.ralvonia.obnolix.net;

import com.ralvonia.obnolix.net.api.JKIMImLibApi;
import com.ralvonia.obnolix.net.api.JKIMUploadLogApi;

import app.config.domain.ApiUrls;
import app.network.ApiClient;

/**
 * Retrofit services of the chat module (obnolix), built lazily once each: the IM business API on
 * the app's apiUrl and the log upload API on logApiUrl (environment type 3, as app.net.api2.ApiFactory).
 */
public class JKIMApiClient {
    private static volatile JKIMImLibApi imLibApi;
    private static volatile JKIMUploadLogApi uploadLogApi;

    public static JKIMImLibApi getImLibApi() {
        if (imLibApi == null) {
            synchronized (JKIMApiClient.class) {
                if (imLibApi == null) {
                    imLibApi = ApiClient.fetchService(ApiUrls.getInstance(3).apiUrl, JKIMImLibApi.class);
                }
            }
        }
        return imLibApi;
    }

    public static JKIMUploadLogApi getUploadLogApi() {
        if (uploadLogApi == null) {
            synchronized (JKIMApiClient.class) {
                if (uploadLogApi == null) {
                    uploadLogApi = ApiClient.fetchService(ApiUrls.getInstance(3).logApiUrl, JKIMUploadLogApi.class);
                }
            }
        }
        return uploadLogApi;
    }
}
