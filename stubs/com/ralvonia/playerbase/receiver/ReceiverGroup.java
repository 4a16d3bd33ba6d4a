// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The covers over one player, by key, with their shared GroupValue. */
public class ReceiverGroup {
    /** The player side the covers talk to (set by the screen's player). */
    public interface Host {
        void onReceiverEvent(int eventCode, Bundle bundle);

        PlayerStateGetter getPlayerStateGetter();
    }

    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private Host host;

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    public void addReceiver(String key, BaseCover receiver) {
        receiver.bind(key, this);
        receivers.put(key, receiver);
        receiver.onReceiverBind();
    }

    public void removeReceiver(String key) {
        BaseCover receiver = receivers.remove(key);
        if (receiver != null) {
            receiver.onReceiverUnBind();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseCover> T getReceiver(String key) {
        return (T) receivers.get(key);
    }

    public List<BaseCover> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    Host getHost() {
        return host;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseCover receiver : getReceivers()) {
            receiver.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (BaseCover receiver : getReceivers()) {
            receiver.onErrorEvent(eventCode, bundle);
        }
    }

    void dispatchReceiverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover receiver : getReceivers()) {
            if (receiver != sender) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
        if (host != null) {
            host.onReceiverEvent(eventCode, bundle);
        }
    }
}
