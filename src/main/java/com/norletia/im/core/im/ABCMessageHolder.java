/*
 * Maps message content objects to and from their JSON form, and fills in a message's raw text,
 * action name and searchable word. A lazily created singleton builds one Gson with a user-info
 * converter and a String adapter. It also keeps a registry from each content class's ABCMessageTag
 * action name to that class, seeded with six built-in content types. handleMessage drives both
 * directions: content present means serialize it into raw; otherwise objName is looked up in the
 * registry and raw is deserialized, or system conversations use the class configured on
 * ABCIMClient. The serializer is chosen from the tag, and any serializer other than the default is
 * created by reflection on each call.
 */
package com.norletia.im.core.im;

import android.text.TextUtils;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.content.ABCSystemMsgContent;
import com.norletia.im.core.message.plug.ABCAudioMessage;
import com.norletia.im.core.message.plug.ABCGroupNotification;
import com.norletia.im.core.message.plug.ABCGroupNotificationSerializationMsg;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ABCRoomMessage;
import com.norletia.im.core.message.system.ABCSerializationMsg;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCUserInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.norletia.common.util.util.ALog;

public class ABCMessageHolder {
    /**
     * Holder idiom: the singleton is built on the first getInstance call, and class initialization
     * makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        static final ABCMessageHolder instance = new ABCMessageHolder();
    }

    public static ABCMessageHolder getInstance() {
        return ABCMessageHolder.InstanceHolder.instance;
    }

    /**
     * Adapters must be registered here before create() in the constructor, since the built Gson
     * does not see later registrations.
     */
    private GsonBuilder gsonBuilder = new GsonBuilder();
    /**
     *  系统消息
     */
    private ABCDefaultMsgSerialization systemSerialization;
    private Gson gson;

    /**
     * Later registration under the same action name replaces the earlier class; every read and
     * write synchronizes on the map itself.
     */
    private Map<String, Class<? extends ABCMessageContent>> messageTypes;

    /**
     * default serialization
     */
    private ABCDefaultMsgSerialization defaultSerialization;
    private ABCGroupNotificationSerializationMsg groupNotificationSerialization;

    /**
     * Parses straight into the given class with the shared Gson, skipping both the registry and
     * the tag's serializer.
     */
    public ABCMessageContent convertToEntityProperty(String jsonStr, Class<? extends ABCMessageContent> contentType) {
        return getGson().fromJson(jsonStr, contentType);
    }

    /**
     * The content class must carry ABCMessageTag. Names are compared so the single default
     * instance is reused; any other serializer is built fresh through its no-arg constructor, and
     * if that fails the default serializer is used instead.
     */
    public String convertToJsonProperty(ABCMessageContent messageContent) {
        ABCMessageTag tag = messageContent.getClass().getAnnotation(ABCMessageTag.class);
        Class<? extends ABCSerializationMsg> serializationCls = tag.serializationMessage();

        if (serializationCls.getName().equals(defaultSerialization.getClass().getName())) {
            return defaultSerialization.convertMessage(messageContent);
        } else {

            try {
                return serializationCls.newInstance().convertMessage(messageContent);
            } catch (InstantiationException | IllegalAccessException e) {
                ALog.dTag("zc", "serializationMessage 必须需要空的构造方法");
                return defaultSerialization.convertMessage(messageContent);
            }
        }
    }

    public Gson getGson() {
        return this.gson;
    }

    /**
     * systemSerialization is created on first use from the configured class, or the default, and
     * reused afterwards. Returns null when no system message class is set or the serializer cannot
     * be instantiated; the result is cast to ABCSystemMsgContent.
     */
    public ABCMessageContent getSystemMessageContent(String jsonStr) {
        Class cs = ABCIMClient.getSystemMessage();
        if (cs != null) {
            if (systemSerialization == null) {
                try {
                    if (ABCIMClient.getSystemSerialization() != null) {
                        systemSerialization = (ABCDefaultMsgSerialization) ABCIMClient.getSystemSerialization().newInstance();
                    } else {
                        systemSerialization = new ABCDefaultMsgSerialization();
                    }

                } catch (Exception e) {
                    ALog.dTag("zc", "systemMessageSerialization 必须需要空的构造方法");
                    return null;
                }
            }
            ABCSystemMsgContent systemMessage = (ABCSystemMsgContent) systemSerialization.unConvertMessage(jsonStr, cs);
            return systemMessage;
        }
        return null;
    }

