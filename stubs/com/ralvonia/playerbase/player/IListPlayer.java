// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.player;

import com.ralvonia.playerbase.entity.DataSource;

/** A player holding several sources under keys, one of them current. */
public interface IListPlayer {
    void addDataSource(DataSource dataSource, String key);

    void removeDataSource(String key);

    void clearDataSource();

    void moveTo(String key);
}
