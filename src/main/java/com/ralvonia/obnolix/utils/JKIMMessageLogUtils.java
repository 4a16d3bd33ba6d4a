/*
 * Dumps IM conversations or messages to standard output for debugging, one line per element, each
 * prefixed with the caller's method name and followed by the element serialized to JSON with
 * fastjson.
 */
package com.ralvonia.obnolix.utils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;

import java.util.List;

public class JKIMMessageLogUtils {
    public static void printImList(String methodName, List<JKIMConversation> list) {
        // A null list prints nothing.
        if (list != null) {
            for (JKIMConversation conversation:list) {
                System.out.println("methodName:" + methodName + "--" + JSON.toJSON(conversation));
            }
        }
    }

    public static void printImMessageList(String methodName, List<JKIMMessage> list) {
        if (list != null) {
            for (JKIMMessage msg:list) {
                System.out.println("methodName:" + methodName + "--" + JSON.toJSON(msg));
            }
        }
    }
}
