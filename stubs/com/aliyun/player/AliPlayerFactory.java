// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here (its decoder is native): makes stand-in players.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
