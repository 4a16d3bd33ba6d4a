package app.im.api;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;

import app.db.DbManager;
import app.listener.ConversationObserver;
import app.listener.ResultCallback;

import java.util.List;

/**
 * Methods taking a ResultCallback deliver their result through it. getAllConversations and
 * getConversation return directly.
 */
public interface ConversationApi {
    void setListener(DbManager dbManager);

    /**
     * Rebuilds the conversations from the stored messages.
     */
    void clear();

    void getUnreadCount(ResultCallback<Integer> resultCallback);

    /**
     * Marks the conversation unread.
     */
    void updateConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback);

    /**
     * Marks the conversation and its messages read.
     */
    void createConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback);

    /**
     * Stores the conversation, creating it when new.
     */
    void refreshConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback);

    /**
     * Pair each observer with removeConversationListener when its owner is done with it.
     */
    void addConversationListener(ConversationObserver observer);

    void removeConversationListener(ConversationObserver observer);

    void getConversationList(ResultCallback<List<JKIMConversation>> resultCallback);

    /**
     * Stores extra as the conversation's extra.
     */
    void clearDraft(JKIMConversation conversation, String extra);

    void updateDraft(JKIMConversation conversation, String draft, ResultCallback<JKIMConversation> resultCallback);

    void deleteConversation(JKIMConversation conversation);

    /**
     * Finds or creates the conversation with target (of system line) and sets its title and avatar.
     */
    void createConversationWithProfile(JKIMConversationType conversationType, String target, int line, String name, String portrait, ResultCallback<JKIMConversation> resultCallback);

    void createConversationWithTarget(JKIMConversationType conversationType, String target, int line, String key, ResultCallback<JKIMConversation> resultCallback);

    List<JKIMConversation> getAllConversations();

    /**
     * Moves the message's conversation to this message (created when new).
     */
    void updateLastMessage(JKIMMessage message);

    void removeConversation(JKIMConversationType conversationType, String target, int line, String key, ResultCallback<Boolean> resultCallback);

    JKIMConversation getConversation(JKIMConversationType conversationType, String target, int line, String key);
}
