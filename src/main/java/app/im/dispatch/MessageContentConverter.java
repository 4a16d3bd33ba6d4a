/*
 * Converts message content to and from JSON with the Gson held by MessageContentCodec, so content
 * types registered there share one serializer.
 */
package app.im.dispatch;

import android.text.TextUtils;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import com.google.gson.JsonSyntaxException;
import app.im.util.Logger;

public class MessageContentConverter extends ContentConverter<JKIMMessageContent> {

    /**
     * 转换消息
     */
    @Override
    public String convertMessage(JKIMMessageContent messageContent) {
        return MessageContentCodec.getInstance().getGson().toJson(messageContent);
    }

    /**
     * 解析消息
     */
    @Override
    public JKIMMessageContent unConvertMessage(String content, Class<? extends JKIMMessageContent> contentClass) {
        // Empty or null content yields a fresh instance from the class's no-argument constructor
        // instead of a parse.
        if (!TextUtils.isEmpty(content)) {
            try {
                // Malformed JSON is logged and mapped to null rather than thrown to the caller.
                return MessageContentCodec.getInstance().getGson().fromJson(content, contentClass);
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
                return null;
            }
        } else {
            // If the class cannot be instantiated this way, the error is logged and null is
            // returned.
            try {
                return contentClass.newInstance();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return null;
    }

}
