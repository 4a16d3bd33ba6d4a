// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// Receives the state of the room's message connection.
package pelvador.com.vss.module.room.callback;

import com.pelvador.message.ConnectServer;

public interface IVssCallBackLister {
    void onStateChanged(ConnectServer.State state, int code);

    void onError(int code, String msg);
}
