/*
 * Holds static endpoint and identity settings; the mutable URL fields are filled once, when the
 * class loads, from the ApiUrls entry picked by CONFIG_INDEX.
 */
package app.image;

import app.config.domain.ApiUrls;

public class AppConfig2 {
    // Base Url
    private static final int CONFIG_INDEX = 3;
    public static final String BASE_URL = "http://brain.zuoshouyisheng.com";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String SERVICE_NAME = "doctor-server";

    /**
     * These fields copy the strings at class load, so a later change to the ApiUrls entry is not
     * seen here; bffUrl appends "bff/" straight onto cgiUrl, so any separating slash must come
     * from cgiUrl.
     */
    public static String webUrl = ApiUrls.getInstance(CONFIG_INDEX).apiUrl;
    public static String h5Url = ApiUrls.getInstance(CONFIG_INDEX).apiUrl;
    public static String uploadUrl = ApiUrls.getInstance(CONFIG_INDEX).h5Url;
    public static String socketUrl = ApiUrls.getInstance(CONFIG_INDEX).feAcgiUrl;
    public static String bffUrl = ApiUrls.getInstance(CONFIG_INDEX).cgiUrl + "bff/";
}
