/*
 * Payment result labels and the WeChat app ID read by WXPayEntryActivity.
 */
package com.ralvonia.jkpay.config;

public class ConstantValues {
    public static final String PAY_RESULT_FAIL = "支付失败";
    public static final String PAY_RESULT_CANCEL = "支付取消";

    public static String WX_APP_ID = "";
}
