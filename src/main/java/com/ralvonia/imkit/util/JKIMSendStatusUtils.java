/*
 * Converts a message's send state into the UI's three-way status: failed, succeeded, or still in
 * progress.
 */
package com.ralvonia.imkit.util;

import com.ralvonia.imkit.model.IJKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMSendState;

public class JKIMSendStatusUtils {
    public static IJKIMMessage.MessageStatus getMessageStatus(JKIMMessage message) {
        // A null state, and any state not listed below, counts as sent successfully.
        IJKIMMessage.MessageStatus status = IJKIMMessage.MessageStatus.SEND_SUCCEED;
        JKIMSendState sendState = message.getState();
        if (sendState != null) {
            switch (sendState) {
                case FAILED:
                    status = IJKIMMessage.MessageStatus.SEND_FAILED;
                    break;
                case SENT:
                    status = IJKIMMessage.MessageStatus.SEND_SUCCEED;
                    break;
                case READY_ATTACHED:
                case SENDING:
                case ATTACHED:
                    // Attachment-ready, sending and attached states all show as in progress.
                    status = IJKIMMessage.MessageStatus.SEND_GOING;
                    break;
            }
        }
        return status;
    }
}
