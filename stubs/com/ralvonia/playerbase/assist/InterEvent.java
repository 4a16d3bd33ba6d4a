// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.assist;

/** Receiver event codes; subinterfaces add their own. */
public interface InterEvent {
}
