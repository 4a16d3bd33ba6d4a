/*
 * Runs one chat over HTTP GETs that all pass through request, which turns a failed call or an
 * unparsable answer into null. open starts the chat and, unless the service reports it closed, a
 * daemon thread that runs poll until connected turns false. The tid and cid set by open go with
 * every later send, command and poll request, so open must succeed before the others are used.
 */
package com.ralvonia.doctor.chat;

import android.net.Uri;

import com.app.util.HttpUtility;
import com.ralvonia.doctor.chat.constant.Constants;
import com.ralvonia.doctor.chat.domain.ChatMessage;
import com.ralvonia.doctor.chat.domain.ChatSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat with the doctors over the chat service's HTTP interface (Constants.CHAT_HOST): connect
 * opens or resumes a chat ({"tid","cid","staffName","staffSessionID","closed"}), messages are
 * sent one request each, and the doctors' messages are polled every few seconds
 * ({"messages":[{"msgId","msg","time","staffName"}],"closed"}). Listener calls come on the
 * polling thread.
 */
public class HttpChatConnection implements ChatConnection {

    /**
     * Pause between two receive requests, kept after a failed request too.
     */
    static final long POLL_INTERVAL_MS = 3000;

    private ChatConnectionListener listener = new ChatConnectionListenerAdapter();
    /**
     * Shared by the caller's thread and the poller; volatile so that clearing it in disconnect is
     * seen by the poll loop.
     */
    private volatile boolean connected;
    private volatile String tid;
    private volatile String cid;
    /**
     * Largest message time received so far; sent as after, so each poll asks only for newer
     * messages.
     */
    private volatile long lastTime;
    private Thread poller;

    @Override
    public void setListener(ChatConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** Opens the chat for username (its thread id in domain when resuming one; empty for a new chat). */
    @Override
    public void connect(String wrongHost, String host, String domain, String username, String password, String wrongPort)
            throws ChatException {
        open(domain, username);
    }

    @Override
    public void connect(String tryWrongServer, String host, String resource, String username, String password, String tryCount,
                        String portNumber) throws ChatException {
        open(resource, username);
    }

    private void open(String threadId, String username) throws ChatException {
        // A null thread id is sent as an empty tid.
        JSONObject answer = request("connect", "tid=" + Uri.encode(threadId == null ? "" : threadId)
                + "&customid=" + Uri.encode(username));
        if (answer == null) {
            throw new ChatException("chat service unreachable");
        }
        tid = answer.optString("tid");
        cid = answer.optString("cid");
        // Set before onOpen so that listener code checking isConnected already sees true.
        connected = true;
        listener.onOpen();
        listener.onSessionChanged(new ChatSession(tid, cid, answer.optString("staffName"), answer.optString("staffSessionID")));
        // A chat the service reports as closed ends here, and no poller is started.
        if (answer.optBoolean("closed")) {
            connected = false;
            listener.onChatClosed();
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, "chat-poll");
        // Daemon, so a poller that is still running does not keep the process alive.
        poller.setDaemon(true);
        poller.start();
    }

    private void poll() {
        while (connected) {
            JSONObject answer = request("receive", "tid=" + Uri.encode(tid) + "&cid=" + Uri.encode(cid) + "&after=" + lastTime);
            if (answer != null) {
                JSONArray messages = answer.optJSONArray("messages");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject item = messages.optJSONObject(i);
                    ChatMessage message = new ChatMessage();
                    message.setMsgId(item.optString("msgId"));
                    message.setMsg(item.optString("msg"));
                    message.setTime(item.optLong("time"));
                    message.setStaffName(item.optString("staffName"));
                    message.setTid(tid);
                    message.setCid(cid);
                    message.setDirect("receive");
                    message.setStatus("STATUS_SUCCESS");
                    // Example: with lastTime 100 and messages at 150 and 120, lastTime ends at 150
                    // and the next request sends after=150.
                    lastTime = Math.max(lastTime, message.getTime());
                    listener.onReceiveMessage(message);
                }
                // Messages of the same answer are delivered before the close is reported.
                if (answer.optBoolean("closed")) {
                    connected = false;
                    listener.onChatClosed();
                    return;
                }
            }
            // An interrupt from disconnect during the sleep ends the loop at once instead of after
            // another request.
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Sends the message's text in the open chat; false when it did not arrive. */
    @Override
    public boolean sendMessage(ChatMessage message) {
        JSONObject answer = request("send", "tid=" + Uri.encode(tid) + "&cid=" + Uri.encode(cid) + "&msg=" + Uri.encode(message.getMsg()));
        // A failed request and an answer without success true both count as not sent.
        return answer != null && answer.optBoolean("success");
    }

    /** Sends a client command (e.g. "end") about the chat; false when it did not arrive. */
    @Override
    public boolean clientPositionClose(String cmd) {
        JSONObject answer = request("command", "tid=" + Uri.encode(tid) + "&cmd=" + Uri.encode(cmd));
        return answer != null && answer.optBoolean("success");
    }

    @Override
    public void disconnect() {
        // Guards against a second call: onClientClosed comes once per open chat, and not at all
        // after the service closed it.
        if (connected) {
            connected = false;
            if (poller != null) {
                poller.interrupt();
            }
            listener.onClientClosed();
        }
    }

    private static JSONObject request(String type, String query) {
        // type picks the service action; query must already be URL-encoded by the caller.
        String body = HttpUtility.httpGet(Constants.CHAT_HOST + "?type=" + type + "&" + query);
        try {
            return body == null ? null : new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
