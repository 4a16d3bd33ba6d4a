// Part of the IM server stand-in (com.ralvonia.imserver.ImServer): the voice-call service the
// call screens use beside IM (app.agora.api.AgoraApi), served by this backend stand-in in the BJ
// envelope. It maps app users to numeric call user ids, issues channel tokens for the Agora
// stand-in (io.agora.rtc), and records call start (answering the call time limit, minutes) and end.
package com.ralvonia.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CallEndpoints {

    /** Minutes a call may last (sent back when a call starts). */
    static final int CALL_LIMIT_MINUTES = 20;

    private final Map<String, Integer> mappedIds = new HashMap<>();
    private final Set<String> activeChannels = new HashSet<>();
    private int nextMappedId = 10001;

    private CallEndpoints() {
    }

    /** Adds the call endpoints to a running backend. */
    public static void register(Backend backend) {
        CallEndpoints calls = new CallEndpoints();
        backend.route("live/agoraUser/mapping", (req, s) -> calls.mapping(req));
        backend.route("live/agoraToken/obtainToken", (req, s) -> calls.token(req));
        backend.route("live/agoraRecord/start", (req, s) -> calls.start(req));
        backend.route("live/agoraRecord/stop", (req, s) -> calls.stop(req));
        backend.route("live/agoraNotice/checkAndSend", (req, s) -> Backend.Reply.bj(Boolean.TRUE));
    }

    /** GET live/agoraUser/mapping?userId: the user's numeric call id (the same one every time). */
    private synchronized Backend.Reply mapping(Backend.Req req) {
        String userId = req.param("userId", null);
        if (userId == null) {
            return Backend.Reply.bjError(400, "userId is required");
        }
        Integer mapped = mappedIds.get(userId);
        if (mapped == null) {
            mapped = nextMappedId++;
            mappedIds.put(userId, mapped);
        }
        return Backend.Reply.bj(String.valueOf(mapped));
    }

    /** POST live/agoraToken/obtainToken {channelName, userId}: a token for joining that channel. */
    private synchronized Backend.Reply token(Backend.Req req) {
        String channel = req.param("channelName", null);
        String userId = req.param("userId", null);
        if (channel == null || userId == null) {
            return Backend.Reply.bjError(400, "channelName and userId are required");
        }
        return Backend.Reply.bj(UUID.randomUUID().toString().replace("-", ""));
    }

    /** POST live/agoraRecord/start {channelName, doctorId, ...}: the call's time limit in minutes. */
    private synchronized Backend.Reply start(Backend.Req req) {
        String channel = req.param("channelName", null);
        if (channel == null) {
            return Backend.Reply.bjError(400, "channelName is required");
        }
        activeChannels.add(channel);
        return Backend.Reply.bj(String.valueOf(CALL_LIMIT_MINUTES));
    }

    /** POST live/agoraRecord/stop {channelName, doctorId, mappedId}: the call is over. */
    private synchronized Backend.Reply stop(Backend.Req req) {
        String channel = req.param("channelName", null);
        if (channel == null) {
            return Backend.Reply.bjError(400, "channelName is required");
        }
        activeChannels.remove(channel);
        return Backend.Reply.bj("");
    }
}
