/*
 * Keeps the process-wide registry that maps action names to message content classes, plus the Gson
 * used to turn content into JSON. registerMessageType fills the registry from each class's
 * JKIMMessageTag. handleMessage then either serializes a message's content object into its JSON
 * text or, when only JSON and an action name are present, rebuilds the object through the
 * registered class. Each content class picks its serializer in the tag; the default one is reused,
 * while any other is created anew through its no-arg constructor on each call.
 */
package com.ralvonia.imlib.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvonia.imlib.annotation.JKIMMessageTag;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.utils.JKIMStringNullAdapter;

import java.util.HashMap;
import java.util.Map;

public class JKIMMessageHolder {

    private final String tag = getClass().getSimpleName();

    /**
     * Nested holder class, so the instance is built on the first getInstance call, with thread
     * safety coming from class initialization.
     */
    static class MessageHolderInstance {
        static final JKIMMessageHolder INSTANCE = new JKIMMessageHolder();
    }

    /**
     * 获取{@link JKIMMessageHolder} 单例；
     */
    public static JKIMMessageHolder getInstance() {
        return MessageHolderInstance.INSTANCE;
    }

    /**
     * 注册的所有消息类型；
     */
    private Map<String, Class<? extends JKIMMessageContent>> contentTypes;
    /**
     * 转换JSON字符串格式；
     */
    private Gson gson;

    private JKIMDefaultMsgSerialization defaultSerialization;


    private GsonBuilder gsonBuilder = new GsonBuilder();

    private JKIMMessageHolder() {
        // Every String value, including subtypes, goes through JKIMStringNullAdapter when reading
        // and writing JSON.
        gsonBuilder.registerTypeHierarchyAdapter(String.class, new JKIMStringNullAdapter());
        gson = gsonBuilder.create();
        contentTypes = new HashMap<>();
        defaultSerialization = new JKIMDefaultMsgSerialization();
    }


    public void registerMessageType(Class<? extends JKIMMessageContent> messageTypeClass) {
        // Null classes and classes without the tag are ignored; a second class with the same
        // action name replaces the first.
        if (messageTypeClass != null) {
            JKIMMessageTag imMessageTag = messageTypeClass.getAnnotation(JKIMMessageTag.class);
            if (imMessageTag != null) {
                synchronized (contentTypes) {
                    contentTypes.put(imMessageTag.actionName(), messageTypeClass);
                }
            }
        }
    }

    /**
     * 使用Content注解指定的序列化类转换成json字符串；
     */
    public String convertToJsonProperty(JKIMMessageContent messageBodyEntity) {
        // The content class must carry JKIMMessageTag, or this line throws; if the chosen
        // serializer cannot be instantiated, the result is an empty string.
        Class<? extends JKIMMsgSerialization> cls = messageBodyEntity.getClass().getAnnotation(JKIMMessageTag.class).serializationMessage();
        if (cls.getName().equals(defaultSerialization.getClass().getName())) {
            return defaultSerialization.convertMessage(messageBodyEntity);
        }
        try {
            return cls.newInstance().convertMessage(messageBodyEntity);
        } catch (IllegalAccessException | InstantiationException e) {
        }
        return "";
    }

    /**
     * 根据actionName转换成content实体类
     */
    public JKIMMessageContent convertToEntityProperty(String actionName, String content) {
        // Unregistered action names give null; if the tagged serializer cannot be created, the
        // body is parsed by the default serializer into the base content class instead.
        if (contentTypes.containsKey(actionName)) {
            Class messageContentCls = contentTypes.get(actionName);
            Class<? extends JKIMMsgSerialization> cls = ((JKIMMessageTag) messageContentCls.getAnnotation(JKIMMessageTag.class)).serializationMessage();
            if (cls.getName().equals(defaultSerialization.getClass().getName())) {
                return defaultSerialization.unConvertMessage(content, contentTypes.get(actionName));
            }
            try {
                return cls.newInstance().unConvertMessage(content, contentTypes.get(actionName));
            } catch (IllegalAccessException | InstantiationException e) {
            }

            return defaultSerialization.unConvertMessage(content, JKIMMessageContent.class);
        }
        return null;
    }

    public JKIMMessageContent convertToEntityProperty(String jsonBody, Class<? extends JKIMMessageContent> messageContentClass) {
        // Skips any custom serializer and parses directly with Gson.
        return getGson().fromJson(jsonBody, messageContentClass);
    }

    public Gson getGson() {
        return gson;
    }

    public JKIMMessageTag handleMessage(JKIMMessage connectorMessages) {

        JKIMMessageTag imMessageTag = null;

        // Outgoing direction: with a content object present, JSON is written, and the tag's action
        // name fills the content tag only when it is empty.
        if (connectorMessages.getMessageContent() != null) {
            imMessageTag = connectorMessages.getMessageContent().getClass().getAnnotation(JKIMMessageTag.class);
            connectorMessages.setContent(getInstance().convertToJsonProperty(connectorMessages.getMessageContent()));
            if (TextUtils.isEmpty(connectorMessages.getContentObjTag()) && imMessageTag != null) {
                connectorMessages.setContentObjTag(imMessageTag.actionName());
            }
        } else if (!TextUtils.isEmpty(connectorMessages.getContent()) && !TextUtils.isEmpty(connectorMessages.getContentObjTag())) {
            JKIMMessageContent entity = getInstance().convertToEntityProperty(connectorMessages.getContentObjTag(), connectorMessages.getContent());
            connectorMessages.setMessageContent(entity);
            if (entity != null) {
                imMessageTag = entity.getClass().getAnnotation(JKIMMessageTag.class);
                connectorMessages.setUniqueId(connectorMessages.getUniqueId());
            }
        }

        return imMessageTag;

    }

    public void handleRoomMessage(JKIMRoomMessage connectorMessages) {
    }
}
