/*
 * Lazily builds and caches two network service proxies, one for the main host and one for the CGI
 * host taken from Hosts.get(3). Each is created once through DefaultApiGenerator under a
 * class-wide lock and then reused.
 */
package com.ralvonia.live.svc;

import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.live.api.LiveAPi;
import com.ralvonia.live.api.LiveBffAPi;

/**
 * @description 视频直播接口类
 */
public class ApiClient {
    private static LiveAPi liveApi;
    private static LiveBffAPi liveBffApi;

    public static LiveAPi getLiveApi() {
        // The outer null test skips the lock once the proxy exists; the inner test stops two
        // threads that both saw null from each creating one.
        if (null == liveApi) {
            synchronized (ApiClient.class) {
                if (null == liveApi) {
                    String host = Hosts.get(3).BJ_MAIN;
                    liveApi = DefaultApiGenerator.initService(host, LiveAPi.class);
                }
            }
        }
        return liveApi;
    }

    public static LiveBffAPi getLiveBffApi() {
        if (null == liveBffApi) {
            synchronized (ApiClient.class) {
                if (null == liveBffApi) {
                    String host = Hosts.get(3).BJ_CGI;
                    liveBffApi = DefaultApiGenerator.initService(host, LiveBffAPi.class);
                }
            }
        }
        return liveBffApi;
    }
}
