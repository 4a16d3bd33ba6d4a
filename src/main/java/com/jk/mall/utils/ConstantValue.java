/*
 * Holds fixed order and invoice codes and lazily fetches three remotely configured text values,
 * caching each in a static field. Each getter asks RemoteConstantFactory for a RemoteConstantApi
 * instance only while its field is null. The work hour and postage tip getters then turn an empty
 * result into a fallback, which stops later remote lookups. The service phone getter has no
 * fallback and can return null.
 */
package com.jk.mall.utils;

import android.text.TextUtils;

import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.jk.mall.model.CustomServiceConfig;
import com.jk.mall.net.api.RemoteConstantApi;

public class ConstantValue {
    private static String customerServiceWorkHour;
    private static String postagePriceLimitTip;
    private static String servicePhone;
    /**
     * Public, non-final static codes, so any class can read or reassign them; each name ends with
     * the exact value it holds.
     */
    public static class OrderConstantKeys {
        public static String INVOICE_ORDERS_TYPE_1000001 = "1000001";
        public static String INVOICE_ORDERS_TYPE_1000002 = "1000002";
        public static String INVOICE_ORDERS_TYPE_1000003 = "1000003";
        public static String INVOICE_ORDERS_TYPE_1000004 = "1000004";
        public static String INVOICE_ORDERS_TYPE_1000005 = "1000005";
        public static String INVOICE_ORDERS_TYPE_1000006 = "1000006";
        public static String INVOICE_ORDERS_TYPE_1000007 = "1000007";
        public static String INVOICE_ORDERS_TYPE_1000008 = "1000008";
        public static String INVOICE_ORDERS_TYPE_1000026 = "1000026";
        public static String INVOICE_ORDERS_TYPE_1000027 = "1000027";
        public static String INVOICE_ORDERS_TYPE_1000028 = "1000028";
        public static String INVOICE_ORDERS_TYPE_1000036 = "1000036";
        public static String INVOICE_ORDERS_TYPE_1000037 = "1000037";
        public static String INVOICE_ORDERS_TYPE_1000038 = "1000038";
        public static int INVOICE_CODE_100002 = 100002;
        public static int INVOICE_CODE_100003 = 100003;
    }

    public static String getCustomerServiceWorkHour() {
        if (customerServiceWorkHour == null) {
            customerServiceWorkHour = RemoteConstantFactory.getInstance().obtain(RemoteConstantApi.class).getCustomerServiceWorkHour();
        }
        // A null or empty remote value becomes "", so the null check above fails on later calls
        // and the fetch is not repeated.
        if (TextUtils.isEmpty(customerServiceWorkHour)) {
            customerServiceWorkHour = "";
        }
        return customerServiceWorkHour;
    }


    public static String getPostagePriceLimitTip() {
        if (postagePriceLimitTip == null) {
            postagePriceLimitTip = RemoteConstantFactory.getInstance().obtain(RemoteConstantApi.class).getPostagePriceLimitTip();
        }
        if (TextUtils.isEmpty(postagePriceLimitTip)) {
            // The fallback is stored in the cache, so this text is returned from now on without
            // asking the remote source again.
            postagePriceLimitTip = "(满$$包邮，特殊产品除外)";
        }
        return postagePriceLimitTip;
    }

    public static String getServicePhone() {
        if (servicePhone == null) {
            CustomServiceConfig customServiceConfig = RemoteConstantFactory.getInstance().obtain(RemoteConstantApi.class).getCustomerServiceConfig();
            // When the config object is missing, servicePhone stays null and the next call tries
            // the remote lookup again.
            if (customServiceConfig != null) {
                servicePhone = customServiceConfig.getCustomerService();
            }
        }
        return servicePhone;
    }
}
