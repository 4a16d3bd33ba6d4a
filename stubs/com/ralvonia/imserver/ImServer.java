// Stand-in for the app's IM server (which can't be had here): a small service on this machine
// that speaks the protocol the app's two IM stacks implement (app.im and com.ralvonia.imlib). Its
// HTTP part (sign-in token, user ids, message sync, statistics, push device, media upload and
// download) is served by the backend stand-in (com.ralvonia.backend.ImEndpoints); its socket part
// is served here: start() binds a free port on 127.0.0.1 and points this JVM's SOCKS proxy
// setting (socksProxyHost/Port) at it, so the app's IM socket, whatever address its IM host name
// resolves to, reaches it. Each connection may open with a SOCKS5 handshake and then carries IM
// packets (ImFrame): auth (op 7 -> 8), ping (2 -> 3), send (4 -> ack 5, delivered as op 4 to the
// receiver's other connections), receive ack (200), sync (19 -> 20, the missed messages as 27,
// 21), user status (28 -> 29), foreground/background (25/26) and disconnect (66). It keeps
// users, conversations and messages (ImState), so messages a user missed come with the next sync.
// A doctor account's messages to a patient are sent with send()/sendText(), as that doctor's
// client would send them (a call invite is such a message). The voice-call service next to it
// (call user ids, channel tokens, call records) is com.ralvonia.backend.CallEndpoints.
package com.ralvonia.imserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvonia.backend.Backend;
import com.ralvonia.backend.BackendState;
import com.ralvonia.backend.CallEndpoints;
import com.ralvonia.backend.ImEndpoints;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class ImServer {

    private static final Gson GSON = new Gson();
    /** Conversation type of a one-to-one chat in the protocol (JKIMConversationType PRIVATE). */
    public static final int PRIVATE_CHAT = 1;

    private final ImState state = new ImState();
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "imserver");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong uniqueIds = new AtomicLong(System.currentTimeMillis() * 1000);
    private ServerSocket front;
    private Backend backend;

    /** One client connection, signed in once its auth packet was accepted. */
    private final class Session {
        final Socket socket;
        volatile long mid;
        volatile boolean foreground = true;

        Session(Socket socket) {
            this.socket = socket;
        }

        void write(ImFrame frame) {
            try {
                OutputStream out = socket.getOutputStream();
                synchronized (this) {
                    out.write(frame.encode());
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private ImServer() {
    }

    /**
     * Starts the IM server: its HTTP endpoints join the running backend stand-in, its socket side
     * listens on a free loopback port that becomes this JVM's SOCKS proxy.
     */
    public static ImServer start(Backend backend) throws IOException {
        ImServer server = new ImServer();
        server.backend = backend;
        ImEndpoints.register(backend, server.state);
        CallEndpoints.register(backend);
        server.listen();
        return server;
    }

    public ImState state() {
        return state;
    }

    public int port() {
        return front.getLocalPort();
    }

    /** Closes the port and all connections; the proxy setting stays on the closed port. */
    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Session session : sessions) {
            session.close();
        }
        pool.shutdownNow();
    }

    /** True while the user has a signed-in connection. */
    public boolean isOnline(String userId, int system) {
        long mid = state.user(userId, system).mid;
        for (Session session : sessions) {
            if (session.mid == mid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a message from one user to another as the sender's client would: stored, and handed
     * at once to the receiver's connections (or with its next sync). contentJson is the message
     * content as the app's content class serializes it (contentObjTag names that class, e.g.
     * "JKIM:Text").
     */
    public ImState.Message send(String fromUserId, int fromSystem, String toUserId, int toSystem,
                                String contentObjTag, String contentJson, String target) {
        ImState.User from = state.user(fromUserId, fromSystem);
        ImState.User to = state.user(toUserId, toSystem);
        JsonObject wrap = new JsonObject();
        wrap.addProperty("content", contentJson);
        wrap.addProperty("contentObjTag", contentObjTag);
        wrap.addProperty("sender", fromUserId);
        wrap.addProperty("senderSystem", fromSystem);
        wrap.addProperty("target", target == null ? "" : target);
        wrap.addProperty("receiver", toUserId);
        wrap.addProperty("receiverSystem", toSystem);
        long clientMsgId = uniqueIds.incrementAndGet();
        ImState.Message message = state.store(clientMsgId, from.mid, to.mid, PRIVATE_CHAT, 0, wrap.toString());
        deliver(message, null);
        return message;
    }

    /**
     * A text message ("JKIM:Text") as the doctor app sends it: the sender's name and avatar, and in
     * extra its title, department and hospital (JKIMUserInfoExt), from the backend's record of that
     * doctor. The patient's app titles the conversation from them (only when both name and avatar
     * are given) and fills its doctor info from the extra.
     */
    public ImState.Message sendText(String fromUserId, int fromSystem, String toUserId, int toSystem, String text) {
        BackendState data = backend.state();
        JsonObject doctor = data.find("doctors", "id", fromUserId);
        JsonObject extra = new JsonObject();
        extra.addProperty("doctorTitle", data.text(doctor, "title"));
        extra.addProperty("departmentName", data.text(data.find("departments", "id", data.text(doctor, "departmentId")), "name"));
        extra.addProperty("hospitalName", data.text(data.find("hospitals", "id", data.text(doctor, "hospitalId")), "name"));
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("uid", fromUserId);
        userInfo.addProperty("name", data.text(doctor, "name"));
        userInfo.addProperty("avatarURL", data.text(doctor, "headImg"));
        userInfo.addProperty("extra", extra.toString());
        userInfo.addProperty("system", fromSystem);
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        content.add("userInfo", userInfo);
        content.addProperty("uniqueId", uniqueIds.incrementAndGet());
        return send(fromUserId, fromSystem, toUserId, toSystem, "JKIM:Text", content.toString(), "");
    }

    // ---------------------------------------------------------------- socket side

    private void listen() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        front = new ServerSocket(0, 50, loopback);
        pool.execute(this::acceptLoop);
        System.setProperty("socksProxyHost", loopback.getHostAddress());
        System.setProperty("socksProxyPort", String.valueOf(port()));
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket socket = front.accept();
                socket.setTcpNoDelay(true);
                pool.execute(() -> serve(new Session(socket)));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Session session) {
        sessions.add(session);
        try {
            InputStream in = new BufferedInputStream(session.socket.getInputStream());
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == 5) {
                socksHandshake(in, session.socket.getOutputStream());
            }
            for (ImFrame frame = ImFrame.read(in); frame != null; frame = ImFrame.read(in)) {
                if (!handle(session, frame)) {
                    break;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
        session.close();
    }

    /** SOCKS5 without authentication; every CONNECT is answered with success and served here. */
    private static void socksHandshake(InputStream stream, OutputStream out) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        in.readUnsignedByte();
        int methods = in.readUnsignedByte();
        in.skipBytes(methods);
        out.write(new byte[]{5, 0});
        out.flush();
        in.readUnsignedByte();
        in.readUnsignedByte();
        in.readUnsignedByte();
        int addressType = in.readUnsignedByte();
        if (addressType == 1) {
            in.skipBytes(4);
        } else if (addressType == 3) {
            in.skipBytes(in.readUnsignedByte());
        } else if (addressType == 4) {
            in.skipBytes(16);
        }
        in.readUnsignedShort();
        out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
    }

    /** Answers one packet; false ends the connection. */
    private boolean handle(Session session, ImFrame frame) {
        switch (frame.op) {
            case ImFrame.OP_AUTH:
                return auth(session, frame);
            case ImFrame.OP_HEARTBEAT:
                session.write(ImFrame.of(ImFrame.OP_HEARTBEAT_REPLY));
                return true;
            case ImFrame.OP_KILL_SOCKET:
                return false;
            default:
                break;
        }
        if (session.mid == 0) {
            // nothing but auth and ping before signing in
            return false;
        }
        switch (frame.op) {
            case ImFrame.OP_SEND:
                receive(session, frame);
                break;
            case ImFrame.OP_RECEIVED:
                state.markReceived(frame.msgId);
                break;
            case ImFrame.OP_SYNC:
                sync(session, frame.timestamp);
                break;
            case ImFrame.OP_USER_STATUS_REQ:
                userStatus(session, frame);
                break;
            case ImFrame.OP_FOREGROUND:
                session.foreground = true;
                break;
            case ImFrame.OP_BACKGROUND:
                session.foreground = false;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean auth(Session session, ImFrame frame) {
        long mid = 0;
        String token = null;
        try {
            JsonObject body = JsonParser.parseString(frame.text()).getAsJsonObject();
            mid = Long.parseLong(body.get("mid").getAsString());
            token = body.has("jwtToken") && !body.get("jwtToken").isJsonNull() ? body.get("jwtToken").getAsString() : null;
        } catch (RuntimeException ignored) {
            // an unreadable auth packet is refused below
        }
        boolean ok = mid > 0 && state.tokenValid(mid, token);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", ok ? 0 : 401);
        reply.addProperty("message", ok ? "success" : "invalid token");
        reply.addProperty("data", "");
        if (ok) {
            session.mid = mid;
        }
        session.write(ImFrame.of(ImFrame.OP_AUTH_REPLY).body(reply.toString()));
        return ok;
    }

    /** A message from a client: stored, acknowledged to the sender, handed to the receiver. */
    private void receive(Session session, ImFrame frame) {
        String wrap = frame.text();
        JsonObject ack = new JsonObject();
        long to = frame.to;
        if (to <= 0 || state.userByMid(to) == null || !validWrap(wrap)) {
            ack.addProperty("code", 400);
            ack.addProperty("message", "unknown receiver or unreadable message");
            JsonObject data = new JsonObject();
            data.addProperty("clientMsgId", frame.clientMsgId);
            ack.add("data", data);
            session.write(ImFrame.of(ImFrame.OP_SEND_REPLY).body(ack.toString()));
            return;
        }
        ImState.Message message = state.store(frame.clientMsgId, session.mid, to, frame.type, frame.cmd, wrap);
        JsonObject data = new JsonObject();
        data.addProperty("clientMsgId", frame.clientMsgId);
        data.addProperty("serverMsgId", message.id);
        data.addProperty("recvTime", message.recvTime);
        ack.addProperty("code", 0);
        ack.addProperty("message", "success");
        ack.add("data", data);
        session.write(ImFrame.of(ImFrame.OP_SEND_REPLY).body(ack.toString()));
        deliver(message, session);
    }

    private static boolean validWrap(String wrap) {
        try {
            JsonElement element = JsonParser.parseString(wrap);
            return element.isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Hands a stored message to the receiver's connections and the sender's other ones. */
    private void deliver(ImState.Message message, Session except) {
        for (Session session : sessions) {
            if (session != except && session.mid != 0
                    && (session.mid == message.to || session.mid == message.from)) {
                session.write(packet(ImFrame.OP_SEND, message));
            }
        }
    }

    private static ImFrame packet(int op, ImState.Message message) {
        return ImFrame.of(op)
                .inner(message.cmd, message.type, message.id, message.to, message.from, message.recvTime, message.clientMsgId)
                .body(message.wrap);
    }

    /** op 19: begin (20), every message since the client's time (27), end with the newest time (21). */
    private void sync(Session session, long since) {
        session.write(ImFrame.of(ImFrame.OP_SYNC_BEGIN));
        long newest = since;
        for (ImState.Message message : state.messagesOf(session.mid, since)) {
            session.write(packet(ImFrame.OP_SYNC_MSG, message));
            newest = Math.max(newest, message.recvTime);
        }
        session.write(ImFrame.of(ImFrame.OP_SYNC_END).inner(0, 0, 0, session.mid, 0, newest, 0));
    }

    /** op 28 (a JSON list of mids): op 29 with each one's online status. */
    private void userStatus(Session session, ImFrame frame) {
        JsonObject statuses = new JsonObject();
        try {
            JsonArray mids = JsonParser.parseString(frame.text()).getAsJsonArray();
            for (JsonElement element : mids) {
                long mid = element.getAsLong();
                boolean online = false;
                for (Session s : sessions) {
                    online |= s.mid == mid;
                }
                JsonObject status = new JsonObject();
                status.addProperty("onlineStatus", online ? 1 : 0);
                statuses.add(String.valueOf(mid), status);
            }
        } catch (RuntimeException ignored) {
            return;
        }
        session.write(ImFrame.of(ImFrame.OP_USER_STATUS_RESP).body(statuses.toString()));
    }

    /** The messages the server holds, oldest first (for checks from the tour and tests). */
    public List<ImState.Message> messages() {
        return new ArrayList<>(state.messages());
    }

    static String json(Object value) {
        return GSON.toJson(value);
    }
}
