/*
 * Lazily builds one shared PreAskApi for PRE_ASK_URL using double-checked locking; the volatile
 * field makes the published instance visible to other threads, and later calls return it without
 * locking.
 */
package com.ralvonia.zallanex.net.service;

import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.zallanex.net.PreAskRequestUrl;
import com.ralvonia.zallanex.net.api.PreAskApi;

public class PreAskService {

    private static volatile PreAskApi preAskApi;

    public static PreAskApi getPreAskApi() {
        if (preAskApi == null) {
            synchronized (PreAskService.class) {
                if (preAskApi == null) {
                    preAskApi = DefaultApiGenerator.initService(PreAskRequestUrl.PRE_ASK_URL,
                        PreAskApi.class);
                }
            }
        }
        return preAskApi;
    }

}
