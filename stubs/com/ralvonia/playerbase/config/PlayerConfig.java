// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.config;

import android.util.SparseArray;

import com.ralvonia.playerbase.entity.DecoderPlan;

/** Registered decoder plans and the default one. */
public final class PlayerConfig {
    private static final SparseArray<DecoderPlan> plans = new SparseArray<>();
    private static int defaultPlanId;
    private static int timerCounterInterval = 1000;

    private PlayerConfig() {
    }

    public static void addDecoderPlan(DecoderPlan plan) {
        plans.put(plan.getIdNumber(), plan);
        if (plans.size() == 1) {
            defaultPlanId = plan.getIdNumber();
        }
    }

    public static DecoderPlan getPlan(int planId) {
        return plans.get(planId);
    }

    public static void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    public static int getDefaultPlanId() {
        return defaultPlanId;
    }

    public static void setTimerCounterInterval(int interval) {
        timerCounterInterval = interval;
    }

    public static int getTimerCounterInterval() {
        return timerCounterInterval;
    }

    /** No network event producer runs in the stand-in. */
    public static void setUseDefaultNetworkEventProducer(boolean use) {
    }

    /** Buffer and retry settings have no effect in the stand-in. */
    public static void setBufferSize(int size) {
    }

    public static void setRetryCount(int count) {
    }

    public static void setAutoRetry(boolean autoRetry) {
    }
}
