/*
 * Holds the session-expiry status code and two user-facing error messages.
 */
package com.ralvonia.zallanex.utils;

public class PreAskConstantValues {
    public static final String EXPIRE_CODE = "401";
    public static final String EXPIRE_MSG = "登录信息已过期，请重新登录！";
    public static final String NETWORK_ERROR_MSG = "网络连接异常，请检查您的网络设置";
}
