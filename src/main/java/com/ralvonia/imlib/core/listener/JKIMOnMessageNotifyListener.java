/*
 * Reports that a message was updated, or that messages were deleted by local id.
 */
package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

public interface JKIMOnMessageNotifyListener {
    void onMessageUpdate(JKIMMessage message);

    void onMessageDel(Long... localIds);
}
