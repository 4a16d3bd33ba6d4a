/*
 * Shared constants: a network error message, the code and message used for an expired login, and
 * several business sub-code strings.
 */
package com.jk.mall.utils;

/**
 * description: 常量取值.
 */
public class MallConstantValues {

    public static final String NETWORK_ERROR_MSG = "网络连接异常，请检查您的网络设置";
    /**
     * Held as a String, so it must be compared with equals against a textual code, not against an
     * int.
     */
    public static final String EXPIRE_CODE = "401";
    public static final String EXPIRE_MSG = "登录信息已过期，请重新登录！";

    public static final String BIZ_SUB_CODE_HUANGPU_VIP = "vipHuangPu";// 黄浦VIP业务
    public static final String BIZ_SUB_CODE_JINGTAI_SMI = "jingtaiSMI";// 静泰SMI业务
    public static final String BIZ_SUB_CODE_TUMUSHUKE_SMI = "tumushukeSMI";// 吐木舒克SMI业务
    public static final String BIZ_SUB_CODE_SUPPORT_XINJIANG = "supportXinjiang";// 新疆也支持
    public static final String BIZ_SUB_CODE_TUMUSHUKE_SMI_ONLINE = "tumushukeSMIOnline";// 吐木舒克SMI 线上
}
