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
 * Asynchronous calls report through ResultCallback. getHistoryMessagesSync, getMessage,
 * updateMessage, createMessage and isOpen return directly.
 */
public interface MessageApi {

    void markRead(String targetId, int priority, JKIMConversationType conversationType, String key);

    void open();

    void getUnreadCount(ResultCallback<Integer> resultCallback);

    void close();

    void getUnreadMessages(JKIMConversationType conversationType, String target, String key, ResultCallback<List<JKIMMessage>> resultCallback);

    void clearCache();

    void setDeleteListener(MessageDeleteListener listener);

    /**
     * The types are varargs after the callback, so zero or many may be passed.
     */
    void getUnreadCountByTypes(ResultCallback<Integer> resultCallback, JKIMConversationType... conversationTypes);

    /**
     * Pages history by startIndex and count. getHistoryMessagesSync takes the same arguments and
     * returns the list directly.
     */
    void getHistoryMessages(JKIMConversationType conversationType, String target, int line, long startIndex, int count, ResultCallback<List<JKIMMessage>> resultCallback);

    List<JKIMMessage> getHistoryMessagesSync(JKIMConversationType conversationType, String target, int line, long startIndex, int count);

    /**
     * The ids are varargs, and the callback receives them as a Long array.
     */
    void deleteMessages(ResultCallback<Long[]> resultCallback, Long... ids);

    int updateMessage(JKIMMessage message);

    void insertMessage(JKIMMessage message, ResultCallback<JKIMMessage> resultCallback);

    void insertMessages(List<JKIMMessage> messages);

    JKIMMessage getMessage(long id);

    JKIMMessage createMessage(JKIMConversation conversation, List<String> uids);

    void getPendingMessages(ResultCallback<List<JKIMMessage>> resultCallback);

    void saveMessage(JKIMMessage message);

    void setMessageProcessor(MessageProcessor processor);

    void clearAllMessages(ResultCallback<Boolean> resultCallback);

    /**
     * The isReplace argument is passed through as given, alongside the content, time and desc.
     */
    void insertLocalMessage(JKIMConversationType conversationType, String target, int line, String name, int priority, JKIMMessageContent content, long time, String desc, boolean isReplace, ResultCallback<JKIMMessage> resultCallback);

    void setConversationApi(ConversationApi conversationApi);

    void searchMessages(JKIMConversationType conversationType, String target, String key, ResultCallback<List<JKIMMessage>> resultCallback);

    boolean isOpen();

    void replaceMessage(JKIMMessage message, ResultCallback<JKIMMessage> resultCallback);
}
