// Stand-in for the Agora RTC 3.x SDK (io.agora.rtc), which cannot be had here (its engine is native): carries no audio, but lets the call
// screens run. joinChannel reports onJoinChannelSuccess on the engine's own event thread, as the real engine does; leaveChannel ends the
// call; mute and speaker are accepted. The remote side is driven from outside through remoteUserJoined / remoteUserOffline (stand-in
// only; e.g. for the IM/call stand-in or tests), which fire onUserJoined / onUserOffline on the live engine's handler.
package io.agora.rtc;

import android.content.Context;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static RtcEngine live;

    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtc-events");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<Integer> remoteUsers = new HashSet<>();
    private String channel;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine at a time: a new create replaces the previous engine and its handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        destroy();
        live = new RtcEngine(handler);
        return live;
    }

    public static synchronized void destroy() {
        if (live != null) {
            live.events.shutdown();
            live = null;
        }
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    /** Joins at once; a uid of 0 gets one assigned. onJoinChannelSuccess follows on the event thread. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        final int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        synchronized (RtcEngine.class) {
            channel = channelName;
            joinedAt = System.currentTimeMillis();
            remoteUsers.clear();
        }
        events.execute(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            channel = null;
            remoteUsers.clear();
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /** Stand-in only: a remote user joins the live engine's channel. False when no engine is in a channel or the user is already in. */
    public static synchronized boolean remoteUserJoined(int uid) {
        if (live == null || live.channel == null || !live.remoteUsers.add(uid)) {
            return false;
        }
        final RtcEngine engine = live;
        final int elapsed = (int) (System.currentTimeMillis() - engine.joinedAt);
        engine.events.execute(() -> engine.handler.onUserJoined(uid, elapsed));
        return true;
    }

    /** Stand-in only: a remote user leaves (reason 0 = quit, 1 = dropped). False when that user is not in the live engine's channel. */
    public static synchronized boolean remoteUserOffline(int uid, int reason) {
        if (live == null || !live.remoteUsers.remove(uid)) {
            return false;
        }
        final RtcEngine engine = live;
        engine.events.execute(() -> engine.handler.onUserOffline(uid, reason));
        return true;
    }
}
