/*
 * Small holder classes that each wrap one value, or nothing, so it can be passed around as a
 * single object.
 */
package chat.callback;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.bean.JKIMUIConversation;

/**
 * 数据携带包装类
 */
public class MessageWrappers {
    /**
     * The message, conversation and index holders expose public fields that callers can reassign.
     */
    public static class MessageHolder {
        public JKIMMessage message;
        public MessageHolder(JKIMMessage msg){this.message = msg;}
    }

    public static class ConversationHolder {
        public JKIMUIConversation conversation;
        public ConversationHolder(JKIMUIConversation con){this.conversation = con;}
    }

    public static class IndexHolder {
        public int index;
        public IndexHolder(int idx){this.index = idx;}
    }

    /**
     * Unlike the others, this value can't change after construction and is only read through
     * getValue.
     */
    public static class IntHolder {
        private int value;
        public IntHolder(int val){this.value = val;}
        public int getValue(){return value;}
    }

    /**
     * Carries no data at all.
     */
    public static class EmptyHolder {}
}
