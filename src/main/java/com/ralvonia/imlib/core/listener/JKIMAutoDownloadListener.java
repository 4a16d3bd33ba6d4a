/*
 * Receives a message whose audio is to be downloaded, plus a Wi-Fi flag.
 */
package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

public interface JKIMAutoDownloadListener {
    void downloadAudio(boolean wifi, JKIMMessage message);
}
