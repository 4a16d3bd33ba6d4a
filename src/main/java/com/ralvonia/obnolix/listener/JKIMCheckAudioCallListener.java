package com.ralvonia.obnolix.listener;

/**
 * Asked by the chat input before it records voice: true while a voice call is going on.
 */
public interface JKIMCheckAudioCallListener {
    boolean onCheckAudioCall();
}
