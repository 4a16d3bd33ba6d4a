/*
 * Turns status-change message content into JSON and back using the shared Gson held by
 * MessageContentCodec. When reading, after Gson fills the object, the conversation status is
 * copied from the parsed message extension onto the message.
 */
package com.ralvonia.obnolix.extmsg.model;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.obnolix.bean.ext.JKIMMessageExt;
import com.ralvonia.obnolix.utils.JKIMUtil;

import app.im.dispatch.ContentConverter;
import app.im.dispatch.MessageContentCodec;

public class JKIMStatusChangeMsgSerizlization extends ContentConverter<JKIMStatusChangeMessage> {

    @Override
    public String convertMessage(JKIMStatusChangeMessage jkimStatusChangeMessage) {
        return MessageContentCodec.getInstance().getGson().toJson(jkimStatusChangeMessage);
    }

    @Override
    public JKIMStatusChangeMessage unConvertMessage(String jsonString, Class<? extends JKIMMessageContent> clazz) {
        JKIMStatusChangeMessage message = null;
        try {
            message = MessageContentCodec.getInstance().getGson().fromJson(jsonString, JKIMStatusChangeMessage.class);
            if (message != null) {
                JKIMMessageExt messageExt = JKIMUtil.parseMessageExt(message);
                if (messageExt != null) {
                    message.setConversationStatus(messageExt.getConversationStatus());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("unConvertMessage StatusChangeMsg for json: " + jsonString);
        }
        return message;
    }
}
