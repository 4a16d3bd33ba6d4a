// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here: a media track; the stand-in has none.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
