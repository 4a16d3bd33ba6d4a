package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * Message read callback listener
 */
public interface ReadReceiptListener {

    /**
     * Message read callback
     *
     * @param message Read message
     */
    public void onRead(JKIMMessage message);

}
