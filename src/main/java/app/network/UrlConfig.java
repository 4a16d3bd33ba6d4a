package app.network;

import app.config3.AppConfig;
import app.config.domain.ApiUrls;

/**
 * Public non-final fields computed once at class load. Services ApiClient has already cached keep
 * the URL they were built with.
 */
@SuppressWarnings("WeakerAccess")
public class UrlConfig {
    public static String apiUrl = ApiUrls.getInstance(AppConfig.API_VERSION).gatewayV3Url;
    /**
     * imageUrl takes ApiUrls.authUrl and authUrl takes ApiUrls.apiUrl. Check the right-hand side
     * before reusing a field.
     */
    public static String imageUrl = ApiUrls.getInstance(AppConfig.API_VERSION).authUrl;
    public static String authUrl = ApiUrls.getInstance(AppConfig.API_VERSION).apiUrl;
    public static String deleteClauseUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppConfig.API_VERSION).hybridUrl, "/delClause" + "");

    public static String serviceUrl = ApiUrls.getInstance(AppConfig.API_VERSION).webGatewayUrl;
    public static String privacyPolicyUrl =
            ApiUrls.joinUrl(ApiUrls.getInstance(AppConfig.API_VERSION).h5Url, "/PlatformServiceProtocol.html");
    public static String doctorPrivacyUrl =
            ApiUrls.joinUrl(ApiUrls.getInstance(AppConfig.API_VERSION).h5Url, "/jkDoctor/doctorPrivacyPolicy.html");
}
