// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.log;

import android.util.Log;

public final class PLog {
    public static boolean LOG_OPEN = false;

    private PLog() {
    }

    public static void d(String tag, String msg) {
        if (LOG_OPEN) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_OPEN) {
            Log.w(tag, msg);
        }
    }
}
