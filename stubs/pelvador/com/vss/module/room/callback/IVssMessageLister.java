// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// Receives the room's messages (chat, join/leave, live start/over, bans, custom messages).
package pelvador.com.vss.module.room.callback;

import pelvador.com.vss.data.MessageData;

public interface IVssMessageLister {
    void onMessage(MessageData messageData);

    void onError(int code, String msg);
}