    /**
     * Outgoing when content is set: raw, objName and searchable word are written and the tag
     * returned. Incoming otherwise: e.g. objName naming the text tag plus raw JSON yields parsed
     * content, its searchable word and the tag. Null is returned when nothing could be built, and
     * also on the system path.
     */
    public ABCMessageTag handleMessage(ABCMessage message) {
        if (message.getMessageContent() != null) {
            ABCMessageTag tag = message.getMessageContent().getClass().getAnnotation(ABCMessageTag.class);
            message.setRaw(ABCMessageHolder.getInstance().convertToJsonProperty(message.getMessageContent()));
            message.setObjName(tag.actionName());
            message.setSearchableWord(message.getMessageContent().getSearchableWord());
            return tag;
        } else {
            if (!TextUtils.isEmpty(message.getObjName())) {
                message.setMessageContent(ABCMessageHolder.getInstance().convertToEntityProperty(message.getObjName(), message.getRaw()));
                if (message.getMessageContent() != null) {
                    ABCMessageTag tag = message.getMessageContent().getClass().getAnnotation(ABCMessageTag.class);
                    message.setSearchableWord(message.getMessageContent().getSearchableWord());
                    return tag;
                }
            } else if (!TextUtils.isEmpty(message.getRaw()) && message.getConversationType() == ConversationType.SYSTEM) {
                message.setMessageContent(ABCMessageHolder.getInstance().getSystemMessageContent(message.getRaw()));
            }
        }
        return null;
    }

    /**
     * Same lookup as the incoming path of handleMessage, without setting a searchable word; an
     * empty objName leaves the content untouched.
     */
    public void handleRoomMessage(ABCRoomMessage message) {
        if (!TextUtils.isEmpty(message.getObjName())) {
            message.setMessageContent(ABCMessageHolder.getInstance().convertToEntityProperty(message.getObjName(), message.getRaw()));
        }
    }


    /**
     * Null classes and classes without ABCMessageTag are ignored without error.
     */
    public void registerMessageType(Class<? extends ABCMessageContent> messageClazz) {
        if(messageClazz == null) {
            return;
        }
        ABCMessageTag tag = messageClazz.getAnnotation(ABCMessageTag.class);
        if(tag != null) {
            synchronized (messageTypes) {
                messageTypes.put(tag.actionName(), messageClazz);
            }
        }
    }


    /**
     * Order matters: messageTypes must exist before registerMessageType synchronizes on it, and
     * defaultSerialization before any conversion runs.
     */
    private ABCMessageHolder() {
        gsonBuilder.registerTypeAdapter(ABCUserInfo.class, new ABCUserInfoConverter());
        gsonBuilder.registerTypeHierarchyAdapter(String.class, new StringNullAdapter());
        gson = gsonBuilder.create();

        messageTypes = new HashMap<>();
        defaultSerialization = new ABCDefaultMsgSerialization();

        registerMessageType(ABCTextMessage.class);
        registerMessageType(ABCAudioMessage.class);
        registerMessageType(ABCGroupNotification.class);
        registerMessageType(ABCImageMessage.class);
        registerMessageType(ABCRecallMessage.class);
        registerMessageType(ABCVideoMessage.class);
    }

    /**
     * An unregistered objName returns null. On reflection failure the default serializer is used,
     * with ABCMessageContent as the target type.
     */
    public ABCMessageContent convertToEntityProperty(String objName, String jsonStr) {
        Class<? extends ABCMessageContent> messageCls;
        synchronized (messageTypes) {
            messageCls = messageTypes.get(objName);
        }
        if(messageCls != null) {
            ABCMessageTag tag = messageCls.getAnnotation(ABCMessageTag.class);
            Class<? extends ABCSerializationMsg> serializationCls = tag.serializationMessage();

            if (serializationCls.getName().equals(defaultSerialization.getClass().getName())) {
                return defaultSerialization.unConvertMessage(jsonStr, messageCls);
            } else {

                try {
                    return serializationCls.newInstance().unConvertMessage(jsonStr, messageCls);
                } catch (InstantiationException | IllegalAccessException e) {
                    return defaultSerialization.unConvertMessage(jsonStr, ABCMessageContent.class);
                }
            }

        }
        return null;

    }
}
