/*
 * Holds the WeChat app id that WxPayHelper records, plus failure and cancellation message texts.
 */
package pay.config;

public class PayConfig {

    public static String wxAppId = "";
    public static final String MSG_FAILED = "支付失败";
    public static final String MSG_CANCELLED = "支付取消";
}
