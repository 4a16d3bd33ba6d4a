/*
 * Reduces a message's send state to one of three UI statuses. A null state, or any state not named
 * in the switch such as RECEIVED, stays SEND_SUCCEED. FAILED gives SEND_FAILED, and
 * READY_ATTACHED, ATTACHED and SENDING give SEND_GOING.
 */
package app.message.util;

import com.ralvonia.imkit.model.IJKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMSendState;

public class MessageStatusMapper {
    public static IJKIMMessage.MessageStatus toMessageStatus(JKIMMessage message) {
        IJKIMMessage.MessageStatus status = IJKIMMessage.MessageStatus.SEND_SUCCEED;

        JKIMSendState jkIMSendState = message.getState();
        if (jkIMSendState != null) {
            switch (jkIMSendState) {
                case FAILED: {
                    status = IJKIMMessage.MessageStatus.SEND_FAILED;
                    break;
                }
                case READY_ATTACHED:
                case ATTACHED:
                case SENDING: {
                    status = IJKIMMessage.MessageStatus.SEND_GOING;
                    break;
                }
            }
        }
        return status;
    }
}
