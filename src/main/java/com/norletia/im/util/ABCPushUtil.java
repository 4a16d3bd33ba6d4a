/*
 * Recognises and parses push payloads that carry IM messages. isImMessage accepts the text only
 * when it is a JSON object holding both conversationType and conversationId. decodeMessage logs
 * the raw payload, maps it onto ABCPushMessage with the Gson held by ABCMessageHolder, and lets
 * JsonSyntaxException reach the caller.
 */
package com.norletia.im.util;

import com.norletia.im.core.im.ABCMessageHolder;
import com.norletia.im.mo.ABCPushMessage;
import com.google.gson.JsonSyntaxException;

import org.norletia.common.util.util.ALog;
import org.json.JSONException;
import org.json.JSONObject;

public class ABCPushUtil {

    public static boolean isImMessage(String objStr) {
        try {
            JSONObject jsonObject = new JSONObject(objStr);

            boolean isHaveType = jsonObject.has("conversationType");
            boolean isHaveId = jsonObject.has("conversationId");

            if (isHaveType && isHaveId) {
                return true;
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, including an empty string, gives false instead of an
            // exception.
            return false;
        }
        return false;
    }

    public static ABCPushMessage decodeMessage(String miPushMessage) throws JsonSyntaxException {
        ALog.dTag("ABCPushUtil", "MiPushMessage", miPushMessage);
        return ABCMessageHolder.getInstance().getGson().fromJson(miPushMessage, ABCPushMessage.class);
    }
}
