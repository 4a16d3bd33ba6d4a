package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * Message update listener
 */
public interface MessageUpdateListener {
    /**
     * Single callback receiving an updated message plus an isPlatform flag.
     */
    void onMessageUpdated(boolean isPlatform, JKIMMessage message);
}
