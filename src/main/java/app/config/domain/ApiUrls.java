/*
 * Builds one fixed set of base URLs for each environment type 1 to 4 and caches it in a four-slot
 * array, so each type is constructed at most once. getInstance maps any type outside 1..4 to 3,
 * builds the instance on the first request for that type, and returns the cached object after
 * that. Each constructor branch joins a subdomain prefix, the value from Domain and a trailing
 * slash, so every final URL field ends with "/" and is meant to be combined with a path through
 * joinUrl.
 */
package app.config.domain;

import android.text.TextUtils;

import com.ralvonia.bj.network.domain.Domain;

import androidx.annotation.NonNull;

public class ApiUrls {

    /**
     * Indexed by type minus one, so slot 0 holds type 1 and slot 3 holds type 4; a null slot means
     * that type has not been built yet.
     */
    private static final app.config.domain.ApiUrls[] instances = new app.config.domain.ApiUrls[4];

    /**
     * Each public final field below gets exactly one value in every constructor branch; Java's
     * definite-assignment rule rejects a branch that misses one.
     */
    public final String apiUrl;

    public final String bjGatewayUrl;
    public final String h5Url;
    public String apiCgiUrl;

    public final String acgiUrl;

    public final String mUrl;
    public final String archivesUrl;
    public final String dataUrl;
    public final String allH5Url;
    public final String activityH5Url;
    public final String gatewayV3Url;
    public final String imgUrl;
    public final String clientUrl;
    public final String logApiUrl;
    public final String cgiUrl;
    public final String imgsUrl;
    public final String hybridUrl;
    public final String feAcgiUrl;
    public final String authUrl;
    public final String vUrl;

    public final String sabdUrl;
    public final String csAcgiUrl;
    public final String appGatewayUrl;
    public final String webGatewayUrl;

    //  uploader
    public final String uploaderUrl;

