// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// A room's details: its ids, the access token of its stream, its message channel, the user's status and the room's attributes.
package pelvador.com.vss.data;

public class ResponseRoomInfo {
    private String room_id;
    private String paas_access_token;
    private String channel_id;
    private ResponseUserStatus userStatus;
    private ResponseAttributes attributes;

    public String getRoom_id() {
        return room_id;
    }

    public String getPaas_access_token() {
        return paas_access_token;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public ResponseUserStatus getUserStatus() {
        return userStatus;
    }

    public ResponseAttributes getAttributes() {
        return attributes;
    }
}
