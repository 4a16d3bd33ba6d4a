package com.ralvonia.doctor.chat;

import com.ralvonia.doctor.chat.domain.ChatMessage;
import com.ralvonia.doctor.chat.domain.ChatSession;

/**
 * Events of a connection to the doctors' chat service, called on the connection's own thread.
 * ChatConnectionListenerAdapter gives every one an empty body.
 */
public interface ChatConnectionListener
{
    /** The client closed the connection itself. */
    void onClientClosed();

    void onClose(int code, String reason);

    /** The user may not ask (e.g. too many open questions). */
    void onForbidAskQuestion();

    /** The question was filtered out by the service. */
    void onFilterAskQuestion();

    /** Everything the server held for this chat has been delivered. */
    void onGetServerMessageDone();

    void onOpen();

    void onReceiveMessage(ChatMessage message);

    /** The chat was given a (new) thread or doctor. */
    void onSessionChanged(ChatSession chatSession);

    /** The number of doctors on duty changed. */
    void onStuffNumChanged(int num);

    void onStuffOffline();

    /** The question is queued until a doctor takes it. */
    void onWaitForAnswer(ChatMessage message);

    /** The doctor ended the chat. */
    void onChatClosed();

    void onChatStillAlive();

    /** The chat went back to waiting for a doctor. */
    void onChangetoWait();
}
