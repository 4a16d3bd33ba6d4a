package com.ralvonia.obnolix.listener;

import com.ralvonia.imlib.core.message.system.JKIMConversation;

/**
 * EventBus events of the IM layer (JKIMManager): a sync started or ended, a conversation changed,
 * and the total unread count.
 */
public class JKIMEvent {

    /** A message sync is running. */
    public static class SyncIng {
    }

    /** The sync ended; type 0 means normally, anything else is an error code. */
    public static class SyncEnd {
        private final int type;

        public SyncEnd(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** A conversation was created or updated. */
    public static class ConversationEvent {
        public JKIMConversation conversation;

        public ConversationEvent(JKIMConversation conversation) {
            this.conversation = conversation;
        }
    }

    /** The number of unread messages over all conversations. */
    public static class AllUnRead {
        public int unRead;

        public AllUnRead(int unRead) {
            this.unRead = unRead;
        }
    }
}
