package com.ralvonia.obnolix.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * Hands a message the chat input built (text, picture, voice...) to the chat screen, which sends it.
 */
public interface JKIMChatListener {
    void sendMessage(JKIMMessage message);
}
