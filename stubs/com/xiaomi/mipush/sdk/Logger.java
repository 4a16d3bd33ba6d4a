// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), which cannot be had here: keeps the app's log sink; the stand-in writes nothing to it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }
}
