/*
 * Adds upload progress reporting to the send callbacks for media messages.
 */
package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * desc: 媒体文件上传
 */
public interface JKIMISendMediaMessageCallback extends JKIMISendMessageCallback {

    void onProgress(JKIMMessage message, int progress);
}
