/*
 * Base for system message converters: it ignores the requested class and turns the raw content
 * string into system message content through the subclass's getMessageContent.
 */
package com.ralvonia.imlib.core.message;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.content.JKIMSystemMsgContent;

import app.im.dispatch.MessageContentConverter;

public abstract class JKIMSystemMessageSerialization extends MessageContentConverter {

    @Override
    public JKIMMessageContent unConvertMessage(String orignContent, Class objectName) {
        return getMessageContent(orignContent);
    }

    public abstract JKIMSystemMsgContent getMessageContent(String content);
}
