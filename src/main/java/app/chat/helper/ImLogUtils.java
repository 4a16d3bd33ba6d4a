/*
 * Prints each conversation or message in a list to standard output, one line per element, tagged
 * with the caller's method name and serialized to JSON by fastjson. A null or empty list prints
 * nothing.
 */
package app.chat.helper;

import com.alibaba.fastjson.JSON;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;

import java.util.List;

public class ImLogUtils {

    public static void logConversations(String methodName, List<JKIMConversation> conversations) {
        if (null != conversations) {
            for (JKIMConversation conversation : conversations) {
                System.out.println("methodName:" + methodName + "--" + JSON.toJSON(conversation));
            }
        }
    }

    public static void logMessages(String methodName, List<JKIMMessage> messages) {
        if (null != messages) {
            for (JKIMMessage message : messages) {
                System.out.println("methodName:" + methodName + "--" + JSON.toJSON(message));
            }
        }
    }

}
