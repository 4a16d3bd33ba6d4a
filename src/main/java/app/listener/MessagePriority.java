package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * Determine message priority
 */
public interface MessagePriority {

    /**
     * Get message priority
     *
     * @return Message priority
     */
    public int getPriority(JKIMMessage message);
}
