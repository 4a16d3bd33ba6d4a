/*
 * Builds and caches one client per API interface, each made lazily by ApiClient.fetchService
 * against a base URL picked per interface: webUrl for MessageApi, MainApi, CourseApi and
 * EffectiveCouponService, h5Url for CouponService and VersionApi, bffUrl for HomeApi, socketUrl
 * for ProtocolApi, and a gateway URL from ApiUrls for ScaleApi. Every getter uses the same
 * double-checked locking on a volatile static field. After the first call, the getter returns the
 * stored client without taking a lock. getHeaders assembles identity headers. Only ProtocolApi is
 * built with them, passed in as a method reference.
 */
package app.network.api;

import android.text.TextUtils;

import app.util.DeviceIdUtils;

import app.image.AppConfig2;

import app.api.CouponService;
import app.api.EffectiveCouponService;
import app.account.AccountService;
import app.context.ContextManager;
import app.util.AppInfoUtils;
import app.config.domain.ApiUrls;
import app.network.ApiClient;
import app.version.VersionApi;
import app.disease.api.CourseApi;
import app.disease.api.ScaleApi;
import app.medical.net.ApiProvider;

import java.util.HashMap;
import java.util.Map;

public class ApiFactory {

    /**
     * Each field stays null until its getter first builds it, and nothing in this class resets it.
     * The base URL is read only at that first build, so a later change to it in AppConfig2 does
     * not reach a client already made. Field names do not match their getters: getSessionApi fills
     * sessionApi with a VersionApi, and getMessageApi fills mainApi with a MainApi.
     */
    private static volatile VersionApi sessionApi;
    private static volatile MainApi mainApi;
    private static volatile CouponService configStore;
    private static volatile EffectiveCouponService preferenceStore;
    private static volatile HomeApi homeApi;
    private static volatile CourseApi imService;
    private static volatile ScaleApi imRequestApi;
    private static volatile MessageApi messageApi;
    private static volatile ProtocolApi protocolApi;

    /**
     * Returns the MessageApi client, built against AppConfig2.webUrl, despite the method's
     * name.
     */
    public static MessageApi getMainApi() {
        if (messageApi == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two clients. volatile makes the assigned reference visible to threads that
            // read it without the lock.
            synchronized (MessageApi.class) {
                if (messageApi == null) {
                    messageApi = ApiClient.fetchService(AppConfig2.webUrl, MessageApi.class);
                }
            }
        }
        return messageApi;
    }

    public static CouponService getConfigStore() {
        if (configStore == null) {
            synchronized (CouponService.class) {
                if (configStore == null) {
                    configStore = ApiClient.fetchService(AppConfig2.h5Url, CouponService.class);

                }
            }
        }
        return configStore;
    }

    public static HomeApi getHomeApi() {
        if (homeApi == null) {
            // Lock objects differ between getters. This one locks ApiProvider.class, while
            // getPreferenceStore, getSessionApi and getMessageApi all share ApiFactory.class, so
            // the first builds of those three wait on each other.
            synchronized (ApiProvider.class) {
                if (homeApi == null) {
                    homeApi = ApiClient.fetchService(AppConfig2.bffUrl, HomeApi.class);
                }
            }
        }

        return homeApi;
    }


    /**
     * Builds a new map on every call, with four entries: X-JK-UDID, X_JK_UID, platformType and
     * versionName (the servers answer the version check by it, as ApiClient.getCommonHeaders sends it).
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("X-JK-UDID", DeviceIdUtils.getInstance(ContextManager.getContext()).getUdid());
        AccountService accountService = AccountService.getInstance2();
        // Falls back to an empty X_JK_UID when there is no account, no user info, or an empty
        // access token, so the key is present in every map.
        if (accountService != null && accountService.getUserInfo() != null && !TextUtils.isEmpty(accountService.getUserInfo().getAccessToken())) {
            map.put("X_JK_UID", accountService.getUserInfo().getAccessToken());
        } else {
            map.put("X_JK_UID", "");
        }
        map.put("platformType", "jkDoctor");
        map.put("versionName", AppInfoUtils.getVersionName(ContextManager.getContext()));

        return map;
    }

    public static EffectiveCouponService getPreferenceStore() {
        if (preferenceStore == null) {
            synchronized (ApiFactory.class) {
                if (preferenceStore == null) {
                    preferenceStore = ApiClient.fetchService(AppConfig2.webUrl, EffectiveCouponService.class);
                }
            }
        }
        return preferenceStore;
    }

    public static CourseApi getImService() {
        if (imService == null) {
            synchronized (CourseApi.class) {
                if (imService == null) {
                    imService = ApiClient.fetchService(AppConfig2.webUrl, CourseApi.class);
                }
            }
        }
        return imService;
    }

    public static ScaleApi getImRequestApi() {
        if (imRequestApi == null) {
            synchronized (ScaleApi.class) {
                if (imRequestApi == null) {
                    imRequestApi = ApiClient.fetchService(ApiUrls.getInstance(3).bjGatewayUrl, ScaleApi.class);
                }
            }
        }
        return imRequestApi;
    }


    public static VersionApi getSessionApi() {
        if (sessionApi == null) {
            synchronized (ApiFactory.class) {
                if (sessionApi == null) {
                    sessionApi = ApiClient.fetchService(AppConfig2.h5Url, VersionApi.class);
                }
            }
        }

        return sessionApi;

    }

    public static MainApi getMessageApi() {
        if (mainApi == null) {
            synchronized (ApiFactory.class) {
                if (mainApi == null) {
                    mainApi = ApiClient.fetchService(AppConfig2.webUrl, MainApi.class);
                }
            }
        }
        return mainApi;
    }

    public static ProtocolApi getProtocolApi() {
        if (protocolApi == null) {
            synchronized (ProtocolApi.class) {
                if (protocolApi == null) {
                    // Passes getHeaders as a method reference, not one prebuilt map. Each time
                    // ApiClient invokes it, the map is rebuilt from the current account, so a
                    // token set after this client was built can still be read.
                    protocolApi = ApiClient.fetchServiceWithHeaders(AppConfig2.socketUrl, ProtocolApi.class, ApiFactory::getHeaders);
                }
            }
        }
        return protocolApi;
    }
}
