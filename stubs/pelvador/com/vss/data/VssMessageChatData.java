// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The content of a chat or custom message: the sender's nickname and the text.
package pelvador.com.vss.data;

public class VssMessageChatData {
    private String nickname;
    private String text_content;

    public String getNickname() {
        return nickname;
    }

    public String getText_content() {
        return text_content;
    }
}
