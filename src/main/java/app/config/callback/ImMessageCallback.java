/*
 * Receives the user ids from IM login and connection events, plus dispatched IM messages.
 */
package app.config.callback;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

public interface ImMessageCallback {
    void onImUserLogin(long userId);

    void onImUserConnected(long userId);

    void onMessage(JKIMMessage message);
}