    /**
     * Private, so instances come only from getInstance. The range check from getInstance is
     * repeated here, so a type of 0 or 7 builds the case 3 set.
     */
    private ApiUrls(int type) {
        if (type < 1 || type > 4) {
            type = 3;
        }

        // The default label shared with case 3 lets the compiler treat every final field as
        // definitely assigned after the switch.
        switch (type) {
            case 1:
                apiUrl = "https://bjtest." + Domain.getDomain() + "/";
                archivesUrl = "http://archives-test." + Domain.getDomain() + "/";
                h5Url = "https://bjtesth5." + Domain.getDomain() + "/";
                acgiUrl = "https://bj-acgi-test." + Domain.getDomain() + "/";
                // dataUrl is the same fixed host in all four types and is the only URL that does
                // not include the Domain value.
                dataUrl = "https://dm-51.data.aliyun.com/";
                activityH5Url = "https://bjh5test." + Domain.getDomain() + "/";
                gatewayV3Url = "http://acgi.tst." + Domain.getDomain() + "/";
                hybridUrl = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                imgUrl = "https://img." + Domain.getDomain() + "/";
                clientUrl = "https://bjtest." + Domain.getDomain() + "/";
                logApiUrl = "https://bjtest." + Domain.getDomain() + "/";
                cgiUrl = "https://bj-acgi-test." + Domain.getDomain() + "/";
                imgsUrl = "https://imgs." + Domain.getDomain() + "/";
                feAcgiUrl = "http://fe-acgi.tst." + Domain.getDomain() + "/";
                vUrl = "http://mall-sample-doctor.tst." + Domain.getDomain() + "/";
                mUrl = "https://m." + Domain.getDomain() + "/";
                sabdUrl = "https://sabd." + Domain.getDomain() + "/";
                csAcgiUrl = "https://cs-acgi-bj." + Domain.getDomain() + "/";

                appGatewayUrl = "http://app-gateway.tst." + Domain.getDomain() + "/";
                uploaderUrl = "http://uploader.tst." + Domain.getDomain() + "/";
                allH5Url = "https://bjtest-allh5." + Domain.getDomain() + "/";
                authUrl = "http://passport-oauth2.tst." + Domain.getDomain() + "/";

                webGatewayUrl = "http://web-gateway-v3.tst." + Domain.getDomain() + "/";
                bjGatewayUrl = "http://gateway.bjtest." + Domain.getDomain() + "/";
                break;
            case 2:
                apiUrl = "https://bj-pre." + Domain.getDomain() + "/";
                archivesUrl = "http://archives-test." + Domain.getDomain() + "/";
                h5Url = "https://bj-h5-pre." + Domain.getDomain() + "/";
                acgiUrl = "https://bj-acgi-pre." + Domain.getDomain() + "/";
                dataUrl = "https://dm-51.data.aliyun.com/";
                activityH5Url = "https://activity-h5-pre." + Domain.getDomain() + "/";
                gatewayV3Url = "http://acgi.tst." + Domain.getDomain() + "/";
                hybridUrl = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                imgUrl = "https://img." + Domain.getDomain() + "/";
                clientUrl = "https://bj-client." + Domain.getDomain() + "/";
                logApiUrl = "https://bjtest." + Domain.getDomain() + "/";
                cgiUrl = "https://bj-acgi-pre." + Domain.getDomain() + "/";
                imgsUrl = "https://imgs." + Domain.getDomain() + "/";
                feAcgiUrl = "http://fe-acgi.tst." + Domain.getDomain() + "/";
                vUrl = "http://mall-sample-doctor.tst." + Domain.getDomain() + "/";
                mUrl = "https://m." + Domain.getDomain() + "/";
                sabdUrl = "https://sabd." + Domain.getDomain() + "/";
                csAcgiUrl = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                appGatewayUrl = "http://app-gateway.tst." + Domain.getDomain() + "/";
                uploaderUrl = "http://uploader.tst." + Domain.getDomain() + "/";
                allH5Url = "https://bjtest-allh5." + Domain.getDomain() + "/";
                authUrl = "http://passport-oauth2.tst." + Domain.getDomain() + "/";
                webGatewayUrl = "http://web-gateway-v3.tst." + Domain.getDomain() + "/";
                bjGatewayUrl = "http://gateway-bjpre." + Domain.getDomain() + "/";
                break;
            // Type 3 is also the fallback for out-of-range types. It is the only branch that is
            // entirely https, and the only one that calls Domain.getDomainWithWeight, for apiUrl,
            // gatewayV3Url and feAcgiUrl.
            case 3:
            default:
                apiUrl = "https://bj-api." + Domain.getDomainWithWeight() + "/";
                h5Url = "https://bj-h5." + Domain.getDomain() + "/";
                acgiUrl = "https://bj-acgi." + Domain.getDomain() + "/";
                dataUrl = "https://dm-51.data.aliyun.com/";
                activityH5Url = "https://activity-h5." + Domain.getDomain() + "/";
                gatewayV3Url = "https://acgi." + Domain.getDomainWithWeight() + "/";
                hybridUrl = "https://app-hybrid." + Domain.getDomain() + "/";
                imgUrl = "https://img." + Domain.getDomain() + "/";
                clientUrl = "https://bj-client." + Domain.getDomain() + "/";
                logApiUrl = "https://bj-logapi." + Domain.getDomain() + "/";
                cgiUrl = "https://bj-cgi." + Domain.getDomain() + "/";
                imgsUrl = "https://imgs." + Domain.getDomain() + "/";
                feAcgiUrl = "https://fe-acgi." + Domain.getDomainWithWeight() + "/";
                vUrl = "https://v." + Domain.getDomain() + "/";
                mUrl = "https://m." + Domain.getDomain() + "/";
                sabdUrl = "https://sabd." + Domain.getDomain() + "/";
                // Here csAcgiUrl, appGatewayUrl and webGatewayUrl all share the acgi host, while
                // the other types give each of them its own host.
                csAcgiUrl = "https://acgi." + Domain.getDomain() + "/";
                appGatewayUrl = "https://acgi." + Domain.getDomain() + "/";
                uploaderUrl = "https://uploader." + Domain.getDomain() + "/";

                allH5Url = "https://bj-allh5." + Domain.getDomain() + "/";
                authUrl = "https://auth." + Domain.getDomain() + "/";

                webGatewayUrl = "https://acgi." + Domain.getDomain() + "/";
                bjGatewayUrl = "https://bj-gateway." + Domain.getDomain() + "/";
                archivesUrl = "https://archives-api." + Domain.getDomain() + "/";
                break;
            case 4:
                apiUrl = "http://bj-api.d." + Domain.getDomain() + "/";
                h5Url = "https://bj-h5-dev." + Domain.getDomain() + "/";
                acgiUrl = "http://bj-acgi.d." + Domain.getDomain() + "/";
                dataUrl = "https://dm-51.data.aliyun.com/";
                activityH5Url = "http://activity-h5-dev." + Domain.getDomain() + "/";
                gatewayV3Url = "http://app-gateway-v3.dev." + Domain.getDomain() + "/";
                hybridUrl = "http://app-hybrid.tst." + Domain.getDomain() + "/";

                imgUrl = "https://img." + Domain.getDomain() + "/";
                clientUrl = "https://bjtest." + Domain.getDomain() + "/";
                // In type 4, logApiUrl is a fixed literal host and port instead of a name built
                // from Domain.
                logApiUrl = "http://192.168.36.143:8080/";
                cgiUrl = "https://bj-cgi-dev." + Domain.getDomain() + "/";
                imgsUrl = "https://imgs." + Domain.getDomain() + "/";
                feAcgiUrl = "http://fe-acgi.dev." + Domain.getDomain() + "/";
                vUrl = "http://mall-sample-doctor.tst." + Domain.getDomain() + "/";
                mUrl = "https://m." + Domain.getDomain() + "/";
                sabdUrl = "https://sabd." + Domain.getDomain() + "/";
                csAcgiUrl = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                appGatewayUrl = "http://app-gateway.tst." + Domain.getDomain() + "/";
                uploaderUrl = "http://uploader.dev." + Domain.getDomain() + "/";

                allH5Url = "https://bj-allh5-dev." + Domain.getDomain() + "/";
                authUrl = "http://passport-oauth2.tst." + Domain.getDomain() + "/";

                webGatewayUrl = "http://web-gateway-v3.dev." + Domain.getDomain() + "/";
                bjGatewayUrl = "http://gateway.d." + Domain.getDomain() + "/";
                archivesUrl = "http://archives-api.d." + Domain.getDomain() + "/";
                break;
        }
    }

    /**
     * host 和 path合并为一个字符串
     */
    public static String joinUrl(@NonNull String host, @NonNull String path) {
        String res;
        // TextUtils.isEmpty is true for both null and "", so an empty host throws as well as a
        // null one.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("host must not be null");
        }

        if ((host.endsWith("/") && !path.startsWith("/")) || (!host.endsWith("/") && path.startsWith("/"))) {
            res = host + path;
            return res;
        }

        if (!host.endsWith("/") && !path.startsWith("/")) {
            res = host + "/" + path;
            return res;
        }

        res = host.substring(0, host.length() - 1) + path;
        return res;
    }

    /**
     * Returns the cached object for the type and builds it on the first call. The URLs are
     * computed in the constructor, so later calls for that type reuse the strings computed at that
     * time.
     */
    public static app.config.domain.ApiUrls getInstance(int type) {
        // This clamp must run before the array access so that type - 1 is always a valid index, 0
        // to 3.
        if (type < 1 || type > 4) {
            type = 3;
        }

        if (instances[type - 1] != null) {
            return instances[type - 1];
        }

        instances[type - 1] = new app.config.domain.ApiUrls(type);

        return instances[type - 1];
    }
}
