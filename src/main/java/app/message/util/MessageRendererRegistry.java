/*
 * Maps message content types to renderer classes and hands out integer view-type ids for them.
 * Each registered renderer gets two consecutive ids, one tagged as the sending side and one as the
 * receiving side. findTypeId picks the id for a message by matching the action name on its content
 * class against the content class bound to each renderer. createRenderer and getTypeDirection take
 * that id back; every id passed to them must be TYPE_UNKNOWN or one that findTypeId returned.
 */
package app.message.util;

import android.text.TextUtils;
import android.util.Pair;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.model.JKIMSendState;

import app.im.annotation.MessageType;
import app.im.dispatch.DbException;
import app.imkit.ui.MessageContentBinding;
import app.message.render.BaseMessageRender;

import java.util.HashMap;
import java.util.Map;

public class MessageRendererRegistry {

    public final static int TYPE_UNKNOWN = -1;

    public final static int TYPE_SEND = 1;
    public final static int TYPE_RECEIVE = 2;
    public final static int TYPE_SYSTEM = 3;

    /**
     * Maps a type id to a pair of direction and renderer class. The direction is TYPE_SEND or
     * TYPE_RECEIVE for every entry that addRendererPair writes.
     */
    private Map<Integer, Pair<Integer, Class<? extends BaseMessageRender>>> rendererTypes = new HashMap<>();
    /**
     * Maps an action name to the two type ids of its current renderer. It is used to drop the old
     * pair when the same action is registered again.
     */
    private Map<String, Pair<Integer/*Send*/, Integer/*Receive*/>> actionToTypeIds = new HashMap<>();

    private Class<? extends BaseMessageRender> defaultRendererClass;
    /**
     * Last id handed out. Ids only grow, so the ids of a replaced renderer are never reused.
     */
    private int nextTypeId = 0;

    private void addRendererPair(String className, Class<? extends BaseMessageRender> renderer) {
        // Worked example starting from nextTypeId 0: the send entry gets 1, the receive entry gets
        // 2, the action maps to (1, 2), and nextTypeId ends at 2, so the next registration uses 3
        // and 4.
        rendererTypes.put(++nextTypeId, new Pair<>(TYPE_SEND, renderer));
        rendererTypes.put(nextTypeId + 1, new Pair<>(TYPE_RECEIVE, renderer));
        actionToTypeIds.put(className, new Pair<>(nextTypeId, nextTypeId + 1));
        nextTypeId++;
    }

    public int findTypeId(JKIMUIMessage message) {
        if (message.getMessage().getMessageContent() != null) {
            MessageType annotation = message.getMessage().getMessageContent().getClass().getAnnotation(MessageType.class);
            if (annotation == null) {
                return TYPE_UNKNOWN;
            }
            // Scans every entry and reads annotations on each pass. HashMap iteration order
            // decides which matching entry is tried first.
            for (Map.Entry<Integer, Pair<Integer, Class<? extends BaseMessageRender>>> entry : rendererTypes.entrySet()) {
                MessageContentBinding binding = entry.getValue().second.getAnnotation(MessageContentBinding.class);
                if (binding == null) {
                    continue;
                }
                MessageType contentType = binding.messageContent().getAnnotation(MessageType.class);
                if (contentType == null) {
                    continue;
                }
                if (contentType.actionName().equals(annotation.actionName())) {
                    // When a sender is present, direction decides the match, and any state other
                    // than RECEIVED counts as sent. With an empty sender, the first matching entry
                    // wins whatever its direction.
                    if (entry.getValue().first != TYPE_SYSTEM && !TextUtils.isEmpty(message.getMessage().getSender())) {
                        boolean isSend = (message.getMessage().getState() != JKIMSendState.RECEIVED);

                        if (isSend && entry.getValue().first == TYPE_SEND) {
                            return entry.getKey();
                        }

                        if (!isSend && entry.getValue().first == TYPE_RECEIVE) {
                            return entry.getKey();
                        }

                        if (entry.getValue().first == TYPE_SYSTEM) {
                            return entry.getKey();
                        }
                    } else {
                        return entry.getKey();
                    }
                }
            }
        }
        return TYPE_UNKNOWN;
    }

    public BaseMessageRender createRenderer(int typeId) {
        if (typeId == TYPE_UNKNOWN) {
            try {
                // Needs a public no-argument constructor. If no default class was set, the
                // resulting exception is caught and logged, and the method returns null.
                return defaultRendererClass.newInstance();
            } catch (Exception e) {
                LogUtils.i(e.getLocalizedMessage());
            }
            return null;
        } else {
            // The id must be registered. For an unknown id the lookup returns null and reading its
            // class throws.
            Class<? extends BaseMessageRender> rendererClass = rendererTypes.get(typeId).second;
            try {
                return rendererClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public int getTypeDirection(int type) {
        if (type != TYPE_UNKNOWN) {
            return rendererTypes.get(type).first;
        }
        // Messages with no matching renderer are laid out as received.
        return MessageRendererRegistry.TYPE_RECEIVE;
    }

    public void setDefaultRenderer(Class<? extends BaseMessageRender> defaultClass) {
        defaultRendererClass = defaultClass;
    }

    public void registerRenderer(Class<? extends BaseMessageRender> className) {
        MessageContentBinding binding = className.getAnnotation(MessageContentBinding.class);
        if (binding == null || binding.messageContent() == null) {
            throw new DbException("JKIMessageProvider is null");
        }
        MessageType content = binding.messageContent().getAnnotation(MessageType.class);
        if (content == null) {
            throw new DbException(binding.messageContent() + " JKIMMessageTag is null");
        }
        String action = content.actionName();
        // Registering a second renderer for the same action replaces the first: its two ids are
        // removed before a new pair is allocated.
        if (actionToTypeIds.containsKey(action)) {
            Pair<Integer, Integer> ids = actionToTypeIds.get(action);
            rendererTypes.remove(ids.first);
            rendererTypes.remove(ids.second);
        }
        addRendererPair(action, className);
    }
}
