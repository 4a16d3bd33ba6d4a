// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here: the info events the app tells apart.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition, BufferedPosition, AutoPlayStart, AudioDecoderDeviceError
}
