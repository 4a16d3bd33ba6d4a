package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * Message delete callback listener
 */
public interface MessageDeleteListener {

    /**
     * Callback on batch message delete
     *
     * @param msgIds Ids of the deleted messages
     */
    void deleteMessages(Long... msgIds);

    /**
     * Callback on message delete
     *
     * @param message Message entity
     */
    void onMessageDeleted(JKIMMessage message);

}
