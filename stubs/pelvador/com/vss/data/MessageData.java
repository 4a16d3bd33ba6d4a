// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// A message of a room's message connection: its type, the sender info (with the room's viewer count) and its content.
package pelvador.com.vss.data;

public class MessageData {
    private String type;
    private ImMessageInfo imMessageInfo;
    private Object t;

    public String getType() {
        return type;
    }

    public ImMessageInfo getImMessageInfo() {
        return imMessageInfo;
    }

    /** The content: a VssMessageChatData for chat and custom messages. */
    public Object getT() {
        return t;
    }

    public static class ImMessageInfo {
        private String sender_id;
        private int pv;

        public String getSender_id() {
            return sender_id;
        }

        public int getPv() {
            return pv;
        }
    }
}
