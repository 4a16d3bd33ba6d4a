/*
 * Turns message content into JSON and back with the shared Gson from JKIMMessageHolder, for
 * content classes whose tag names this serializer.
 */
package com.ralvonia.imlib.core;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

public class JKIMDefaultMsgSerialization extends JKIMMsgSerialization<JKIMMessageContent> {
    @Override
    public String convertMessage(JKIMMessageContent imMessageContent) {

        return JKIMMessageHolder.getInstance().getGson().toJson(imMessageContent);
    }

    @Override
    public JKIMMessageContent unConvertMessage(String jsonBody, Class<? extends JKIMMessageContent> messageContentClass) {
        JKIMMessageContent msg = null;
        // A non-empty body is parsed into the given class; malformed JSON is logged and leaves the
        // result null.
        if (!TextUtils.isEmpty(jsonBody)) {
            try {
                msg = JKIMMessageHolder.getInstance().getGson().fromJson(jsonBody, messageContentClass);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // An empty or null body yields a fresh instance from the class's no-arg constructor,
            // or null when that constructor cannot be called.
            try {
                msg = messageContentClass.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
            }
        }
        return msg;
    }
}
