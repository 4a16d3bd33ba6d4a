// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here: cache settings (nothing is cached).
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
