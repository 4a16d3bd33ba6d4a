/*
 * Tracks, in a static map shared by all callers, the ids of sent messages last reported as failed;
 * a failure report adds the id and a success report removes it.
 */
package com.ralvonia.obnolix.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 存放需要发送的消息ID列表，用于监治消息是否发送失败
 */
public class JKIMUnSendMsgMapUtils {
    private static Map<Long, Boolean> unSendMsgMap = new HashMap<>();

    public static void cleanUnSendMsg() {
        if (unSendMsgMap != null) {
            unSendMsgMap.clear();
        }
    }

    /**
     * 是否有发送失败的消息
     */
    public static boolean hasUnSendMsg() {
        // Only false values are ever stored, so this is true exactly when the map is non-empty.
        if (unSendMsgMap == null || unSendMsgMap.isEmpty()) {
            return false;
        }
        else {
            for (Boolean success:unSendMsgMap.values()) {
                if (!success) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Boolean putUnSendMsg(Long msgId, boolean success) {
        if (msgId != null) {
            if (!success) {
                // Returns the previous entry for that id, or null when the id is new; success
                // reports and null ids return null.
                return unSendMsgMap.put(msgId, success);
            }
            else {
                unSendMsgMap.remove(msgId);
            }
        }
        return null;
    }

    public static Boolean putUnSendMsgFailure(Long msgId) {
        return putUnSendMsg(msgId, false);
    }

    public static void putUnSendMsgSuccess(Long msgId) {
        putUnSendMsg(msgId, true);
    }
}
