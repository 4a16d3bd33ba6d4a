/*
 * Lazily creates and caches a single logistics API client for the MALL_LOGISTICS_HOST base URL.
 * The getter uses double-checked locking on a volatile field, so initService runs at most once and
 * later calls skip the lock.
 */
package com.jk.mall.net.service;

import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallLogisticsApi;

/**
 * 物流
 */
public class MallLogisticsService {
    private static volatile MallLogisticsApi logisticsApi;

    public static MallLogisticsApi getLogisticsApi() {
        if (logisticsApi == null) {
            synchronized (MallLogisticsService.class) {
                if (logisticsApi == null) {
                    logisticsApi = DefaultApiGenerator.initService(
                            Urls.MALL_LOGISTICS_HOST.getBaseUrl(),
                            MallLogisticsApi.class
                    );
                }
            }
        }
        return logisticsApi;
    }
}
