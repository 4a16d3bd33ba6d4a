/*
 * Lazily creates and caches one service proxy per API interface, each bound to its base URL
 * through DefaultApiGenerator.initService. Every getter uses double-checked locking: an
 * unsynchronized null check, then a recheck inside a synchronized block. Concurrent first calls
 * therefore create the proxy once, and later calls return the cached instance without taking the
 * lock. getCommonHeaders supplies the header map that is given to the privacy-protocol service
 * when it is created.
 */
package com.ralvonia.doctor.api;

import android.text.TextUtils;

import cn.ralvonia.api.utils.DeviceUtil;

import com.app.util.RequestUrlsUtils;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.coupon.net.AskCouponAPi;
import com.ralvonia.coupon.net.CouponApi;
import com.ralvonia.doctor.verificationcode.net.ApiStore;
import com.ralvonia.doctor.versionupdate.HospitalApi;
import com.ralvonia.fragment.api.DiseaseCourseServiceApi;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Cached services that are read outside the lock are volatile, so a thread that sees a
     * non-null reference also sees the fully built proxy; the double-checked getters depend on
     * this.
     */
    private static volatile SplashApi splashApi;
    private static volatile NewsApi newsApi;
    private static volatile HostBJApi hostBJApi;
    private static volatile ApiStore verificationCodeApi;
    private static HostMallApi hostMallApi;
    private static volatile AdviceMsgApi adviceMsgApi;

    private static volatile HospitalApi hospitalApi;
    private static volatile CouponApi couponApi;
    private static volatile AskCouponAPi askCouponApi;

    //隐私协议
    private static volatile PrivacyProtocolApi protocolApi;

    private static PrescriptionControlApi prescriptionControlApi;
    private static volatile DiseaseCourseServiceApi diseaseCourseServiceApi;
    private static InvoiceApi invoiceApi;

    /**
     * This getter locks on ApiClient.class, as several others do, while some getters lock on their
     * interface class instead. Each field is written only under the one lock its own getter uses.
     */
    public static SplashApi getSplashApi() {
        if (splashApi == null) {
            synchronized (ApiClient.class) {
                if (splashApi == null) {
                    splashApi = DefaultApiGenerator.initService(RequestUrlsUtils.GUANGZHOU_HOST_NEW, SplashApi.class);
                }
            }
        }
        return splashApi;
    }

    /**
     * The base URL comes from the CMS_API entry of Hosts.get(3) and is read only on the first
     * call, so later changes to that host table do not reach the cached proxy.
     */
    public static NewsApi getNewsApi() {
        if (newsApi == null) {
            synchronized (NewsApi.class) {
                if (newsApi == null) {
                    newsApi = DefaultApiGenerator.initService(Hosts.get(3).CMS_API, NewsApi.class);
                }
            }
        }
        return newsApi;
    }


    public static HostBJApi getHostBJApi() {
        if (hostBJApi == null) {
            synchronized (ApiClient.class) {
                if (hostBJApi == null) {
                    hostBJApi = DefaultApiGenerator.initService(RequestUrlsUtils.FIND_DOCTOR_BASE_URL, HostBJApi.class);
                }
            }
        }
        return hostBJApi;
    }


    public static ApiStore getVerificationCodeApi() {
        if (verificationCodeApi == null) {
            synchronized (ApiClient.class) {
                if (verificationCodeApi == null) {
                    verificationCodeApi = DefaultApiGenerator.initService(RequestUrlsUtils.HOST, ApiStore.class);
                }
            }
        }
        return verificationCodeApi;
    }


    /**
     * Shares FIND_DOCTOR_BASE_URL with getHostBJApi, getCouponApi and getDiseaseCourseServiceApi,
     * but each gets its own proxy and its own lock path.
     */
    public static AdviceMsgApi getAdviceMsgApi() {
        if (adviceMsgApi == null) {
            synchronized (AdviceMsgApi.class) {
                if (adviceMsgApi == null) {
                    adviceMsgApi = DefaultApiGenerator.initService(RequestUrlsUtils.FIND_DOCTOR_BASE_URL, AdviceMsgApi.class);
                }
            }
        }
        return adviceMsgApi;
    }


    public static HospitalApi getHospitalApi() {
        if (hospitalApi == null) {
            synchronized (ApiClient.class) {
                if (hospitalApi == null) {
                    hospitalApi = DefaultApiGenerator.initService(RequestUrlsUtils.DOCTOR_ASK_URL, HospitalApi.class);
                }
            }
        }
        return hospitalApi;
    }



    public static CouponApi getCouponApi() {
        if (couponApi == null) {
            synchronized (ApiClient.class) {
                if (couponApi == null) {
                    couponApi = DefaultApiGenerator.initService(RequestUrlsUtils.FIND_DOCTOR_BASE_URL, CouponApi.class);
                }
            }
        }
        return couponApi;
    }

    /*优惠券*/
    public static AskCouponAPi getAskCouponApi() {
        if (askCouponApi == null) {
            synchronized (AskCouponAPi.class) {
                if (askCouponApi == null) {
                    askCouponApi = DefaultApiGenerator.initService(RequestUrlsUtils.DOCTOR_ASK_URL, AskCouponAPi.class);
                }
            }
        }
        return askCouponApi;
    }

    /*隐私协议*/
    public static PrivacyProtocolApi getProtocolApi() {
        if (protocolApi == null) {
            synchronized (PrivacyProtocolApi.class) {
                if (protocolApi == null) {
                    // Only this service is created with a header supplier, passed as the
                    // ApiClient::getCommonHeaders method reference rather than as an already built
                    // map.
                    protocolApi = DefaultApiGenerator.initService(RequestUrlsUtils.PRIVACY_PROTOCOL, PrivacyProtocolApi.class,ApiClient::getCommonHeaders);
                }
            }
        }
        return protocolApi;
    }

    /**
     * Builds a fresh map on each call. X-JK-UDID always holds the device id, and platformType is
     * fixed to jkDoctor. X_JK_UID holds the account access token, or an empty string when the
     * account service, its user info or the token is missing, so the key is present in every case.
     */
    public static Map<String, String> getCommonHeaders() {
        Map<String, String> baseHeadMap = new HashMap<>();
        baseHeadMap.put("X-JK-UDID", DeviceUtil.getInstance(ContextManager.getContext()).getUniqueDeviceId());
        AccountService accountService = AccountService.getInstance();
        // The checks run left to right, so getUserInfo is never called on a null service. For user
        // info whose token is empty, the else branch stores "".
        if (accountService != null && accountService.getUserInfo() != null && !TextUtils.isEmpty(accountService.getUserInfo().getAccessToken())) {
            baseHeadMap.put("X_JK_UID", accountService.getUserInfo().getAccessToken());
        } else {
            baseHeadMap.put("X_JK_UID", "");
        }
        baseHeadMap.put("platformType", "jkDoctor");
        return baseHeadMap;
    }

    public static DiseaseCourseServiceApi getDiseaseCourseServiceApi() {
        if (diseaseCourseServiceApi == null) {
            synchronized (DiseaseCourseServiceApi.class) {
                if (diseaseCourseServiceApi == null) {
                    diseaseCourseServiceApi = DefaultApiGenerator.initService(RequestUrlsUtils.FIND_DOCTOR_BASE_URL, DiseaseCourseServiceApi.class);
                }
            }
        }
        return diseaseCourseServiceApi;
    }

}
