// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.config;

import com.ralvonia.playerbase.entity.DecoderPlan;
import com.ralvonia.playerbase.player.BaseInternalPlayer;

/** Makes the decoder of a plan from its class name; null if the plan or class is unknown. */
public final class DecoderFactory {
    private DecoderFactory() {
    }

    public static BaseInternalPlayer createInternalPlayer(int planId) {
        DecoderPlan plan = PlayerConfig.getPlan(planId);
        if (plan == null) {
            return null;
        }
        try {
            Object player = Class.forName(plan.getClassPath()).getDeclaredConstructor().newInstance();
            return player instanceof BaseInternalPlayer ? (BaseInternalPlayer) player : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
