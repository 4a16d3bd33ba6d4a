package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;

/**
 * Message state change listener
 */
public interface MessageStateListener {

    /**
     * Message sending starts
     *
     * @param message Sending message entity
     */
    void onSendStart(JKIMMessage message);

    /**
     * Message sent successfully
     *
     * @param message Sent message entity
     */
    void onSendSuccess(JKIMMessage message);

    /**
     * Message sending failed
     *
     * @param message   Failed message entity
     * @param errorCode Error code
     */
    void onSendFailed(JKIMMessage message, JKIMErrorCode errorCode);
}
