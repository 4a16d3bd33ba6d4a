/*
 * Builds three complete request URLs by joining fixed endpoint paths onto host values that are
 * defined elsewhere. Callers read only the public constants.
 */
package com.draralix.okhttp;

import com.app.util.RequestUrlsUtils;
import com.ralvonia.bj.network.Hosts;

public class RequestUrlManager {

    private static final String SUBMINT_ORDER_REQUEST_API = "/ShoppingCar/newSubmitOrder2";
    private static final String WX_PAY_REQUEST_API = "pay/wechat";
    private static final String ALIPAY_REQUEST_API = "/Alipay/requestParams";


    /**
     * These are static final fields set during class initialisation, so each URL is fixed from the
     * host values seen when this class is first loaded.
     */
    public static final String SUBMIT_ORDER_REQUEST_URL = Hosts.appendPath(RequestUrlsUtils.HOST_MALL_DONGGUAN, SUBMINT_ORDER_REQUEST_API);
    public static final String WX_PAY_REQUEST_URL = Hosts.appendPath(RequestUrlsUtils.GUANGZHOU_HOST_NEW, WX_PAY_REQUEST_API);
    public static final String ALIPAY_REQUEST_URL = Hosts.appendPath(RequestUrlsUtils.HOST_MALL_DONGGUAN, ALIPAY_REQUEST_API);
}
