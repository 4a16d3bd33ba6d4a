/*
 * Builds the mall H5 refund page URL by concatenating orderCode and amount, exactly as given, into
 * the applyRefund query string.
 */
package com.jk.mall.utils;

import com.ralvonia.bj.network.Hosts;
import com.jk.mall.net.Urls;

public class H5Utils {

    public static String getRefundUrl(String orderCode, String amount) {
        return Hosts.appendPath(Urls.MALL_H5.getBaseUrl(), "applyRefund" + "?orderCode=" + orderCode + "&amount=" + amount);
    }

}
