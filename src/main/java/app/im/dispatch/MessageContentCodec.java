/*
 * Converts message content objects to and from the raw string kept on a JKIMMessage, through one
 * lazily created singleton. registerContentClass maps each @MessageType action name to its class,
 * and decodeContent looks tags up there. Both directions use the converter named by the class's
 * annotation: the shared default instance, or a new reflectively created one per call.
 * prepareContent applies one direction to a message. fillSystemIds fills zero system fields from
 * IMClient's client type.
 */
package app.im.dispatch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.model.JKIMMessageContentWrap;
import com.ralvonia.imlib.utils.JKIMStringNullAdapter;

import app.im.annotation.MessageType;
import app.im.util.Logger;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class MessageContentCodec {
    private final String tag = getClass().getSimpleName();
    private GsonBuilder gsonBuilder;
    private Gson gson;

    /**
     * Action name to content class; registerContentClass and decodeContent both lock on the map
     * itself, and a repeated action name replaces the earlier class.
     */
    private Map<String, Class<? extends JKIMMessageContent>> contentClasses;
    private MessageContentConverter defaultConverter;

    public static MessageContentCodec getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final MessageContentCodec INSTANCE = new MessageContentCodec();
    }

    private MessageContentCodec() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeHierarchyAdapter(String.class, new JKIMStringNullAdapter());
        gson = gsonBuilder.create();
        contentClasses = new HashMap<>();
        defaultConverter = new MessageContentConverter();
    }

    /**
     * A positive fromMid is compared with the numeric uid; otherwise the sender string is compared
     * with the login user id. A null message gives false.
     */
    private boolean isSentBySelf(JKIMMessage message) {
        if (message != null) {
            long currentId = IMClient.getInstance().getUid();
            if (message.getFromMid() > 0) {
                return message.getFromMid() == currentId;
            } else {
                return TextUtils.equals(IMClient.getInstance().getLoginUserId(), message.getSender());
            }
        }
        return false;
    }

    public JKIMMessageContent parseContent(String messageBody, Class<? extends JKIMMessageContent> clazz) {
        return getGson().fromJson(messageBody, clazz);
    }

    public JKIMMessageContent decodeContent(String contentTag, String rawContent) {
        Class<? extends JKIMMessageContent> clazz;
        synchronized (contentClasses) {
            clazz = contentClasses.get(contentTag);
        }
        // An unregistered tag yields null. Every registered class carries @MessageType, because
        // registerContentClass skips classes without it, so the annotation lookup below has a
        // value.
        if (clazz != null) {
            Class<? extends ContentConverter> converterClazz = clazz
                    .getAnnotation(MessageType.class)
                    .serializationMessage();
            // Converters are matched by class name; the default one is reused, and any other is
            // created through its no-argument constructor on every call.
            if (converterClazz.getName().equals(defaultConverter.getClass().getName())) {
                return defaultConverter.unConvertMessage(rawContent, clazz);
            } else {
                try {
                    return converterClazz
                            .newInstance()
                            .unConvertMessage(rawContent, clazz);
                } catch (Exception e) {
                    // If the custom converter can't be created or throws, the raw content is
                    // decoded by the default converter as plain JKIMMessageContent rather than the
                    // registered class.
                    Logger.logException(e);
                    return defaultConverter.unConvertMessage(rawContent, JKIMMessageContent.class);
                }
            }
        }
        return null;
    }

    public String encodeContent(JKIMMessageContent content) {
        Class<? extends ContentConverter> converterClazz = content.getClass()
                .getAnnotation(MessageType.class)
                .serializationMessage();
        if (converterClazz.getName().equals(defaultConverter.getClass().getName())) {
            return defaultConverter.convertMessage(content);
        } else {
            try {
                return converterClazz.newInstance().convertMessage(content);
            } catch (Exception e) {
                Logger.logException(e);
                return "";
            }
        }
    }

    public void applyWrap(JKIMMessage message, JKIMMessageContentWrap messageContentWrap) {
        message.setContent(messageContentWrap.getContent());
        message.setContentObjTag(messageContentWrap.getContentObjTag());
        // A null target is stored as an empty string; the copied system ids are then filled by
        // fillSystemIds only if one of them is 0.
        message.setTarget(messageContentWrap.getTarget() == null ? "" : messageContentWrap.getTarget());
        message.setSender(messageContentWrap.getSender());
        message.setReceiver(messageContentWrap.getReceiver());
        message.setSenderSystem(messageContentWrap.getSenderSystem());
        message.setReceiverSystem(messageContentWrap.getReceiverSystem());

        fillSystemIds(message);
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Runs only when either system id is 0, and then overwrites both, giving the other side 3
     * minus the client type: with clientType 1, a self-sent message gets sender 1 and receiver 2,
     * an incoming one sender 2 and receiver 1.
     */
    public void fillSystemIds(JKIMMessage message) {
        if (message.getSenderSystem() == 0 || message.getReceiverSystem() == 0) {
            int clientType = IMClient.getInstance().getClientType();

            if (isSentBySelf(message)) {
                message.setSenderSystem(clientType);
                message.setReceiverSystem(3 - clientType);
            } else {
                message.setSenderSystem(3 - clientType);
                message.setReceiverSystem(clientType);
            }
        }
    }

    /**
     * Works in one direction per call. With a content object, it encodes it into the content
     * string and fills an empty tag from the annotation's actionName. Without one, if both the
     * string and the tag are non-empty, it decodes and attaches the object. Returns the content
     * class's annotation, or null when there was nothing to convert or decoding gave null.
     */
    public MessageType prepareContent(JKIMMessage message) {
        MessageType messageType = null;
        if (message.getMessageContent() != null) {
            messageType = message.getMessageContent()
                    .getClass()
                    .getAnnotation(MessageType.class);
            message.setContent(MessageContentCodec.getInstance().encodeContent(message.getMessageContent()));
            if (TextUtils.isEmpty(message.getContentObjTag()) && messageType != null) {
                message.setContentObjTag(messageType.actionName());
            }
        } else {
            if (!TextUtils.isEmpty(message.getContent()) && !TextUtils.isEmpty(message.getContentObjTag())) {
                JKIMMessageContent content = MessageContentCodec.getInstance().decodeContent(message.getContentObjTag(), message.getContent());
                message.setMessageContent(content);
                if (content != null) {
                    messageType = content.getClass().getAnnotation(MessageType.class);
                    message.setUniqueId(message.getUniqueId());
                }
            }
        }

        return messageType;
    }

    public void registerContentClass(Class<? extends JKIMMessageContent> clazz) {
        if (clazz != null) {
            MessageType messageType = clazz.getAnnotation(MessageType.class);
            if (messageType != null) {
                synchronized (contentClasses) {
                    contentClasses.put(messageType.actionName(), clazz);
                }
            }
        }
    }

    public void onRoomMessage(JKIMRoomMessage roomMessage) {

    }

}
