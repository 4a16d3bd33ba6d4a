package com.ralvonia.hotupdate.net;

import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;

/**
 * The hot update service, built on first use on the BJ_HOT_UPDATE host.
 */
public class ApiClient {
    private static volatile HotUpdateApi hotUpdateApi;

    public static HotUpdateApi getHotUpdateApi() {
        if (hotUpdateApi == null) {
            synchronized (ApiClient.class) {
                if (hotUpdateApi == null) {
                    hotUpdateApi = DefaultApiGenerator.initService(Hosts.get(3).BJ_HOT_UPDATE, HotUpdateApi.class);
                }
            }
        }
        return hotUpdateApi;
    }
}
