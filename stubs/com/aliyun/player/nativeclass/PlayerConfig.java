// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here: buffer settings (nothing is buffered).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxBufferDuration;
    public int mHighBufferDuration;
    public int mStartBufferDuration;
    public boolean mClearFrameWhenStop;
}
