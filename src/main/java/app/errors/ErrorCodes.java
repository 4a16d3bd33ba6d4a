/*
 * Constants for a network-failure message and for an expired login: the code "401", kept as a
 * String, and its message.
 */
package app.errors;

public class ErrorCodes {
    // 网络连接失败提示消息
    public static final String NETWORK_ERROR_MESSAGE = "网络连接异常，请检查您的网络设置";
    // 登录信息已过期错误码
    public static final String LOGIN_EXPIRED_CODE = "401";
    // 登录信息已过期提示消息
    public static final String LOGIN_EXPIRED_MESSAGE = "登录信息已过期，请重新登录！";
}
