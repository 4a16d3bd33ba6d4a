/*
 * Declares how the live share configuration is obtained, returned directly rather than as an
 * Observable.
 */
package app.live.api;

import com.ralvonia.live.model.LiveShareConfig;

import app.network.remote.ConfigSource;

public interface LiveShareApi {

    /**
     * 获取直播分享配置
     */

    @ConfigSource("live")
    LiveShareConfig getShareConfig();
}
