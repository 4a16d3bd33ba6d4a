// Part of the IM server stand-in (see ImServer): its in-memory state. IM users (an app's user id
// plus its system: 1 patient, 2 doctor) get a numeric mid on first sight, kept for the life of
// this JVM like an account directory (a restarted server knows the same mids); sign-in tokens are
// issued per mid; every message keeps the server id, both mids, type, cmd, receive time, the
// sender's client id and the content envelope (JKIMMessageContentWrap JSON) exactly as sent.
package com.ralvonia.imserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class ImState {

    /** One IM user. */
    public static final class User {
        public final long mid;
        public final String userId;
        public final int system;
        volatile String deviceId;

        User(long mid, String userId, int system) {
            this.mid = mid;
            this.userId = userId;
            this.system = system;
        }
    }

    /** One stored message. */
    public static final class Message {
        public final long id;
        public final long clientMsgId;
        public final long from;
        public final long to;
        public final int type;
        public final int cmd;
        public final long recvTime;
        /** JKIMMessageContentWrap JSON: content, contentObjTag, sender(System), receiver(System), target. */
        public final String wrap;
        volatile boolean received;

        Message(long id, long clientMsgId, long from, long to, int type, int cmd, long recvTime, String wrap) {
            this.id = id;
            this.clientMsgId = clientMsgId;
            this.from = from;
            this.to = to;
            this.type = type;
            this.cmd = cmd;
            this.recvTime = recvTime;
            this.wrap = wrap;
        }

        /** True once the receiver's client acknowledged it (op 200). */
        public boolean isReceived() {
            return received;
        }

        public String contentObjTag() {
            JsonObject o = com.google.gson.JsonParser.parseString(wrap).getAsJsonObject();
            return o.has("contentObjTag") ? o.get("contentObjTag").getAsString() : null;
        }
    }

    /** The user directory, shared by every server started in this JVM. */
    private static final Map<Long, User> USERS_BY_MID = new HashMap<>();
    private static final Map<String, User> USERS_BY_KEY = new HashMap<>();
    private static long nextMid = 100001;
    private final Map<Long, Set<String>> tokens = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** Message ids, unique over every server started in this JVM (the client keeps its store). */
    private static final AtomicLong MESSAGE_IDS = new AtomicLong();
    private long lastRecvTime;
    private final Map<Long, String> pushTokens = new HashMap<>();

    private static String key(String userId, int system) {
        return system + ":" + userId;
    }

    /** The user with this id and system, made (with a new mid) when not seen before. */
    public User user(String userId, int system) {
        synchronized (USERS_BY_KEY) {
            User user = USERS_BY_KEY.get(key(userId, system));
            if (user == null) {
                user = new User(nextMid++, userId, system);
                USERS_BY_KEY.put(key(userId, system), user);
                USERS_BY_MID.put(user.mid, user);
            }
            return user;
        }
    }

    public User userByMid(long mid) {
        synchronized (USERS_BY_KEY) {
            return USERS_BY_MID.get(mid);
        }
    }

    /** A new sign-in token for the user; the earlier ones stay valid (the app's two IM clients sign in). */
    public synchronized String signIn(User user, String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.computeIfAbsent(user.mid, mid -> new HashSet<>()).add(token);
        user.deviceId = deviceId;
        return token;
    }

    /** The user a sign-in token was issued to, or null. */
    public synchronized User userByToken(String token) {
        for (Map.Entry<Long, Set<String>> e : tokens.entrySet()) {
            if (token != null && e.getValue().contains(token)) {
                return userByMid(e.getKey());
            }
        }
        return null;
    }

    /** Tokens are this server's own: one issued by an earlier server is refused. */
    synchronized boolean tokenValid(long mid, String token) {
        return token != null && tokens.getOrDefault(mid, Collections.emptySet()).contains(token);
    }

    /** The push client id registered for the user's device, or null. */
    public synchronized String pushToken(long mid) {
        return pushTokens.get(mid);
    }

    public synchronized void registerPush(long mid, String token) {
        pushTokens.put(mid, token);
    }

    public synchronized void unregisterPush(long mid, String token) {
        pushTokens.remove(mid, token);
    }

    /** Stores a message; its receive time is now, and later than every earlier one. */
    synchronized Message store(long clientMsgId, long from, long to, int type, int cmd, String wrap) {
        long now = Math.max(System.currentTimeMillis(), lastRecvTime + 1);
        lastRecvTime = now;
        Message message = new Message(MESSAGE_IDS.incrementAndGet(), clientMsgId, from, to, type, cmd, now, wrap);
        messages.add(message);
        return message;
    }

    /** The messages to or from mid received after the given time, oldest first. */
    public synchronized List<Message> messagesOf(long mid, long after) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if ((m.from == mid || m.to == mid) && m.recvTime > after) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    synchronized void markReceived(long messageId) {
        for (Message m : messages) {
            if (m.id == messageId) {
                m.received = true;
            }
        }
    }
}
