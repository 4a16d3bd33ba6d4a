package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * Message send listener
 */
public interface MessageSendListener extends MessageStateListener {

    /**
     * Message sending progress
     *
     * @param message  Sending message entity
     * @param progress Sending progress
     */
    void onSendProgress(JKIMMessage message, int progress);
}
