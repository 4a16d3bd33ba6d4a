/*
 * Contract for turning one message content type into a raw string and back again.
 */
package app.im.dispatch;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

public abstract class ContentConverter<T extends JKIMMessageContent> {
    public abstract String convertMessage(T message);

    public abstract T unConvertMessage(String rawContent, Class<? extends JKIMMessageContent> clazz);
}
