/*
 * Defines SDK error codes, each with a negative int code and an internal message. valueOf(int)
 * maps a code back to its constant. An optional user-facing message can also be attached at run
 * time.
 */
package com.ralvonia.imlib.model;

import app.im.util.Logger;

public enum JKIMErrorCode {

    UNKNOWN(-1, "unknown"),
    MESSAGE_LENGTH_OVERFLOW(-2, "MESSAGE_LENGTH_OVERFLOW"),
    DB_ERROR(-3, "DB_ERROR"),
    NO_MESSAGE_TAG(-4, "NO_MESSAGE_TAG"),
    FILE_IS_EMPTY(-5, "FILE_IS_EMPTY"),
    SEND_MEDIA_ERROR(-6, "SEND_MEDIA_ERROR"),
    NET_ERROR(-7, "NET_ERROR"),
    JSON_ERROR(-8, "JSON_PARSE_ERROR"),
    SEND_VOIP_ERROR(-9, "voip send error"),
    OPEN_CAMERA_FAIL(-10, "OPEN_CAMERA_FAIL"),
    RECORDING_AUDIO_FAIL(-11, "RECORDING_AUDIO_FAIL"),
    NO_SUCH_MESSAGE(-12, "NO_SUCH_MESSAGE"),
    NO_SUCH_CONVERSATION(-13, "NO_SUCH_CONVERSATION"),
    NO_INIT_DB(-14,"NO_INIT_DB"),
    CANT_SNT_SYSTEM(-15,"can't send system Message"),
    PARAMETER_ERROR(-16,"Parameter exception"),
    IM_NOT_CONNECT(-17,"IM_NOT_CONNECT"),
    TIME_OUT(-18,"SEND TIME OUT"),
    SEND_ERROR(-19,"SEND_ERROR"),
    ACK_ERROR(-20,"ACK_ERROR"),
    NO_SUCH_USER(-21,"NO_SUCH_USER"),
    UPDATE_EXIST(-22,"UPDATE_EXIST"),
    ILLEGAL_MEDIA_FILE(-23,"ILLEGAL_MEDIA_FILE");

    private int code;
    private String msg;
    /**
     * Null until setUserVisibleMsg is called. Each constant is a single shared instance, so a
     * value set here is seen by every holder of that constant.
     */
    private String userVisibleMsg;

    private JKIMErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 内部获取提示信息
     *
     * @return
     */
    public String getMessage() {
        return msg;
    }

    /**
     * 提供给用户的提示信息
     *
     * @return
     */
    public String getUserVisibleMsg() {
        return userVisibleMsg;
    }

    public int getValue() {
        return code;
    }

    /**
     * 设置提供给用户的提示信息
     *
     * @param userVisibleMsg
     */
    public void setUserVisibleMsg(String userVisibleMsg) {
        this.userVisibleMsg = userVisibleMsg;
    }

    @Override
    public String toString() {
        // For NET_ERROR this gives {JKIMErrorCode[code:-7<tab>msg:NET_ERROR]}, with a tab
        // character between the two parts.
        return String.format("{JKIMErrorCode[code:%d\tmsg:%s]}", getValue(), getMessage());
    }

    /**
     * 根据错误码获取实体
     * @param code
     * @return
     */
    public static JKIMErrorCode valueOf(int code) {
        for(JKIMErrorCode error: values()) {
            if(code == error.getValue()) {
                return error;
            }
        }
        // Reached only when nothing matches. For example, -99 is logged and returns UNKNOWN, while
        // -1 returns UNKNOWN with no log.
        Logger.error("JKIMErrorCode","valueOf,ErrorCode:"+code);
        return UNKNOWN;
    }
}
