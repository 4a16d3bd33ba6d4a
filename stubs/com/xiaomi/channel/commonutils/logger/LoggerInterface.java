// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.channel.commonutils.logger), which cannot be had here: the log sink the app implements.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
