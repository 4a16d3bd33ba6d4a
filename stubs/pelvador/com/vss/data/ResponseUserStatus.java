// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The user's status in a room ("1" = banned from the chat).
package pelvador.com.vss.data;

public class ResponseUserStatus {
    private String is_banned;

    public String getIs_banned() {
        return is_banned;
    }
}
