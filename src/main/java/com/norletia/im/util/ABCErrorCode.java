/*
 * Maps each IM failure to an integer code and a text message, and looks up codes received as
 * integers.
 */
package com.norletia.im.util;

import org.norletia.common.util.util.ALog;

public enum ABCErrorCode {
    UNKNOWN(-1, "unknown"),
    MESSAGE_LENGTH_OVERFLOW(-2, "MESSAGE_LENGTH_OVERFLOW"),
    DB_ERROR(-3, "DB_ERROR"),
    NO_MESSAGE_TAG(-4, "NO_MESSAGE_TAG"),
    NOT_FIND_MSG(1, "NOT_FIND_MSG"),
    FILE_IS_EMPTY(-5, "FILE_IS_EMPTY"),
    SEND_MEDIA_ERROR(-6, "SEND_MEDIA_ERROR"),
    NET_ERROR(-7, "NET_ERROR"),
    JSON_ERROR(-8, "JSON_PARSE_ERROR"),
    SEND_VOIP_ERROR(-9, "voip send error"),
    OPEN_CAMERA_FAIL(-10, "OPEN_CAMERA_FAIL"),
    RECORDING_AUDIO_FAIL(-11, "RECORDING_AUDIO_FAIL"),
    NO_SUCH_MESSAGE(-12, "NO_SUCH_MESSAGE"),
    NO_INIT_DB(-13, "NO_INIT_DB"),
    CANT_SNT_SYSTEM(-14, "can't send system Message"),
    PARAMETER_ERROR(-15, "Parameter exception"),
    TIME_OUT(-16, "SEND TIME OUT"),
    IM_NOT_CONNECT(-17, "IM_NOT_CONNECT"),
    SEND_ERROR(-18, "SEND_ERROR"),

    ;

    private int code;
    private String msg;

    ABCErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMessage() {
        return this.msg;
    }

    public int getValue() {
        return this.code;
    }

    /**
     * For NET_ERROR it gives "{ABCErrorCode[code:-7\tmsg:NET_ERROR]}", with a tab between the two
     * parts.
     */
    public String toString() {
        return String.format("{ABCErrorCode[code:%d\tmsg:%s]}", getValue(), getMessage());
    }

    /**
     * Overloads the built-in valueOf(String) with a linear scan over values(). valueOf(-7) returns
     * NET_ERROR. A code that matches no entry, such as 99, is logged and returns UNKNOWN, while -1
     * returns UNKNOWN without being logged.
     */
    public static ABCErrorCode valueOf(int code) {
        for (ABCErrorCode error : ABCErrorCode.values()) {
            if (code == error.getValue()) {
                return error;
            }
        }
        ALog.eTag("valueOf,ErrorCode:" + code);
        return UNKNOWN;
    }
}
