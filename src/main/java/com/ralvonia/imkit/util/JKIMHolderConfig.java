/*
 * Maps message content classes to numbered view types and creates the matching provider for each
 * type. registerViewType reads a provider's MessageContentBinding and the content class's
 * MessageType action name, then allocates a send id and a receive id for that action.
 * getItemViewType later finds the id for a message by matching action names and comparing the
 * sender with the current user. getMessageProvider and getTypeConfig turn that id back into a
 * provider instance and its send or receive side. Messages with no match use UNDEFIE_TYPE and the
 * provider set by registerUnDefineProvider.
 */
package com.ralvonia.imkit.util;

import android.text.TextUtils;
import android.util.Pair;

import cn.ralvonia.api.utils.LogUtils;

import app.imkit.ui.MessageContentBinding;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imkit.plug.provider.JKIMessageProvider;
import app.im.annotation.MessageType;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.JKIMException;

import java.util.HashMap;
import java.util.Map;

public class JKIMHolderConfig {
    public static final int UNDEFIE_TYPE = -1;
    /**
     * View type id to (SEND or REC, provider class).
     */
    private Map<Integer, Pair<Integer, Class<? extends JKIMessageProvider>>> providerPairs = new HashMap<>();
    private Class<? extends JKIMessageProvider> undefinedProvider;
    private int typeIdCounter = 0;
    /**
     * Action name to the (send id, receive id) pair allocated for it.
     */
    private Map<String, Pair<Integer, Integer>> typeIdsByAction = new HashMap<>();
    public final static int SEND = 1;
    public final static int ALL = 3;
    public final static int REC = 2;

    private void addProviderTypes(String provider, Class<? extends JKIMessageProvider> clazz) {
        // Ids come in consecutive pairs: the first registration gets 1 for sending and 2 for
        // receiving, and the next gets 3 and 4. The counter ends on the receive id, so ids are
        // never reused.
        typeIdCounter += 1;
        providerPairs.put(typeIdCounter, new Pair<>(SEND, clazz));
        providerPairs.put(typeIdCounter + 1, new Pair<>(REC, clazz));
        typeIdsByAction.put(provider, new Pair<>(typeIdCounter, typeIdCounter + 1));
        typeIdCounter += 1;
    }

    public void registerViewType(Class<? extends JKIMessageProvider> provider) {
        MessageContentBinding ann = provider.getAnnotation(MessageContentBinding.class);
        // Needs MessageContentBinding with a content class, and that class needs MessageType, or
        // registration throws.
        if (ann == null || ann.messageContent() == null) {
            throw new JKIMException("ABCProvider is null");
        }
        MessageType tag = ann.messageContent().getAnnotation(MessageType.class);
        if (tag == null) {
            throw new JKIMException(ann.messageContent() + " ABCMessageTag is null");
        }
        String provideAction = tag.actionName();
        // Registering a second provider for the same action drops the old pair of ids and
        // allocates a fresh pair, so the newest registration wins.
        if (typeIdsByAction.containsKey(provideAction)) {
            Pair<Integer, Integer> sendRecPair = typeIdsByAction.get(provideAction);
            providerPairs.remove(sendRecPair.first);
            providerPairs.remove(sendRecPair.second);
        }
        addProviderTypes(provideAction, provider);
    }

    public void registerUnDefineProvider(Class<? extends JKIMessageProvider> undefinedProvider) {
        this.undefinedProvider = undefinedProvider;
    }

    public int getItemViewType(JKIMUIMessage msg) {
        if (msg.getMessage().getMessageContent() != null) {
            MessageType tag = msg.getMessage().getMessageContent()
                    .getClass()
                    .getAnnotation(MessageType.class);
            if (tag == null) {
                return UNDEFIE_TYPE;
            }
            // Entries are checked in HashMap order, so when several entries share an action the
            // first one found that fits is returned.
            for (Map.Entry<Integer, Pair<Integer, Class<? extends JKIMessageProvider>>> entry : providerPairs.entrySet()) {
                MessageContentBinding ann = entry.getValue().second.getAnnotation(MessageContentBinding.class);
                if (ann == null) {
                    continue;
                }
                MessageType messageTag = ann.messageContent().getAnnotation(MessageType.class);
                if (messageTag == null) {
                    continue;
                }
                if (messageTag.actionName().equals(tag.actionName())) {
                    // With no sender, the first entry matching the action is returned, whichever
                    // side it is for.
                    if (entry.getValue().first != ALL && !TextUtils.isEmpty(msg.getMessage().getSender())) {
                        // The sender is compared with the current user's id ignoring case; a match
                        // selects the send id, otherwise the receive id.
                        boolean isme = JKIMClient.getInstance().getJKUserId().equalsIgnoreCase(
                                msg.getMessage().getSender());
                        if (isme && entry.getValue().first == SEND) {
                            return entry.getKey();
                        }
                        if (!isme && entry.getValue().first == REC) {
                            return entry.getKey();
                        }
                        if (entry.getValue().first == ALL) {
                            return entry.getKey();
                        }
                    } else {
                        return entry.getKey();
                    }
                }
            }
        }
        return UNDEFIE_TYPE;
    }

    public JKIMessageProvider getMessageProvider(int typeId) {
        JKIMessageProvider provider = null;
        if (typeId == UNDEFIE_TYPE) {
            try {
                // Any failure, including no undefined provider having been registered, is logged
                // and null is returned.
                provider = undefinedProvider.newInstance();
            } catch (Exception e) {
                LogUtils.i(e.getLocalizedMessage());
            }
            return provider;
        }
        // typeId must be UNDEFIE_TYPE or an id in providerPairs. The provider class needs an
        // accessible no-argument constructor, or null is returned.
        Class<? extends JKIMessageProvider> clazz = providerPairs.get(typeId).second;
        try {
            provider = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return provider;
    }

    public int getTypeConfig(int holderType) {
        if (holderType == UNDEFIE_TYPE) {
            // Messages without a view type are laid out as received.
            return REC;
        }
        int type = providerPairs.get(holderType).first;
        return type;
    }
}
