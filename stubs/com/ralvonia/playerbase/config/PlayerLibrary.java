// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.config;

import android.content.Context;

/** Holds the application context the decoders use. */
public final class PlayerLibrary {
    private static Context appContext;

    private PlayerLibrary() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
