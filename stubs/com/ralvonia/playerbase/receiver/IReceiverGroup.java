// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.receiver;

public interface IReceiverGroup {
    /** Told when one of its filter keys is put into the GroupValue (and of the current values on register). */
    interface OnGroupValueUpdateListener {
        String[] getFilterKeys();

        void onValueUpdate(String key, Object value);
    }
}
