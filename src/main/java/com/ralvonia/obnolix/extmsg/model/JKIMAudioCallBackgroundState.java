/*
 * Integer codes for the status of an audio call background control message, running from unknown
 * (0) through busy (5).
 */
package com.ralvonia.obnolix.extmsg.model;

public class JKIMAudioCallBackgroundState {
    public static final int AUDIO_CALL_UNKNOW = 0; // 未知
    public static final int AUDIO_CALL_INVITE = 1; // 来电
    public static final int AUDIO_CALL_CANCEL = 2; // 取消
    public static final int AUDIO_CALL_ACCEPT = 3; // 接听
    public static final int AUDIO_CALL_REJECT = 4; // 拒绝
    public static final int AUDIO_CALL_BUSY = 5;   // 忙线
}
