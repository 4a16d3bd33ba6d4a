/*
 * Declares the message operations: sending, resending and recalling, history, search and
 * latest-message queries, unread counts and reads, removal and per-conversation deletion, sync,
 * cache and state reset, and the wiring of a MessageProcessor, a MessageDeleteListener and a
 * ConversationApi. Callers pick the async or direct form of a query by whether they pass a
 * ResultCallback.
 */
package app.im.api;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;

import app.listener.MessageDeleteListener;
import app.listener.MessageProcessor;
import app.listener.ResultCallback;

import java.util.List;

/**
 * Asynchronous calls report through ResultCallback. getHistoryMessagesSync, getMessageById,
 * getMessageState, findMessageByUids and isConnected return directly.
 */
public interface MessageApi {

    /**
     * Identifies the conversation by target id, target system, conversation type and owner id, and
     * reports no result.
     */
    void deleteConversationMessages(String targetId, int targetSystem, JKIMConversationType conversationType, String ownerId);

    void resetState();

    void getUnreadMessageCount(ResultCallback<Integer> resultCallback);

    void close();

    void getLatestMessages(JKIMConversationType conversationType, String target, String contentTag, ResultCallback<List<JKIMMessage>> resultCallback);

    void clearCache();

    void addMessageListener(MessageDeleteListener listener);

    /**
     * The callback comes first because a varargs parameter must be the last one, so callers can
     * list any number of conversation types after it.
     */
    void getUnreadCountByType(ResultCallback<Integer> resultCallback, JKIMConversationType... conversationTypes);

    /**
     * Takes the same arguments as getHistoryMessagesSync: startIndex is where the page starts and
     * count caps its size, and the list arrives through the callback.
     */
    void getHistoryMessages(JKIMConversationType conversationType, String target, int line, long startIndex, int count, ResultCallback<List<JKIMMessage>> resultCallback);

    List<JKIMMessage> getHistoryMessagesSync(JKIMConversationType conversationType, String target, int line, long startIndex, int count);

    /**
     * The callback precedes the ids for the same varargs rule, and its result is typed as a Long
     * array.
     */
    void removeMessages(ResultCallback<Long[]> resultCallback, Long... ids);

    int getMessageState(JKIMMessage message);

    void resendMessage(JKIMMessage message, ResultCallback<JKIMMessage> resultCallback);

    void markMessagesRead(List<JKIMMessage> messages);

    JKIMMessage getMessageById(long id);

    /**
     * Takes a conversation and a list of uids and yields one message.
     */
    JKIMMessage findMessageByUids(JKIMConversation conversation, List<String> uids);

    void getUnreadMessages(ResultCallback<List<JKIMMessage>> resultCallback);

    void updateMessage(JKIMMessage message);

    void setMessageCallback(MessageProcessor processor);

    void syncMessages(ResultCallback<Boolean> resultCallback);

    /**
     * The isRead argument is passed through as given, alongside the content, time and target.
     */
    void sendMessage(JKIMConversationType conversationType, String target, int line, String name, int priority, JKIMMessageContent content, long time, String desc, boolean isRead, ResultCallback<JKIMMessage> resultCallback);

    /**
     * Hands in the ConversationApi used as this API's conversation callback.
     */
    void setConversationCallback(ConversationApi conversationApi);

    void searchMessages(JKIMConversationType conversationType, String target, String key, ResultCallback<List<JKIMMessage>> resultCallback);

    boolean isConnected();

    void recallMessage(JKIMMessage message, ResultCallback<JKIMMessage> resultCallback);
}
