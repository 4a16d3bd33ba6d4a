/*
 * String constants shared across the mall module: an unauthorized response code with its
 * expired-login message, a network error message, and several flag keys. The code is a String, so
 * compare it with string equality, not as an int.
 */
package app.mall.util;

public class AppConstants {

    //登录异常
    public static final String CODE_UNAUTHORIZED = "401";
    public static final String MSG_LOGIN_EXPIRED = "登录信息已过期，请重新登录！";

    //网络连接异常
    public static final String MSG_NETWORK_ERROR = "网络连接异常，请检查您的网络设置";

    //支持新疆
    public static final String FLAG_SUPPORT_XINJIANG = "supportXinjiang";
    public static final String FLAG_VIP_HUANGPU = "vipHuangPu";
    public static final String FLAG_TUMUSHUKE_SMI = "tumushukeSMI";
    public static final String FLAG_TUMUSHUKE_SMI_ONLINE = "tumushukeSMIOnline";
    public static final String FLAG_JINGTAI_SMI = "jingtaiSMI";
}
