// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), which cannot be had here: registration reaches no server; no push arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
