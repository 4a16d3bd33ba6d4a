package app.im.api;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;

import app.db.DbManager;
import app.listener.ConversationObserver;
import app.listener.ResultCallback;

import java.util.List;

/**
 * Methods taking a ResultCallback deliver their result through it. getConversationList,
 * getConversationOf and getConversation return directly.
 */
public interface ConversationApi {
    void init(DbManager dbManager);

    void clearCache();

    void getUnreadCount(ResultCallback<Integer> resultCallback);

    void updateConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback);

    void saveConversation(JKIMConversation conversation);

    /**
     * Pair each observer with removeObserver when its owner is done with it.
     */
    void addObserver(ConversationObserver observer);

    void updateContact(JKIMConversation conversation, String contact, ResultCallback<JKIMConversation> resultCallback);

    void removeObserver(ConversationObserver observer);

    void getConversations(ResultCallback<List<JKIMConversation>> resultCallback);

    void saveDraft(JKIMConversation conversation, String draft);

    void deleteConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback);

    /**
     * Same arguments as createConversation plus portrait.
     */
    void obtainConversation(JKIMConversationType conversationType, String target, int line, String name, String portrait, ResultCallback<JKIMConversation> resultCallback);

    void createConversation(JKIMConversationType conversationType, String target, int line, String name, ResultCallback<JKIMConversation> resultCallback);

    List<JKIMConversation> getConversationList();

    void updateByMessage(JKIMMessage message);

    void removeConversation(JKIMConversationType conversationType, String target, int line, String key, ResultCallback<Boolean> resultCallback);

    JKIMConversation getConversationOf(JKIMMessage message);

    /**
     * Looks up by the same four values that removeConversation takes: conversationType, target,
     * line and key.
     */
    JKIMConversation getConversation(JKIMConversationType conversationType, String target, int line, String key);

    void insertConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback);
}
