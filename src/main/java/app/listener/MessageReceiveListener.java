package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * New message notification listener
 */
public interface MessageReceiveListener {

    /**
     * New message received
     *
     * @param message Received message object
     */
    void onReceive(JKIMMessage message);

}
